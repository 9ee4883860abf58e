/*
 * Event coupon data with member, account and pricing values, its bet lines in Details and a
 * Success flag.
 */
package com.elsavo.androidNew.models;

import java.util.ArrayList;

public class ServiceEventCoupon extends BaseModel {

    public int CouponId;
    public int GameColumns;
    public int TotalCouponCount;
    public int CouponType;
    public int PlatformId;
    public int Multiply;
    public float Price;
    public double MaxPrize;
    public double MaxOdd;
    public int MemberId;
    public int MemberAccountId;
    public int SourceId;
    public int PredefinedCouponId;
    /**
     * Starts as an empty string rather than null.
     */
    public String Combinations = "";
    public boolean Success;

    /**
     * Created empty so that details can be added at once without a null check.
     */
    public ArrayList<ServiceEventCouponDetail> Details = new ArrayList<>();

}
