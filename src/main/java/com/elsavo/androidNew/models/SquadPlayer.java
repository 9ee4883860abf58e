/*
 * Player statistics row for a squad listing; every field is text except the PlayerFirstEleven int.
 */
package com.elsavo.androidNew.models;

import com.fasterxml.jackson.annotation.JsonCreator;

import java.io.Serializable;

public class SquadPlayer extends BaseModel implements Serializable {
    /**
     * Every field has a default, so properties missing from the JSON stay "" or 0 rather than
     * null.
     */
    public int PlayerFirstEleven = 0;
    public String PlayerGoal = "";
    public String PlayerInMunite = "";
    public String PlayerMatchesCount = "";
    public String PlayerName = "";
    public String PlayerOutMinute = "";
    public String PlayerPlayedTime = "";
    public String PlayerPosition1 = "";
    public String PlayerRedCard = "";
    public String PlayerYellowAndRed = "";
    public String PlayerYellowCard = "";

    /**
     * Jackson builds the object with this no-argument constructor and then sets the fields by
     * name.
     */
    @JsonCreator
    public SquadPlayer() {

    }
}
