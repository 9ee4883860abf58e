/*
 * Plain data holder for an account's ids, balances, credit and debit.
 */
package com.elsavo.androidNew.models;

public class Account extends BaseModel {

  public int AccountId;
  public int CurrencyId;

  public float AvailableBalance;
  public float Balance;
  public float BlockedBalance;

  public float Credit;
  public float Debit;
}
