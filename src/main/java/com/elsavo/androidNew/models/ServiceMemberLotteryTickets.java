/*
 * Lottery ticket data giving account, program, ticket type, price, source, platform and member.
 */
package com.elsavo.androidNew.models;

public class ServiceMemberLotteryTickets extends BaseModel {
    public int AccountId;
    public int ProgramId;
    public String IntegrationId;

    public int TicketType;
    public float Price;
    public int SourceId;
    public int PlatformId;
    public int MemberId;
}
