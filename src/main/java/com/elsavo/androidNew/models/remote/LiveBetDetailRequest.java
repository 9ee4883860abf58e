/*
 * Fetches the live bet list pivot for one bet id.
 */
package com.elsavo.androidNew.models.remote;

public class LiveBetDetailRequest extends RequestBase {

    public LiveBetDetailRequest() {
        url = "/EventService.asmx/GetFrontEndLiveBetListPivot";
    }

    public int betid;
}
