/*
 * Like HelpRequest, it uses a full external address fetched with get instead of a service path.
 */
package com.elsavo.androidNew.models.remote;

public class VersionRequest extends RequestBase {

    public VersionRequest() {
        url = "http://webproxy.sportsapp.example/versiyon.txt";
        method = "get";
    }
}
