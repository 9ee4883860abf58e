/*
 * Weekly soccer pool program with week, term, status and result text. Its start and end dates come
 * through the constructor from the StartDate and EndDate JSON strings.
 */
package com.elsavo.androidNew.models;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.elsavo.androidNew.service.AppUtils;

import java.io.Serializable;
import java.util.Date;

public class SoccerPoolProgram extends BaseModel implements Serializable {

    @JsonIgnore
    public Date ProgramStartDate;
    @JsonIgnore
    public Date ProgramEndDate;

    public int WeekNumber;
    public int AccountTerm;
    public int Status;
    public int ProgramId;
    public String ResultText;

    @JsonCreator
    public SoccerPoolProgram(@JsonProperty("StartDate") String startDate,
                           @JsonProperty("EndDate") String endDate) {
        this.ProgramStartDate = AppUtils.parseDate(startDate);
        this.ProgramEndDate = AppUtils.parseDate(endDate);
    }
}
