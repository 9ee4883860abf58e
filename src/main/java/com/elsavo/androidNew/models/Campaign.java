/*
 * Holds a campaign's texts, photo references, type, status and four date windows. Jackson builds
 * it through the annotated constructor, which receives the four dates as strings and parses each
 * one with AppUtils.parseDate. The Date fields themselves are ignored by JSON, and Jackson fills
 * the remaining public fields by name after construction.
 */
package com.elsavo.androidNew.models;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.elsavo.androidNew.service.AppUtils;

import java.io.Serializable;
import java.util.Date;

public class Campaign extends BaseModel implements Serializable {
	public int CampaignId;
	public String MobileName;
	public String MobileDesc;
	public String MobileSpot;
	public String SmallPhotoOrijinal;
	public String LargePhotoOrijinal;
	public int CampaignType;
	public int Status;
	public String CampaignResult;
	public String ResultLargePhotoOrijinal;
	public String ResultSmallPhotoOrijinal;
	@JsonIgnore
	public Date ViewStartDate;
	@JsonIgnore
	public Date ViewEndDate;
	@JsonIgnore
	public Date SubscrStartDate;
	@JsonIgnore
	public Date SubscrEndDate;

	/**
	 * A date key missing from the JSON reaches parseDate as null.
	 */
	@JsonCreator
	public Campaign(@JsonProperty("ViewStartDate") String viewStart, 
			@JsonProperty("ViewEndDate") String viewEnd, 
			@JsonProperty("SubscrStartDate") String subscrStart, 
			@JsonProperty("SubscrEndDate") String subscrEnd) {
		ViewStartDate = AppUtils.parseDate(viewStart);
		ViewEndDate = AppUtils.parseDate(viewEnd);
		SubscrStartDate = AppUtils.parseDate(subscrStart);
		SubscrEndDate = AppUtils.parseDate(subscrEnd);
	}

}
