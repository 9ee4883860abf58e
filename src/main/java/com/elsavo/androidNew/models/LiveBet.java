/*
 * Holds a live bet read from JSON: its ids, start and close dates parsed from text, and the bet
 * name split into home and away team names.
 */
package com.elsavo.androidNew.models;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.elsavo.androidNew.service.AppUtils;

import java.util.Date;

public class LiveBet extends BaseModel
{

	public int BetId;
	public int PreBetId;

	public Date BetStartDate;
	public Date BetCloseDate;

	@JsonIgnore
	public String HomeTeam = "";

	@JsonIgnore
	public String AwayTeam = "";

	@JsonIgnore
	public String BetName;

	@JsonIgnore
	public LiveBetDetail Detail;


	@JsonCreator
	public LiveBet(@JsonProperty(value = "BetName") String betName, @JsonProperty(value = "StartDate") String betStartDate, @JsonProperty(value = "CloseDate") String betCloseDate)
	{
		this.BetStartDate = AppUtils.parseDate(betStartDate);
		this.BetCloseDate = AppUtils.parseDate(betCloseDate);
		this.BetName = betName;

		// Splits on each "-": "Home-Away" gives "Home" and "Away", "A-B-C" keeps only "A" and "B",
		// and spaces around the dash stay in the names; a name of just "-" yields an empty array,
		// so both teams stay "".
		String[] teams = BetName.split("-");
		if (teams.length > 0) this.HomeTeam = teams[0];
		if (teams.length > 1) this.AwayTeam = teams[1];
	}
}
