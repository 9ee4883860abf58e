/*
 * Filters the front-end bet list by bet type, league id string, interval and a search string.
 */
package com.elsavo.androidNew.models.remote;

public class BetListRequest extends RequestBase {

    public BetListRequest() {
        url = "/EventService.asmx/GetFrontEndBetListNew";
    }

    public int bettypeid;
    public String leagueid;
    public int interval;
    public String findstr;
}
