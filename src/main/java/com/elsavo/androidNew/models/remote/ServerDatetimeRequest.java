/*
 * Adds no parameters; asks the security service for the server's date and time.
 */
package com.elsavo.androidNew.models.remote;

public class ServerDatetimeRequest extends RequestBase {

    public ServerDatetimeRequest() {
        url = "/SecurityService.asmx/GetServerDatetime";
    }
}
