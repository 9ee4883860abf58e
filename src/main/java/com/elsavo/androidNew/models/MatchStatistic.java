/*
 * Holds pre-match statistics for two teams: recent results, head-to-head matches, league standings
 * and squads. The empty JsonCreator constructor lets Jackson build the object first and then fill
 * every public field by name. Unlike in LiveScoreDetail, BetCloseDate here is mapped directly as a
 * Date.
 */
package com.elsavo.androidNew.models;

import com.fasterxml.jackson.annotation.JsonCreator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class MatchStatistic extends BaseModel implements Serializable {
	public int 							ProviderHomeTeamId;			// 424
    public String						HomeTeamName;				// "West Bromwich Albion"
    public int							ProviderAwayTeamId;			// 435
    public String						AwayTeamName;				// "Manchester United"
    public Date							BetCloseDate;

    /**
     * The list size comes from the JSON; nothing here limits it to ten.
     */
    public ArrayList<LastMatch> 		HomeTeamLastTenMatches;
    public ArrayList<LastMatch> 		AwayTeamLastTenMatches;
    public ArrayList<LastMatch> 		TeamsLastMatches;
    public ArrayList<LeagueStatus> 		TeamsLeagueStatus;
    public ArrayList<SquadPlayer> 		HomeTeamPlayers;
    public ArrayList<SquadPlayer> 		AwayTeamPlayers;
    public ArrayList<SquadPlayer> 		HomeTeamBenchPlayers;
    public ArrayList<SquadPlayer> 		AwayTeamBenchPlayers;
    public ArrayList<SquadPlayer> 		HomeTeamDisabledPlayers;
    public ArrayList<SquadPlayer> 		AwayTeamDisabledPlayers;
	
	/**
	 * Has no parameters, so no field is set before Jackson fills them.
	 */
	@JsonCreator
	public MatchStatistic(){
						
	}
}
