/*
 * Holds one of a member's bank accounts, with its IBAN, account code and name, linked to a
 * ServiceBankBranch; data only.
 */
package com.elsavo.androidNew.models;

public class MemberBankAccount extends BaseModel {
	public int 				MemberBankAccountId;
    public int				MemberId;
    public String			IBAN;
    public String			AccountCode;
    public String			AccountName;
    public int				Status;
    
    public ServiceBankBranch BankBranch;
}
