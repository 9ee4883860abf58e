/*
 * Soccer pool coupon with column count, multiplier, price, member ids and a Success flag.
 */
package com.elsavo.androidNew.models;

import java.util.ArrayList;

public class ServiceSoccerPoolCoupon extends BaseModel {

    public String IntegrationId;
    public int GameColumns;
    public int Multiply;
    public float Price;
    public int SourceId;
    public int PlatformId;
    public int MemberId;
    public int MemberAccountId;
    public boolean Success;

    /**
     * Null until it is assigned, unlike ServiceEventCoupon.Details, which starts as an empty list.
     */
    public ArrayList<ServiceSoccerPoolDetail> SoccerPoolCouponDetails;
}
