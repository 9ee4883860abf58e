/*
 * Plays a ServiceEventCoupon; VerifyCouponRequest sends the same object type to a separate verify
 * endpoint.
 */
package com.elsavo.androidNew.models.remote;

import com.elsavo.androidNew.models.ServiceEventCoupon;

public class PlayCouponRequest extends RequestBase {

    public PlayCouponRequest() {
        super();
        url = "/EventService.asmx/PlayCoupon";
    }

    public ServiceEventCoupon serviceEventCoupon;
}
