/*
 * Fetches an extended coupon view by integration id and member id.
 */
package com.elsavo.androidNew.models.remote;

public class MemberCouponDetailRequest extends RequestBase {

    public MemberCouponDetailRequest() {
        url = "/EventService.asmx/GetEventCouponExtended";
    }

    public String integrationid;
    public int memberid;
}
