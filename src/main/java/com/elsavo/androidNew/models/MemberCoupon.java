/*
 * Holds a coupon a member has placed. Jackson passes the CloseDate and CreateDate strings to the
 * constructor, which parses them into Date fields, and fills the other fields by name. The money
 * values Prize, Refund and Price are kept as strings, while MaxPrize is a boxed Float that can be
 * null.
 */
package com.elsavo.androidNew.models;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.elsavo.androidNew.service.AppUtils;

import java.util.ArrayList;
import java.util.Date;

public class MemberCoupon extends BaseModel {
	public int 						CouponKind;			
    public int						MemberId;
    public int						CouponType;
    public String						CouponId;
    public String						Prize;
    public String						Refund;
    public String						Price;
    public byte						Status;
    public byte						CancelStatus;
    @JsonIgnore
    public Date						CloseDate;
    @JsonIgnore
    public Date	 					CreateDate;
    public Float					MaxPrize;
    public String					IntegrationId;
    /**
     * Ignored by Jackson, so it stays null unless it is set after the object is built.
     */
    @JsonIgnore
    public ArrayList<MemberCouponEvent>		CouponEvents;
    
	
	@JsonCreator
	public MemberCoupon(@JsonProperty("CloseDate") 		String closeDate,
			@JsonProperty("CreateDate") 		String createDate){
				
		// A missing date stays null and is never passed to the parser; LiveScoreDetail and
		// LotteryProgram pass their strings straight through.
		CloseDate		= (closeDate != null)? AppUtils.parseDate(closeDate) : null;
		CreateDate		= (createDate != null)? AppUtils.parseDate(createDate) : null;
	}
}
