/*
 * Holds one entry in a live match's timeline. Jackson passes the "Event_type" string to the
 * constructor, which turns it into an EventType and the drawable id used as its icon; the other
 * fields are filled by name.
 */
package com.elsavo.androidNew.models;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.elsavo.androidNew.R;

import java.io.Serializable;

/**
 *	LiveScore Detail> Events Collection
 */
public class LiveScoreEvent extends BaseModel implements Serializable{
	/**
	 * Event kinds the constructor can produce; each maps from one exact JSON string.
	 */
	public enum EventType {
		GOAL,
		OWN_GOAL, 
		PENALTY, 
		MISSEDPENALTY, 
		YELLOW, 
		SECOND_YELLOW, 
		RED, 
		SUBSTITUTION, 
		PERIOD, 
		SET;
	}
	
	public int 			Event_id;		// 1
    public EventType	type;
    public String		Event_minute;	// ""
    public int			Event_team;		// Mac skorunu alan takim id'si 
    public String		Event_del;		// Target Id
    public String		Event_Player;	// Mac skorunu alan oyuncu, oyuncunun id'si degil adi
    public String		Event_PlayerIn;	// Oyunun icine giren oyuncu
    public String		Event_PlayerOut;// Oyundan cikan oyuncu
    public String		Event_score;	// Maca yansiyan son skor
    /**
     * A drawable resource id, -1 for Period and Set, which get no image, and 0 when the type
     * string is not recognised.
     */
    public int			icon;			// Skor anina karsilik gelen icon
    
    /**
     * Matching is exact and case-sensitive, and the string must not be null because equals is
     * called on it; for example "Goal" gives GOAL with the goal icon, "PlayerIn" gives
     * SUBSTITUTION, and an unknown string leaves type null and icon 0.
     */
    @JsonCreator
	public LiveScoreEvent(@JsonProperty("Event_type") 	String type){		    	    	

    	if(type.equals("Goal")){
    		this.type	= EventType.GOAL;
    		this.icon	= R.drawable.icon_livescore_event_goal;
    	}else if(type.equals("OwnGoal")){
    		this.type	= EventType.OWN_GOAL;
    		this.icon	= R.drawable.icon_livescore_event_owngoal;
    	}else if(type.equals("Penalty")){
    		this.type	= EventType.PENALTY;
    		this.icon	= R.drawable.icon_livescore_event_penalty;
    	}else if(type.equals("MissedPenalty")){
    		this.type	= EventType.MISSEDPENALTY;
    		this.icon	= R.drawable.icon_livescore_event_missed_penalty;
    	}else if(type.equals("Yellow")){
    		this.type	= EventType.YELLOW;
    		this.icon	= R.drawable.icon_livescore_event_yellow;
    	}else if(type.equals("Red")){
    		this.type	= EventType.RED;
    		this.icon	= R.drawable.icon_livescore_event_red;
    	}else if(type.equals("SecondYellow")){
    		this.type	= EventType.SECOND_YELLOW;
    		this.icon	= R.drawable.icon_livescore_event_yellowx2;
    	}else if(type.equals("PlayerIn")){
    		this.type	= EventType.SUBSTITUTION;
    		this.icon	= R.drawable.icon_livescore_event_substitution;
    	}else if(type.equals("Period")){
    		this.type	= EventType.PERIOD;
    		this.icon	= -1;
    	}else if(type.equals("Set")){
    		this.type	= EventType.SET;
    		this.icon	= -1;
    	}
	}
}
