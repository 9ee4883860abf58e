/*
 * Fetches betting statistics for a single bet id from the event service.
 */
package com.elsavo.androidNew.models.remote;

public class BetDetailStatsRequest extends RequestBase {

    public BetDetailStatsRequest() {
        url = "/EventService.asmx/GetEventBetStatistics";
    }

    public int betid;
}
