/*
 * Posts one MemberBankAccount to the member service's add endpoint; the inherited session id is
 * read once, when the object is built.
 */
package com.elsavo.androidNew.models.remote;

import com.elsavo.androidNew.models.MemberBankAccount;

public class AddMemberBankAccountRequest extends RequestBase {

    public AddMemberBankAccountRequest() {
        url = "/MemberService.asmx/AddMemberBankAccountsNew";
    }

    public MemberBankAccount serviceMemberBankAccount;
}
