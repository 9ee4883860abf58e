/*
 * Plays a ServiceSoccerPoolCoupon; VerifySoccerPoolRequest sends the same object type to a verify
 * endpoint.
 */
package com.elsavo.androidNew.models.remote;

import com.elsavo.androidNew.models.ServiceSoccerPoolCoupon;

public class PlaySoccerPoolRequest extends RequestBase {

    public PlaySoccerPoolRequest() {
        url = "/SoccerPoolService.asmx/PlaySoccerPool";
    }

    public ServiceSoccerPoolCoupon serviceSoccerPoolCoupon;
}
