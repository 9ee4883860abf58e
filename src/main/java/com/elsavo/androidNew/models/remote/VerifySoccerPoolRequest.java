/*
 * Sends a ServiceSoccerPoolCoupon to the soccer pool verify endpoint, sharing its type with
 * PlaySoccerPoolRequest.
 */
package com.elsavo.androidNew.models.remote;

import com.elsavo.androidNew.models.ServiceSoccerPoolCoupon;

public class VerifySoccerPoolRequest extends RequestBase {

    public VerifySoccerPoolRequest() {
        url = "/SoccerPoolService.asmx/VerifySoccerPool";
    }

    public ServiceSoccerPoolCoupon serviceSoccerPoolCoupon;
}
