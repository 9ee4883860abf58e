/*
 * Holds one payback transaction as bound from JSON. The constructor parses the JSON "Date" string
 * into TransDate through AppUtils.parseDate.
 */
package com.elsavo.androidNew.models;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.elsavo.androidNew.service.AppUtils;

import java.util.Date;

public class MemberPaybackTrans extends BaseModel {

    public int PaybackId;
    public float Payback;
    public String CurrencyCode;
    public String Description;
    public String MemberBankName;
    public String PaymentBankName;
    public String AccountName;
    public int Status;

    /**
     * Filled only by the constructor, not by binding a field of this name.
     */
    @JsonIgnore
    public Date TransDate;

    @JsonCreator
    public MemberPaybackTrans(@JsonProperty("Date") String date) {
        this.TransDate = AppUtils.parseDate(date);
    }
}
