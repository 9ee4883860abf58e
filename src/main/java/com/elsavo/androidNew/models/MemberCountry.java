/*
 * Holds a country's display name and key; data only.
 */
package com.elsavo.androidNew.models;

public class MemberCountry extends BaseModel {
	public String CountryName;	
	public String CountryKey;
}
