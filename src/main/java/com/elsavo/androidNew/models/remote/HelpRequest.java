/*
 * Uses a full external address instead of a service path, and fetches it with get.
 */
package com.elsavo.androidNew.models.remote;

public class HelpRequest extends RequestBase {

    public HelpRequest() {
        url = "http://webproxy.sportsapp.example/yardim.txt";
        method = "get";
    }
}
