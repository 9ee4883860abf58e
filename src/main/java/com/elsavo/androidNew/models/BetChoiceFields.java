/*
 * Holds one selectable choice with its names, integration code, MBC value and odd; the constructor
 * fills every field, and the fields stay publicly writable.
 */
package com.elsavo.androidNew.models;

public class BetChoiceFields extends BaseModel {

	public BetChoiceFields(int choiceId, String chName, String gTypeName,
			String code, int mbc, float o, String shortName) {
		ChoiceId = choiceId;
		ChoiceName = chName;
		GameTypeName = gTypeName;
		IntegrationCode = code;
		MBC = mbc;
		Odd = o;
		ShortName = shortName;
	}

	public int ChoiceId;
	public String ChoiceName;
	public String GameTypeName;
	public String ShortName;
	public String IntegrationCode;
	public int MBC;

	public float Odd;
}
