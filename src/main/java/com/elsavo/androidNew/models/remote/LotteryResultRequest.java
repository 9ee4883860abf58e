/*
 * Fetches the lottery result for one program id.
 */
package com.elsavo.androidNew.models.remote;

public class LotteryResultRequest extends RequestBase {

    public LotteryResultRequest() {
        url = "/LotteryService.asmx/GetLotteryResult";
    }

    public int programid;
}
