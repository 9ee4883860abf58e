/*
 * Adds no parameters; lists the lottery programs that already have results.
 */
package com.elsavo.androidNew.models.remote;

public class LotteryResultedProgramsRequest extends RequestBase {

    public LotteryResultedProgramsRequest() {
        url = "/LotteryService.asmx/GetLotteryResultedPrograms";
    }
}
