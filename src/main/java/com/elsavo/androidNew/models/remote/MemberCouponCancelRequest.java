/*
 * Cancels a coupon identified by its string integration id, for the given member.
 */
package com.elsavo.androidNew.models.remote;

public class MemberCouponCancelRequest extends RequestBase {

    public MemberCouponCancelRequest() {
        url = "/EventService.asmx/CancelCoupon";
    }

    public String integrationid;
    public int memberid;
}
