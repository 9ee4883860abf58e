/*
 * Sends a login and password pair to the member service's authentication endpoint.
 */
package com.elsavo.androidNew.models.remote;

public class AuthenticateMemberRequest extends RequestBase {

    public AuthenticateMemberRequest() {
        url = "/MemberService.asmx/AuthanticateMember";
    }

    public String login;
    public String password;
}
