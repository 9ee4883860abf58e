/*
 * Bet type with a count; the JSON key EventTypeId fills BetTypeId.
 */
package com.elsavo.androidNew.models;

import com.fasterxml.jackson.annotation.JsonProperty;

public class BetType extends BaseModel {

	@JsonProperty("EventTypeId")
	public int BetTypeId;
	public int Count;

	public String EventTypeName;
}
