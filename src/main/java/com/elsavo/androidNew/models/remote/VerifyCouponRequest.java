/*
 * Sends a ServiceEventCoupon to the verify endpoint; PlayCouponRequest posts the same type to play
 * it.
 */
package com.elsavo.androidNew.models.remote;

import com.elsavo.androidNew.models.ServiceEventCoupon;

public class VerifyCouponRequest extends RequestBase {

    public VerifyCouponRequest() {
        super();
        url = "/EventService.asmx/VerifyCoupon";
    }

    public ServiceEventCoupon serviceEventCoupon;
}
