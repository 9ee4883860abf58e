/*
 * Toggles notification for one bet id on a member's device; isdelete is a nullable Boolean and is
 * null by default.
 */
package com.elsavo.androidNew.models.remote;

public class ToggleMemberNotificationEventBetsRequest extends RequestBase {

    public ToggleMemberNotificationEventBetsRequest() {
        url = "/MemberService.asmx/TogleMemberNotificationEventBets";
    }

    public int memberid;
    public int betid;
    public int deviceid;
    public Boolean isdelete;
}
