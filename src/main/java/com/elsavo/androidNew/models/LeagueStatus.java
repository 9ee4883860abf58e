/*
 * Holds paired home and away league figures for one match, namely losses, scoreless counts, league
 * score, league order and wins, plus a StateStatus text.
 */
package com.elsavo.androidNew.models;

import java.io.Serializable;

public class LeagueStatus extends BaseModel implements Serializable {
		
	public int HomeTeamLost;
	public int AwayTeamLost;

	public int HomeTeamScoreless;
	public int AwayTeamScoreless;

	public int HomeTeamLeagueScore;
	public int AwayTeamLeagueScore;
	
	public int HomeTeamLeagueOrder;
	public int AwayTeamLeagueOrder;
	
	public int HomeTeamWin;
	public int AwayTeamWin;
	
	public String StateStatus;
}
