/*
 * Sends a list of member lottery tickets to the lottery service's lock update endpoint; the list
 * stays null until a caller assigns it.
 */
package com.elsavo.androidNew.models.remote;

import com.elsavo.androidNew.models.ServiceMemberLotteryTickets;

import java.util.ArrayList;

public class LotteryLockTicketsRequest extends RequestBase {

    public LotteryLockTicketsRequest() {
        url = "/LotteryService.asmx/UpdLotteryTicketsForLock";
    }

    public ArrayList<ServiceMemberLotteryTickets> list;
}
