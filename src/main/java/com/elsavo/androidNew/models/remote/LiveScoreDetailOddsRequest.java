/*
 * Queries the live odd status for a bet id, with a numeric status filter.
 */
package com.elsavo.androidNew.models.remote;

public class LiveScoreDetailOddsRequest extends RequestBase {

    public LiveScoreDetailOddsRequest() {
        url = "/EventService.asmx/GetLiveOddStatus";
    }

    public int betid;
    public int status;
}
