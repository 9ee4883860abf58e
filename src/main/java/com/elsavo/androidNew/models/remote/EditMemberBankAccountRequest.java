/*
 * Posts an edited MemberBankAccount to the member service; it matches the add request in every
 * field and differs only in endpoint.
 */
package com.elsavo.androidNew.models.remote;

import com.elsavo.androidNew.models.MemberBankAccount;

public class EditMemberBankAccountRequest extends RequestBase {

    public EditMemberBankAccountRequest() {
        url = "/MemberService.asmx/EditMemberBankAccountsNew";
    }

    public MemberBankAccount serviceMemberBankAccount;
}
