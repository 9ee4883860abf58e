/*
 * Holds one predefined bet as bound from JSON and turns it into an Odd and a Bet. The constructor
 * takes the odd's values from JSON, builds the Odd field from them, including IntegrationCode, and
 * copies BetId, MBC and GameTypeId onto this object. Jackson fills the remaining public fields by
 * name. getBet copies league, names, handicaps and flags into a new Bet, with no Limit or
 * GameTypeName.
 */
package com.elsavo.androidNew.models;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.elsavo.androidNew.service.AppUtils;

import java.io.Serializable;
import java.util.Date;

public class PredefinedBet extends BaseModel implements Serializable {
    public int BetTypeId;
    public int BetId;
    public int MBC;
    public int GameTypeId;
    public int ChoiceId;
    public int LeagueId;
    public int Code;
    public int Multiply;
    public int SpecialEvent;
    public int TypeId;

    @JsonProperty("tr_GameTypeName")
    public String GameTypeName;
    public String Combinations;

    public String LeagueShortName;
    @JsonProperty("tr_LeagueName")
    public String LeagueName;

    public String BetName;
    public float HandicapH;
    public float HandicapA;
    public Odd Odd;
    public Date BetCloseDate;
    public Bet bet;
    public Boolean StandartFlag;

    /**
     * The JSON key Odd is read as a number for Odd.Value, and the Odd field then holds the object
     * built here. CloseDate is parsed with AppUtils.parseDate.
     */
    @JsonCreator
    public PredefinedBet(@JsonProperty("Odd") float value, @JsonProperty("tr_ChoiceName") String choiceName, @JsonProperty("ShortName") String shortName, @JsonProperty("BetId") int betId, @JsonProperty("GameTypeId") int gameTypeId, @JsonProperty("ChoiceId") int choiceId, @JsonProperty("MBC") int MBC, @JsonProperty("CloseDate") String closeDate, @JsonProperty("IntegrationCode") String integrationCode) {
        this.Odd = new Odd();
        this.Odd.BetId = betId;
        this.Odd.GameTypeId = gameTypeId;
        this.Odd.ChoiceId = choiceId;
        this.Odd.Value = value;
        this.Odd.MBC = MBC;
        this.Odd.ChoiceName = choiceName;
        this.Odd.GameTypeShortName = shortName;
        this.Odd.IntegrationCode = integrationCode;

        this.BetId = betId;
        this.MBC = MBC;
        this.GameTypeId = gameTypeId;
        this.BetCloseDate = AppUtils.parseDate(closeDate);
    }

    public Bet getBet() {
        this.bet = new Bet();
        this.bet.BetId = this.BetId;
        this.bet.BetTypeId = this.BetTypeId;
        this.bet.GameTypeId = this.GameTypeId;
        this.bet.Code = this.Code;
        this.bet.LeagueId = this.LeagueId;
        this.bet.LeagueName = this.LeagueName;
        this.bet.LeagueShortName = this.LeagueShortName;
        this.bet.BetName = this.BetName;
        this.bet.MBC = this.MBC;
        this.bet.HandicapA = this.HandicapA;
        this.bet.HandicapH = this.HandicapH;
        this.bet.BetCloseDate = this.BetCloseDate;
        this.bet.SpecialEvent = this.SpecialEvent;
        // StandartFlag goes into the Bet's Banko field. Because StandartFlag is a Boolean, it
        // stays null when the JSON leaves it out.
        this.bet.Banko = this.StandartFlag;
        return this.bet;
    }
}
