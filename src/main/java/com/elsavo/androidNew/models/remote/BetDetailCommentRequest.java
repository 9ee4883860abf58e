/*
 * Asks the event service for the comments on one bet, by its id.
 */
package com.elsavo.androidNew.models.remote;

public class BetDetailCommentRequest extends RequestBase {

    public BetDetailCommentRequest() {
        url = "/EventService.asmx/GetFrontEndEventsCommentNew";
    }

    public int betid;
}
