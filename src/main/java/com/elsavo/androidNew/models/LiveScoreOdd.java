/*
 * Holds one selectable choice inside LiveScoreDetailOdds. The constructor copies the JSON values
 * into an Odd object, which getOddsByGameType then reads by its GameTypeId.
 */
package com.elsavo.androidNew.models;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * LiveScoreDetailOdds'a ait Odds bilgisi 
 */
public class LiveScoreOdd extends BaseModel implements Serializable{
	/**
	 * Built here rather than read from JSON; Jackson ignores it.
	 */
	@JsonIgnore
	public Odd		odd		= new Odd();
	public int		Status;
    
    @JsonCreator
	public LiveScoreOdd(@JsonProperty("ChoiceId") 		int choiceId,
						@JsonProperty("ChoiceName") 	String choiceName,
						@JsonProperty("GameTypeId") 	int gameTypeId,
						@JsonProperty("Odd") 			float oddValue,
						@JsonProperty("Status")			int status){		    	    	
    	// Fixed at -1 because no bet id is among the constructor inputs.
    	odd.BetId 			= -1;
    	odd.GameTypeId 		= gameTypeId;
    	odd.ChoiceId		= choiceId;
    	odd.Value 			= oddValue;
    	odd.ChoiceName		= choiceName;
    	odd.Status			= status;

    	// The status is kept both here and inside odd.
    	this.Status			= status;
	}
}
