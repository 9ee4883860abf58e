/*
 * Posts member id, bank account id, float amount and ip to the member service's payback
 * transaction log endpoint.
 */
package com.elsavo.androidNew.models.remote;

public class AddPaybackTranLogRequest extends RequestBase {

    public AddPaybackTranLogRequest() {
        url = "/MemberService.asmx/AddPaybackTranLog";
    }

    public int memberid;
    public int memberbankaccountid;
    public float money;
    public String ip;
}
