/*
 * Holds one lottery program: ticket prices, prize totals and its prize tiers. Jackson passes the
 * StartDate and EndDate strings to the constructor, which parses both with AppUtils.parseDate; the
 * other fields are filled by name.
 */
package com.elsavo.androidNew.models;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.elsavo.androidNew.service.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class LotteryProgram extends BaseModel implements Serializable {
	public int 			ProgramId;			// 18
    public int			PhotoId;			// 15
    /**
     * Set only by the constructor; Jackson does not map it as a plain field.
     */
    @JsonIgnore
    public Date			StartDate;			// "16-04-2014"
    @JsonIgnore
    public Date			EndDate;			// "30-04-2014"
    public float		TotalPrize;			// 5000000000
    public float		TotalPrizeCount;	// 2
    public double		JackPot;			// 1000000000
    public int			TicketLen;			// 6
    public float		HalfTicketPrice;	// 1.5
    public float		QuarterTicketPrice;	// 1.2
    public String		PhotoLink;			// "img/SuperLotoLogoSmall.png"

    public String		ProgramName;
    public float		FullTicketPrice;
    public int			Status;
    
	/**
	 * One LotteryProgramDetail for each prize tier of the program.
	 */
	public ArrayList<LotteryProgramDetail> ProgramDetails;
	
    @JsonCreator
	public LotteryProgram(@JsonProperty("StartDate") 	 String startDate,
										@JsonProperty("EndDate") String endDate){		    	    	
    	// Both dates are passed to the parser as given, with no null check here.
    	StartDate		= AppUtils.parseDate(startDate);
    	EndDate			= AppUtils.parseDate(endDate);
	}        
}
