/*
 * Holds a league's id, count, bet type and name, with Selected starting false.
 */
package com.elsavo.androidNew.models;

public class League extends BaseModel {

	public int LeagueId;
	public int LeagueCount;
	public int BetTypeId;
	public String tr_LeagueName;
	
	public Boolean Selected = false;

}
