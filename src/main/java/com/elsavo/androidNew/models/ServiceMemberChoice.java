/*
 * The member's four opt-in flags, one each for the newsletter, SMS and info SMS messages and the
 * winning coupon list.
 */
package com.elsavo.androidNew.models;

public class ServiceMemberChoice extends BaseModel {

    public boolean NewsLetter;
    public boolean SMSLetter;
    public boolean InfoSMSLetter;
    public boolean WinningCouponList;


}
