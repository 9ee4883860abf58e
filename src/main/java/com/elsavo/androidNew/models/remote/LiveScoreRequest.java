/*
 * Fetches the short live score list, filtered by bet type and score type.
 */
package com.elsavo.androidNew.models.remote;

public class LiveScoreRequest extends RequestBase {

    public LiveScoreRequest() {
        super();
        url = "/EventService.asmx/GetEventBetLiveScoreShortList";
    }

    public int bettypeid;
    public int scoretype;
}
