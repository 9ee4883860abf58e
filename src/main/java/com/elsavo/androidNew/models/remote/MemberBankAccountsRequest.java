/*
 * Lists the bank accounts of one member id.
 */
package com.elsavo.androidNew.models.remote;

public class MemberBankAccountsRequest extends RequestBase {

    public MemberBankAccountsRequest() {
        url = "/MemberService.asmx/GetMemberBankAccounts";
    }

    public int memberid;
}
