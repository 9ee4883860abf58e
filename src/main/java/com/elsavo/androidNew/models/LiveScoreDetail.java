/*
 * Holds the detail of one live match as read from JSON: scores per set, quarter and period,
 * line-ups, handicaps and a list of timeline events. Jackson fills the public fields by their
 * names, but it passes the "CloseDate" string to the constructor, which parses it into
 * BetCloseDate with AppUtils.parseDate. The three status methods compare Status against
 * MatchStatus codes to tell which phase the match is in.
 */
package com.elsavo.androidNew.models;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.elsavo.androidNew.codes.MatchStatus;
import com.elsavo.androidNew.service.AppUtils;

import java.io.Serializable;
import java.util.Date;

public class LiveScoreDetail extends BaseModel implements Serializable {
	public int		Code;		// 1110
    public int		BetId;		// 205570
    @JsonProperty("tr_LeagueName")
    public String	LeagueName;	// "Azerbeyca Premier Lig"
	public int		LeagueViewOrder;		// 17
    public int		LeagueId;				// 2041
    public int		BetTypeId;				// 6
    /**
     * Kept out of Jackson's field mapping, so it is set only by the constructor from "CloseDate".
     */
    @JsonIgnore
    public Date		BetCloseDate;
    
    public int		Status;					// 150
    public String	CurrentMinute;
    public int		Set1HomeTeamScore;
    public int		Set1AwayTeamScore;
    public int		Set2HomeTeamScore;
    public int		Set2AwayTeamScore;
    public int		Set3HomeTeamScore;
    public int		Set3AwayTeamScore;
    public int		Set4HomeTeamScore;
    public int		Set4AwayTeamScore;
    public int		Set5HomeTeamScore;
    public int		Set5AwayTeamScore;
    public int		CurrentHomeTeamScore;
    public int		CurrentAwayTeamScore;
    /**
     * Quarter scores are boxed Integer, so a quarter missing from the JSON stays null instead of
     * becoming 0 like the int set scores.
     */
    public Integer	Quarter1HomeTeamScore;
    public Integer	Quarter1AwayTeamScore;
    public Integer	Quarter2HomeTeamScore;
    public Integer	Quarter2AwayTeamScore;
    public Integer	Quarter3HomeTeamScore;
    public Integer	Quarter3AwayTeamScore;
    public Integer	Quarter4HomeTeamScore;
    public Integer	Quarter4AwayTeamScore;
    public int		ExtraTimeHomeTeamScore;
    public int		ExtraTimeAwayTeamScore;
    public int		PenaltiesHomeTeamScore;
    public int		PenaltiesAwayTeamScore;
    public int		HalfTimeHomeTeamScore;
    public int		HalfTimeAwayTeamScore;
    public int		OrdinaryTimeHomeTeamScore;
    public int		OrdinaryTimeAwayTeamScore;
    public int		FinalHomeTeamScore;
    public int		FinalAwayTeamScore;
    public String	HomeTeam;
    public String	AwayTeam;
    public String	HomeTeamManager;
    public String	AwayTeamManager;
    
    public String[]	HomeTeamPlayer;
    public String[]	HomeTeamBenchPlayer;
    public String[]	AwayTeamPlayer;
    public String[]	AwayTeamBenchPlayer;

    public String[]	HomeTeamPlayerNo;
    public String[]	HomeTeamBenchPlayerNo;
    public String[]	AwayTeamPlayerNo;
    public String[]	AwayTeamBenchPlayerNo;            

    public String	HandikapH;
    public String	HandikapA;
    public String	ProviderHomeTeamBigImage;
    public String	ProviderAwayTeamBigImage;
    public int		ProviderBetId;

    /**
     * Each element is built through LiveScoreEvent's own JsonCreator, which picks its type and
     * icon.
     */
    public LiveScoreEvent events[];
    
	@JsonCreator
	public LiveScoreDetail(@JsonProperty("CloseDate") String closeDate){				
		BetCloseDate 		= AppUtils.parseDate(closeDate);
	}
    
    /**
     * Postponed codes count as finished here, so a postponed match is treated the same as a played
     * one; returns true or false, never null.
     */
    public Boolean isFinished(){
    	return	(Status == MatchStatus.BASKET_FINISHED.getCode() ||
    			Status == MatchStatus.BASKET_FINISHED_AET.getCode() ||
    			Status == MatchStatus.FINISHED.getCode() ||
    			Status == MatchStatus.FINISHED_AET.getCode() ||
    			Status == MatchStatus.FINISHED_AP.getCode() ||
    			Status == MatchStatus.POSTPONED.getCode() ||
    			Status == MatchStatus.BASKET_POSTPONED.getCode()) ? true : false; 
    }

    /**
     * Any code other than the two not-started codes counts as started, including finished,
     * postponed and unknown codes.
     */
    public Boolean hasStarted(){
    	return	(Status == MatchStatus.NOT_STARTED.getCode() ||
    			Status == MatchStatus.BASKET_NOT_STARTED.getCode()) ? false : true; 
    }
    
    /**
     * False only for the five early codes listed; for example, the second-quarter code gives
     * false, while a third-quarter, finished or unknown code gives true.
     */
    public Boolean isSecondHalfOrLater(){
    	return (Status == MatchStatus.NOT_STARTED.getCode() ||
    			Status == MatchStatus.FIRST_HALF.getCode() ||
    			Status == MatchStatus.BASKET_NOT_STARTED.getCode() ||
    			Status == MatchStatus.FIRST_QUARTER.getCode() ||
    			Status == MatchStatus.SECOND_QUARTER.getCode()) ? false : true; 
    }
}
