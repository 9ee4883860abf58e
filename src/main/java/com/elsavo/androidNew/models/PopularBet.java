/*
 * Holds one popular bet as bound from JSON and turns it into an Odd and a Bet. The constructor
 * receives the odd's fields from JSON, builds PopularOdd from them and copies the shared ids onto
 * this object. Jackson fills the other public fields by name. getBet then copies league, limit,
 * names and handicaps into a new Bet.
 */
package com.elsavo.androidNew.models;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.elsavo.androidNew.service.AppUtils;

import java.io.Serializable;
import java.util.Date;

public class PopularBet extends BaseModel implements Serializable {

    public int TotalMemberCount;
    public int BetTypeId;
    public int BetId;
    public int MBC;
    public int GameTypeId;
    public int ChoiceId;

    public String GameTypeName;
    public float HomeFH;
    public float VisitorFH;

    public String LeagueShortName;
    @JsonProperty("tr_LeagueName")
    public String LeagueName;
    public int LeagueId;
    public int Code;
    @JsonProperty("tr_value")
    public String BetName;
    public float HandicapH;
    public float HandicapA;
    public float Limit;
    public Odd PopularOdd;
    public Date BetCloseDate;
    public Bet bet;

    /**
     * The JSON key Odd arrives as a number and becomes PopularOdd.Value. The constructor stores
     * choiceId only on PopularOdd, and it leaves PopularOdd's IntegrationCode unset.
     */
    @JsonCreator
    public PopularBet(@JsonProperty("Odd") float value, @JsonProperty("tr_ChoiceName") String choiceName, @JsonProperty("ShortName") String shortName, @JsonProperty("BetId") int betId, @JsonProperty("MBC") int MBC, @JsonProperty("GameTypeId") int gameTypeId, @JsonProperty("ChoiceId") int choiceId, @JsonProperty("CloseDate") String closeDate) {
        this.PopularOdd = new Odd();
        this.PopularOdd.BetId = betId;
        this.PopularOdd.GameTypeId = gameTypeId;
        this.PopularOdd.ChoiceId = choiceId;
        this.PopularOdd.Value = value;
        this.PopularOdd.ChoiceName = choiceName;
        this.PopularOdd.GameTypeShortName = shortName;
        this.PopularOdd.MBC = MBC;

        this.BetId = betId;
        this.MBC = MBC;
        this.GameTypeId = gameTypeId;
        this.BetCloseDate = AppUtils.parseDate(closeDate);
    }

    /**
     * Builds a new Bet on each call and keeps it in the bet field. BetCloseDate is shared by
     * reference, and HomeFH, VisitorFH and ChoiceId are not carried over.
     */
    public Bet getBet() {
        this.bet = new Bet();
        this.bet.BetId = this.BetId;
        this.bet.BetTypeId = this.BetTypeId;
        this.bet.GameTypeId = this.GameTypeId;
        this.bet.Code = this.Code;
        this.bet.LeagueId = this.LeagueId;
        this.bet.Limit = this.Limit;
        this.bet.LeagueName = this.LeagueName;
        this.bet.LeagueShortName = this.LeagueShortName;
        this.bet.BetName = this.BetName;
        this.bet.GameTypeName = this.GameTypeName;
        this.bet.MBC = this.MBC;
        this.bet.HandicapA = this.HandicapA;
        this.bet.HandicapH = this.HandicapH;
        this.bet.BetCloseDate = this.BetCloseDate;

        return this.bet;
    }
}
