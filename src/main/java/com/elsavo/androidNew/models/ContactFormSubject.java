/*
 * Pairs a numeric Id with a Description text for one contact form subject.
 */
package com.elsavo.androidNew.models;

public class ContactFormSubject extends BaseModel {

	public int Id;
	public String Description;
}
