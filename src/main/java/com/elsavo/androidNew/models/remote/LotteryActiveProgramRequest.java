/*
 * Adds no parameters; fetches the active lottery program.
 */
package com.elsavo.androidNew.models.remote;

public class LotteryActiveProgramRequest extends RequestBase {

    public LotteryActiveProgramRequest() {
        url = "/LotteryService.asmx/GetActiveLotteryProgram";
    }
}
