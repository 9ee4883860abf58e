/*
 * Fetches a member's notification event bets for one device id.
 */
package com.elsavo.androidNew.models.remote;

public class MemberNotificationEventBetsRequest extends RequestBase {

    public MemberNotificationEventBetsRequest() {
        url = "/MemberService.asmx/GetMemberNotificationEventBets";
    }

    public int memberid;
    public int deviceid;
}
