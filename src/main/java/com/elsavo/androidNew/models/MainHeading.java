/*
 * Holds a headline item for the app's entry screen: text, link, photo and the related Bet in
 * Details. Data only.
 */
package com.elsavo.androidNew.models;

/**
 * App giriş sayfasındaki manşet maç alanı
 */
public class MainHeading extends BaseModel {
	public int 		ContentId;
    public String	Title;
    public String	ContentDesc;
    public String	ContentLink;
    public String	ContentPhoto;
    public String	Spot;
    public String	Spot2;

    public Bet		Details;
}
