/*
 * Fetches popular winning events, filtered by an eventtype string.
 */
package com.elsavo.androidNew.models.remote;

public class WhatTheyPlayRequest extends RequestBase {

    public WhatTheyPlayRequest() {
        url = "/EventService.asmx/GetEventPopularWinningEvents";
    }

    public String eventtype;
}
