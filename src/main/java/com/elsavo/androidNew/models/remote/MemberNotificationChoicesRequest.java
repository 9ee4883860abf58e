/*
 * Fetches the notification choices a member has for one device id.
 */
package com.elsavo.androidNew.models.remote;

public class MemberNotificationChoicesRequest extends RequestBase {

    public MemberNotificationChoicesRequest() {
        url = "/MemberService.asmx/GetMemberNotificationChoices";
    }

    public int memberid;
    public int deviceid;
}
