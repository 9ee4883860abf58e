/*
 * Fetches one soccer pool coupon by its string integration id.
 */
package com.elsavo.androidNew.models.remote;

public class SoccerPoolMemberCouponRequest extends RequestBase {

    public SoccerPoolMemberCouponRequest() {
        url = "/SoccerPoolService.asmx/GetSoccerPoolCoupon";
    }

    public String integrationid;
}
