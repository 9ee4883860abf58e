/*
 * Adds no fields; asks the event service for its active event types.
 */
package com.elsavo.androidNew.models.remote;

public class BetTypeRequest extends RequestBase {

    public BetTypeRequest() {
        url = "/EventService.asmx/GetActiveEventTypes";
    }
}
