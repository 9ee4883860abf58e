/*
 * Posts username and password for login; ip starts as a fixed literal, and agent copies
 * AppGlobals.platform when the object is built.
 */
package com.elsavo.androidNew.models.remote;

import com.elsavo.androidNew.AppGlobals;

public class LoginRequest extends RequestBase {

    public LoginRequest() {
        url = "/SecurityService.asmx/Login";
    }

    public String username;
    public String password;
    public String ip = "127.0.0.0";
    public String agent = AppGlobals.platform;
}
