/*
 * Lists front-end leagues for one bet type and interval.
 */
package com.elsavo.androidNew.models.remote;

public class LeagueListRequest extends RequestBase {

    public LeagueListRequest() {
        super();
        url = "/EventService.asmx/GetFrontEndLeagues";
    }

    public int bettypeid;
    public int interval;
}
