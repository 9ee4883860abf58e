/*
 * Lists lottery tickets; tickettype is a boxed Integer and may stay null, while the int type
 * defaults to 0.
 */
package com.elsavo.androidNew.models.remote;

public class LotteryTicketListRequest extends RequestBase {

    public LotteryTicketListRequest() {
        url = "/LotteryService.asmx/GetLotteryTicketList";
    }

    public int type;
    public String ticketnumber;
    public Integer tickettype;
}
