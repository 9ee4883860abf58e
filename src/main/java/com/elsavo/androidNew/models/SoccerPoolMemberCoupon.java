/*
 * A member's soccer pool coupon row for one match. It combines coupon values (status, prize,
 * multiplier, price), match details and score, the crowd choice counts, and sixty int fields S1A
 * to S15D. Jackson fills the fields by name, while the two dates arrive as strings through the
 * constructor.
 */
package com.elsavo.androidNew.models;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.elsavo.androidNew.service.AppUtils;

import java.io.Serializable;
import java.util.Date;

public class SoccerPoolMemberCoupon extends BaseModel implements Serializable {
    public int Status;
    public float Prize;
    @JsonIgnore
    public Date CloseDate;
    @JsonIgnore
    public Date CreateDate;

    public int Multiply;
    public float Price;
    public String AccountTerm;
    public int WeekNumber;
    public int ViewOrder;
    public int ProgramId;
    public int MatchId;
    public int SpecialMatchId;
    public String MatchInfoCode;
    public String MatchInfoDesc;
    public char Result;
    public String MatchName;
    public int HomeScore;
    public int AwayScore;


    public float CountChoice1;
    public float CountChoiceX;
    public float CountChoice2;

    /**
     * Fifteen groups, S1 to S15, of four fields A to D each. All are bound by exact JSON name and
     * stay 0 when absent.
     */
    public int S1A;
    public int S1B;
    public int S1C;
    public int S1D;

    public int S2A;
    public int S2B;
    public int S2C;
    public int S2D;

    public int S3A;
    public int S3B;
    public int S3C;
    public int S3D;

    public int S4A;
    public int S4B;
    public int S4C;
    public int S4D;

    public int S5A;
    public int S5B;
    public int S5C;
    public int S5D;

    public int S6A;
    public int S6B;
    public int S6C;
    public int S6D;

    public int S7A;
    public int S7B;
    public int S7C;
    public int S7D;

    public int S8A;
    public int S8B;
    public int S8C;
    public int S8D;

    public int S9A;
    public int S9B;
    public int S9C;
    public int S9D;

    public int S10A;
    public int S10B;
    public int S10C;
    public int S10D;

    public int S11A;
    public int S11B;
    public int S11C;
    public int S11D;

    public int S12A;
    public int S12B;
    public int S12C;
    public int S12D;

    public int S13A;
    public int S13B;
    public int S13C;
    public int S13D;

    public int S14A;
    public int S14B;
    public int S14C;
    public int S14D;

    public int S15A;
    public int S15B;
    public int S15C;
    public int S15D;

    public int ProviderBetId;


    /**
     * Jackson passes the CloseDate and CreateDate strings, and each is converted by
     * AppUtils.parseDate.
     */
    @JsonCreator
    public SoccerPoolMemberCoupon(@JsonProperty("CloseDate") String closeDate,
                           @JsonProperty("CreateDate") String createDate) {
        this.CloseDate = AppUtils.parseDate(closeDate);
        this.CreateDate = AppUtils.parseDate(createDate);
    }
}
