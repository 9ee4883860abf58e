/*
 * Holds one past match: both teams' ids, names and scores, the match and league, and a Date parsed
 * from the JSON MatchDate text.
 */
package com.elsavo.androidNew.models;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.elsavo.androidNew.service.AppUtils;

import java.io.Serializable;
import java.util.Date;

public class LastMatch extends BaseModel implements Serializable {
	
	public int HomeTeamId;
	public String HomeTeamName;
	public int HomeTeamScore;
	
	public int MatchId;
	
	public String LeagueName;
	
	/**
	 * Excluded from direct JSON binding; the creator constructor sets it instead.
	 */
	@JsonIgnore
	public Date MatchDate;
	
	public int AwayTeamId;
	public String AwayTeamName;
	public int AwayTeamScore;

        @JsonCreator
	public LastMatch(@JsonProperty(value = "MatchDate") String MatchDate) {
		// Jackson passes the raw MatchDate string here, and AppUtils.parseDate turns it into the
		// Date field.
		this.MatchDate = AppUtils.parseDate(MatchDate);
	}
}
