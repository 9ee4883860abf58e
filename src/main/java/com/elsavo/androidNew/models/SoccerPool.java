/*
 * One match row of a soccer pool program, bound from JSON by Jackson. The three @JsonIgnore fields
 * are kept out of by-name binding and are set by the constructor instead. All other public fields
 * are filled by matching JSON names.
 */
package com.elsavo.androidNew.models;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.elsavo.androidNew.service.AppUtils;

import java.io.Serializable;
import java.util.Date;

public class SoccerPool extends BaseModel implements Serializable {
    @JsonIgnore
    public Date EndDate;
    @JsonIgnore
    public Date MatchDate;
    @JsonIgnore
    public String MatchName;
    public char Result;
    public int WeekNumber;
    public String AccountTerm;
    public int MatchId;
    public int SpecialMatchId;
    public String MatchInfoCode;
    public String MatchInfoDesc;
    public int HomeScore;
    public int AwayScore;
    public int ProgramId;
    public int ViewOrder;
    public int ContentStatus;
    public float CountChoice1;
    public float CountChoiceX;
    public float CountChoice2;

    /**
     * Jackson passes the EndDate, MatchDate and tr_MatchName values. Both dates go through
     * AppUtils.parseDate, and the name is stored as given.
     */
    @JsonCreator
    public SoccerPool(@JsonProperty("EndDate") String closeDate,
                               @JsonProperty("MatchDate") String matchDate,
                               @JsonProperty("tr_MatchName") String matchName) {
        this.EndDate = AppUtils.parseDate(closeDate);
        this.MatchDate = AppUtils.parseDate(matchDate);
        this.MatchName = matchName;
    }

}
