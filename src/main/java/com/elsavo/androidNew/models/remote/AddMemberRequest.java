/*
 * Sends a complete Member object to the member service's AddMember endpoint.
 */
package com.elsavo.androidNew.models.remote;

import com.elsavo.androidNew.models.Member;

public class AddMemberRequest extends RequestBase {

    public AddMemberRequest() {
        url = "/MemberService.asmx/AddMember";
    }

    public Member serviceMember;
}
