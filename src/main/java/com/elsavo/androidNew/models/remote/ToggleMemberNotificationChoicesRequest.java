/*
 * Toggles one message type in a member's notification choices for a device; isdelete is a nullable
 * Boolean.
 */
package com.elsavo.androidNew.models.remote;

public class ToggleMemberNotificationChoicesRequest extends RequestBase {

    public ToggleMemberNotificationChoicesRequest() {
        url = "/MemberService.asmx/TogleMemberNotificationChoices";
    }

    public int memberid;
    public int messagetype;
    public int deviceid;
    public Boolean isdelete;
}
