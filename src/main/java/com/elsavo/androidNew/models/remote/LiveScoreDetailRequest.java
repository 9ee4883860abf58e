/*
 * Looks up a live score by providerbetid, not by the betid that other requests use.
 */
package com.elsavo.androidNew.models.remote;

public class LiveScoreDetailRequest extends RequestBase {

    public LiveScoreDetailRequest() {
        url = "/EventService.asmx/GetLiveScoreByProviderBetId";
    }

    public int providerbetid;
}
