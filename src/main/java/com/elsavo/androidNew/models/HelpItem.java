/*
 * Holds one help entry as three text fields, Cevap, Kategori and Soru, and is Serializable.
 */
package com.elsavo.androidNew.models;

import java.io.Serializable;

public class HelpItem extends BaseModel implements Serializable {

	public String Cevap;
	public String Kategori;
	public String Soru;
	
}
