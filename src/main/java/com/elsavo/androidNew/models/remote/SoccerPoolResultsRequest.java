/*
 * Fetches the soccer pool results for one program id.
 */
package com.elsavo.androidNew.models.remote;

public class SoccerPoolResultsRequest extends RequestBase {

    public SoccerPoolResultsRequest() {
        url = "/SoccerPoolService.asmx/GetSoccerPoolResult";
    }

    public int ProgramId;
}
