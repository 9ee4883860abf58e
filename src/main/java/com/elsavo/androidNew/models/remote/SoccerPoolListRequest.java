/*
 * Fetches the soccer pool list for one program id.
 */
package com.elsavo.androidNew.models.remote;

public class SoccerPoolListRequest extends RequestBase {

    public SoccerPoolListRequest() {
        super();
        url = "/SoccerPoolService.asmx/GetSoccerPoolList";
    }

    public int ProgramId;
}
