/*
 * Bank entry that pairs a numeric BankId with its name.
 */
package com.elsavo.androidNew.models;

public class ServiceBank extends BaseModel {
    public int BankId;
    public String BankName;
}
