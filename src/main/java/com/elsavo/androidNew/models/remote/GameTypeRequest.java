/*
 * Adds no parameters; fetches the event service's game types list.
 */
package com.elsavo.androidNew.models.remote;

public class GameTypeRequest extends RequestBase {

    public GameTypeRequest() {
        super();
        url = "/EventService.asmx/GetGameTypesList";
    }
}
