/*
 * Bank branch entry, linked to its bank through BankId.
 */
package com.elsavo.androidNew.models;

public class ServiceBankBranch extends BaseModel {
    public int BankBranchId;
    public int BankId;
    public String BankBranchName;
}
