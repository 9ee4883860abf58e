/*
 * Holds one comment on a bet: author names, bet and author ids, an odd and its text, with
 * ChoiceName bound from the tr_ChoiceName JSON key.
 */
package com.elsavo.androidNew.models;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Comment extends BaseModel {
	
	public String AuthorName;
	public String ShortName;
	
	public int MBC;
	public int BetId;
	public int AuthorId;
	public float Odd;
	
	@JsonProperty("tr_ChoiceName")
	public String ChoiceName;
	
	public String ContentDesc;
}
