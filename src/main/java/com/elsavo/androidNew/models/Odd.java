/*
 * Holds one odd of a bet choice, bound from JSON or built by PopularBet and PredefinedBet.
 */
package com.elsavo.androidNew.models;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;

public class Odd extends BaseModel implements Serializable {

    public float PreviousValue;
    public String GameTypeName;
    public String GameTypeShortName;
    public String ChoiceName;
    public float OddRatio;
    public float Value;
    public int MBC;
    public int GameTypeId;
    public int BetId;
    public int ChoiceId;
    public int OddId;
    @JsonIgnore
    public int Status;
    public String IntegrationCode;
    public Boolean ChangeFlag;

    @JsonIgnore
    public Boolean Banko;

    /**
     * Status and Banko are ignored by JSON binding, so these defaults of 1 and false remain after
     * deserialization.
     */
    public Odd() {
        this.Banko = false;
        this.Status = 1;
    }
}
