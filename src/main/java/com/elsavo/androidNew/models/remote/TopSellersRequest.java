/*
 * Fetches popular events, filtered by a populareventtype string.
 */
package com.elsavo.androidNew.models.remote;

public class TopSellersRequest extends RequestBase {

    public TopSellersRequest() {
        url = "/EventService.asmx/GetPopularEventsNew";
    }

    public String populareventtype;
}
