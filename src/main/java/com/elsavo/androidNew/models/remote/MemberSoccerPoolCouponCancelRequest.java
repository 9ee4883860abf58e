/*
 * Cancels a soccer pool coupon by integration id for a member, in the same shape as the ordinary
 * coupon cancel.
 */
package com.elsavo.androidNew.models.remote;

public class MemberSoccerPoolCouponCancelRequest extends RequestBase {

    public MemberSoccerPoolCouponCancelRequest() {
        url = "/SoccerPoolService.asmx/CancelSoccerPool";
    }

    public String integrationid;
    public int memberid;
}
