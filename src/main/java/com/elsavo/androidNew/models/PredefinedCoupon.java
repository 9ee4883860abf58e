/*
 * Holds one predefined coupon bound from JSON by Jackson, which fills the public fields by name
 * and passes the close date in through the annotated constructor.
 */
package com.elsavo.androidNew.models;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.elsavo.androidNew.service.AppUtils;

import java.io.Serializable;
import java.util.Date;

public class PredefinedCoupon extends BaseModel implements Serializable {

    public int PlayCount;
    public int Status;
    public int AuthorId;
    public String AuthorName;
    public int TypeId;
    public String TypeName;
    public float MaxOdd;
    public float MaxPrize;
    public int Price;
    public int ViewOrder;
    public Date CouponCloseDate;
    public int CouponId;
    public String GroupName;
    public int GroupId;

    /**
     * The coupon's bets, which stay null when the JSON has no Details entry.
     */
    public PredefinedBet[] Details;

    /**
     * Jackson passes the CloseDate string, and AppUtils.parseDate converts it into
     * CouponCloseDate.
     */
    @JsonCreator
    public PredefinedCoupon(@JsonProperty("CloseDate") String closeDate) {
        this.CouponCloseDate = AppUtils.parseDate(closeDate);
    }
}
