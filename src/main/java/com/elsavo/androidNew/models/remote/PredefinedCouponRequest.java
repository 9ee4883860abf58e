/*
 * Fetches predefined coupons with details; status is a byte that defaults to 0, and the other
 * filters are strings that start null.
 */
package com.elsavo.androidNew.models.remote;

public class PredefinedCouponRequest extends RequestBase {

    public PredefinedCouponRequest() {
        url = "/ContentService.asmx/GetPredefinedCouponsWithDetails";
    }

    public byte status;
    public String type;
    public String typeid;
    public String groupid;
    public String authorid;
}
