/*
 * Loads one member's record from the member service by member id.
 */
package com.elsavo.androidNew.models.remote;

public class GetMemberRequest extends RequestBase {

    public GetMemberRequest() {
        url = "/MemberService.asmx/GetMember";
    }

    public int memberid;
}
