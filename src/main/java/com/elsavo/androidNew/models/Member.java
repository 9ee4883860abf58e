/*
 * Holds member data sent and received for login and registration, together with the member's
 * currency accounts. getAccounts sorts those accounts in place by CurrencyId. getAccountByType
 * returns the first account with a given currency, and the TL and MP helpers call it. The getters
 * are marked JsonIgnore so they are kept out of the JSON.
 */
package com.elsavo.androidNew.models;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.elsavo.androidNew.codes.ScoreType;

/**
 * Şİmdilik kullanıcı login, register işlemleri için kullanılıyor
 */
public class Member extends BaseModel {
	public Boolean			Success;
	public String			Id;
    public int				MemberId;
    public String			IP;
	public int				PlatformId;
	public int				SourceId;
    public String			Agent;
    public String			Name;
    public String			LastName;
    public String			Username;
    public String			Password;
    public String			BirthPlaceCity;
    public String			BirthPlaceCountry;
    public String			Gender;
    public String			MobilePhone;
    public String			EMail;
    public String			BirthDate;
    public String 			FatherName; 		
    public String 			MotherName;
    public String 			SecretQuestion;
    public String 			SecretAnswer;
    public ServiceMemberChoice	Choice;
       
    public int				Status;						// Uye'nin durumu	

    public String			SerialNo;	// Uye'ye gonderilen aktivasyon kodlari (sms, email...)
    public Account[] 		Accounts;
    
	/**
	 * Kept out of the JSON; a local counter that starts at 0.
	 */
	@JsonIgnore
    public int				CouponCount = 0;
    
	
	
	// Hesap currency'sine gore siraliyor
	@JsonIgnore
	public Account[] getAccounts() {
		// A selection sort in ascending CurrencyId order that reorders the Accounts field itself
		// on every call; for example, ids [3,1,2] become [1,3,2] after i=0 and [1,2,3] after i=1.
		if(Accounts != null) {
			int n = Accounts.length;
			for (int i = 0; i < n; i++) {
				int min = i;
				// Uses a strict greater-than, so among equal ids the first one found is chosen as
				// the minimum.
				for (int j = i; j < n; j++)
					if(Accounts[min].CurrencyId > Accounts[j].CurrencyId) min = j;
				
				Account A = Accounts[i];
				Accounts[i] = Accounts[min];
				Accounts[min] = A;
			}
		}
		return Accounts;
	}
	
	/**
	 * Looks up the account whose currency is ScoreType.TL.
	 */
	@JsonIgnore
	public Account getTLAccount()	{ return getAccountByType(ScoreType.TL);	}
	
	@JsonIgnore
	public Account getMPAccount()	{ return getAccountByType(ScoreType.MP);	}

	@JsonIgnore
	public Account getAccountByType(ScoreType type) {
		// Searches in the current array order, which changes once getAccounts has run; returns
		// null when Accounts is null or no account matches.
		if (Accounts != null) {
			for (Account a : Accounts) {
				if(a.CurrencyId == type.getValue()){
					return a;					
				}
			}
		}
		return null;
	}
}
