/*
 * Filters a member's coupons by status, kind and start and end dates, all given as strings;
 * lastest is a nullable Boolean.
 */
package com.elsavo.androidNew.models.remote;

public class MemberCouponRequest extends RequestBase {

    public MemberCouponRequest() {
        url = "/MemberService.asmx/GetFrontEndCoupons";
    }

    public int memberid;
    public String status;
    public Boolean lastest;
    public String couponkind;
    public String startdate;
    public String enddate;
}
