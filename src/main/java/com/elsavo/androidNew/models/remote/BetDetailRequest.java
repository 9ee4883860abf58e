/*
 * Asks the event service for the remaining bet list of one bet id.
 */
package com.elsavo.androidNew.models.remote;

public class BetDetailRequest extends RequestBase {

    public BetDetailRequest() {
        url = "/EventService.asmx/GetFrontEndBetListRemainsNew";
    }

    public int betid;
}
