/*
 * Holds the device, member and message type of a notification choice.
 */
package com.elsavo.androidNew.models;

public class MemberNotificationChoices extends BaseModel {
    public int DeviceId;
    public int MemberId;
    public int MessageType;
}
