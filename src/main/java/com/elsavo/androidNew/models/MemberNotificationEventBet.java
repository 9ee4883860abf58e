/*
 * Holds the device, member and bet id of a notification entry.
 */
package com.elsavo.androidNew.models;

public class MemberNotificationEventBet extends BaseModel {
    public int DeviceId;
    public int MemberId;
    public int BetId;
}
