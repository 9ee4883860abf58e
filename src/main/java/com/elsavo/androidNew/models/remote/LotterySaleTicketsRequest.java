/*
 * Sells the tickets in sltmList through the lottery service, using the same ticket type as the
 * lock request.
 */
package com.elsavo.androidNew.models.remote;

import com.elsavo.androidNew.models.ServiceMemberLotteryTickets;

import java.util.ArrayList;

public class LotterySaleTicketsRequest extends RequestBase {

    public LotterySaleTicketsRequest() {
        url = "/LotteryService.asmx/SaleTickets";
    }

    public ArrayList<ServiceMemberLotteryTickets> sltmList;
}
