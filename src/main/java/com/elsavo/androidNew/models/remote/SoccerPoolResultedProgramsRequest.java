/*
 * Lists soccer pool programs that match a numeric status, which is 0 unless set.
 */
package com.elsavo.androidNew.models.remote;

public class SoccerPoolResultedProgramsRequest extends RequestBase {

    public SoccerPoolResultedProgramsRequest() {
        url = "/SoccerPoolService.asmx/GetSoccerPoolProgramsByStatus";
    }

    public int status;
}
