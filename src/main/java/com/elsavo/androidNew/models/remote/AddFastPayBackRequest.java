/*
 * Carries the member, bank account, bank and float amount posted to the account service's fast pay
 * back endpoint.
 */
package com.elsavo.androidNew.models.remote;

public class AddFastPayBackRequest extends RequestBase {

    public AddFastPayBackRequest() {
        url = "/AccountService.asmx/AddFastPayBack";
    }

    public int memberid;
    public int memberbankaccountid;
    public int bankid;
    public float money;
    public String ip;
}
