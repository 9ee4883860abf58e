/*
 * Adds no fields; the inherited session id is what the logout endpoint receives.
 */
package com.elsavo.androidNew.models.remote;

public class LogoutRequest extends RequestBase {

    public LogoutRequest() {
        url = "/SecurityService.asmx/Logout";
    }
}
