/*
 * Flat record of one bet whose odds sit in named fields rather than arrays. The market groups are
 * numbered 5 to 16. Each group N has GameTypeName_N, ShortName_N and MBC_N, and for every choice
 * suffix it has IntegrationCode_N_suffix, ChoiceName_N_suffix and Odd_N_suffix. The matching
 * ChoiceId_N_suffix fields are declared together further down. The class has no methods, so these
 * fields are tied together only by their names, and a choice added to one group needs all four of
 * its fields kept in step.
 */
package com.elsavo.androidNew.models;

import com.elsavo.androidNew.codes.MarketType;

import java.io.Serializable;
import java.util.Date;

/**
 * Every field type here is a primitive, String, Date or enum, so default Java serialization can
 * write the whole record.
 */
public class BetRemains extends BaseModel implements Serializable {
  /**
   * This is a String here, whereas Bet.Code is an int.
   */
  public String Code;
  public int BetId;
  public int LeagueId;
  public int CountryId;

  /**
   * Same name as the field that BetType fills from the EventTypeId key.
   */
  public int BetTypeId;
  public String BetName;
  public String LeagueName;
  public String LeagueShortName;
  public String CountryName;
  public int LeagueViewOrder;
  public int CountryViewOrder;

  /**
   * Groups 5, 6 and 7 share one two-choice shape with the suffixes O and U; for example, Odd_5_O
   * pairs with ChoiceId_5_O.
   */
  public String GameTypeName_5;
  public String ShortName_5;
  public String IntegrationCode_5_O;
  public String ChoiceName_5_O;
  public String IntegrationCode_5_U;
  public String ChoiceName_5_U;
  /**
   * Each group carries its own MBC_N value, like Bet.MBC, which matchesFilter checks against the
   * LeagueFilter flags.
   */
  public int MBC_5;
  public float Odd_5_O;
  public float Odd_5_U;

  public String GameTypeName_6;
  public String ShortName_6;
  public String IntegrationCode_6_O;
  public String ChoiceName_6_O;
  public String IntegrationCode_6_U;
  public String ChoiceName_6_U;
  public int MBC_6;
  public float Odd_6_O;
  public float Odd_6_U;

  public String GameTypeName_7;
  public String ShortName_7;
  public String IntegrationCode_7_O;
  public String ChoiceName_7_O;
  public String IntegrationCode_7_U;
  public String ChoiceName_7_U;
  public int MBC_7;
  public float Odd_7_O;
  public float Odd_7_U;

  public String GameTypeName_8;
  public String ShortName_8;
  /**
   * Two choices, with the suffixes GG and NG.
   */
  public String IntegrationCode_8_GG;
  public String ChoiceName_8_GG;
  public String IntegrationCode_8_NG;
  public String ChoiceName_8_NG;
  public int MBC_8;
  public float Odd_8_GG;
  public float Odd_8_NG;

  public String GameTypeName_9;
  public String ShortName_9;
  /**
   * Three choices, with the suffixes 1, X and 2; groups 14 and 16 use the same shape.
   */
  public String IntegrationCode_9_1;
  public String ChoiceName_9_1;
  public String IntegrationCode_9_X;
  public String ChoiceName_9_X;
  public String IntegrationCode_9_2;
  public String ChoiceName_9_2;
  public int MBC_9;
  public float Odd_9_1;
  public float Odd_9_X;
  public float Odd_9_2;

  public String GameTypeName_10;
  public String ShortName_10;
  /**
   * Three choices, with the suffixes 12, 1X and X2.
   */
  public String IntegrationCode_10_12;
  public String ChoiceName_10_12;
  public String IntegrationCode_10_1X;
  public String ChoiceName_10_1X;
  public String IntegrationCode_10_X2;
  public String ChoiceName_10_X2;
  public int MBC_10;
  public float Odd_10_12;
  public float Odd_10_1X;
  public float Odd_10_X2;

  public String GameTypeName_11;
  public String ShortName_11;
  /**
   * Nine choices, one per ordered pair drawn from 1, 2 and X: 11, 12, 21, 22, 1X, 2X, X1, X2 and
   * XX.
   */
  public String IntegrationCode_11_11;
  public String ChoiceName_11_11;
  public String IntegrationCode_11_12;
  public String ChoiceName_11_12;
  public String IntegrationCode_11_21;
  public String ChoiceName_11_21;
  public String IntegrationCode_11_22;
  public String ChoiceName_11_22;
  public String IntegrationCode_11_1X;
  public String ChoiceName_11_1X;
  public String IntegrationCode_11_2X;
  public String ChoiceName_11_2X;
  public String IntegrationCode_11_X1;
  public String ChoiceName_11_X1;
  public String IntegrationCode_11_X2;
  public String ChoiceName_11_X2;
  public String IntegrationCode_11_XX;
  public String ChoiceName_11_XX;
  public int MBC_11;
  public float Odd_11_11;
  public float Odd_11_12;
  public float Odd_11_21;
  public float Odd_11_22;
  public float Odd_11_1X;
  public float Odd_11_2X;
  public float Odd_11_X1;
  public float Odd_11_X2;
  public float Odd_11_XX;

  public String GameTypeName_12;
  public String ShortName_12;
  /**
   * The largest group has 36 two-digit suffixes, each digit running from 0 to 5 (00 through 55),
   * plus H and NH. That gives 38 choices, with 38 odds and, further down, 38 choice ids.
   */
  public String IntegrationCode_12_00;
  public String ChoiceName_12_00;
  public String IntegrationCode_12_01;
  public String ChoiceName_12_01;
  public String IntegrationCode_12_02;
  public String ChoiceName_12_02;
  public String IntegrationCode_12_03;
  public String ChoiceName_12_03;
  public String IntegrationCode_12_04;
  public String ChoiceName_12_04;
  public String IntegrationCode_12_05;
  public String ChoiceName_12_05;
  public String IntegrationCode_12_10;
  public String ChoiceName_12_10;
  public String IntegrationCode_12_11;
  public String ChoiceName_12_11;
  public String IntegrationCode_12_12;
  public String ChoiceName_12_12;
  public String IntegrationCode_12_13;
  public String ChoiceName_12_13;
  public String IntegrationCode_12_14;
  public String ChoiceName_12_14;
  public String IntegrationCode_12_15;
  public String ChoiceName_12_15;
  public String IntegrationCode_12_20;
  public String ChoiceName_12_20;
  public String IntegrationCode_12_21;
  public String ChoiceName_12_21;
  public String IntegrationCode_12_22;
  public String ChoiceName_12_22;
  public String IntegrationCode_12_23;
  public String ChoiceName_12_23;
  public String IntegrationCode_12_24;
  public String ChoiceName_12_24;
  public String IntegrationCode_12_25;
  public String ChoiceName_12_25;
  public String IntegrationCode_12_30;
  public String ChoiceName_12_30;
  public String IntegrationCode_12_31;
  public String ChoiceName_12_31;
  public String IntegrationCode_12_32;
  public String ChoiceName_12_32;
  public String IntegrationCode_12_33;
  public String ChoiceName_12_33;
  public String IntegrationCode_12_34;
  public String ChoiceName_12_34;
  public String IntegrationCode_12_35;
  public String ChoiceName_12_35;
  public String IntegrationCode_12_40;
  public String ChoiceName_12_40;
  public String IntegrationCode_12_41;
  public String ChoiceName_12_41;
  public String IntegrationCode_12_42;
  public String ChoiceName_12_42;
  public String IntegrationCode_12_43;
  public String ChoiceName_12_43;
  public String IntegrationCode_12_44;
  public String ChoiceName_12_44;
  public String IntegrationCode_12_45;
  public String ChoiceName_12_45;
  public String IntegrationCode_12_50;
  public String ChoiceName_12_50;
  public String IntegrationCode_12_51;
  public String ChoiceName_12_51;
  public String IntegrationCode_12_52;
  public String ChoiceName_12_52;
  public String IntegrationCode_12_53;
  public String ChoiceName_12_53;
  public String IntegrationCode_12_54;
  public String ChoiceName_12_54;
  public String IntegrationCode_12_55;
  public String ChoiceName_12_55;
  public String IntegrationCode_12_H;
  public String ChoiceName_12_H;
  public String IntegrationCode_12_NH;
  public String ChoiceName_12_NH;
  public int MBC_12;
  public float Odd_12_00;
  public float Odd_12_01;
  public float Odd_12_02;
  public float Odd_12_03;
  public float Odd_12_04;
  public float Odd_12_05;
  public float Odd_12_10;
  public float Odd_12_11;
  public float Odd_12_12;
  public float Odd_12_13;
  public float Odd_12_14;
  public float Odd_12_15;
  public float Odd_12_20;
  public float Odd_12_21;
  public float Odd_12_22;
  public float Odd_12_23;
  public float Odd_12_24;
  public float Odd_12_25;
  public float Odd_12_30;
  public float Odd_12_31;
  public float Odd_12_32;
  public float Odd_12_33;
  public float Odd_12_34;
  public float Odd_12_35;
  public float Odd_12_40;
  public float Odd_12_41;
  public float Odd_12_42;
  public float Odd_12_43;
  public float Odd_12_44;
  public float Odd_12_45;
  public float Odd_12_50;
  public float Odd_12_51;
  public float Odd_12_52;
  public float Odd_12_53;
  public float Odd_12_54;
  public float Odd_12_55;
  public float Odd_12_H;
  public float Odd_12_NH;

  public String GameTypeName_13;
  public String ShortName_13;
  /**
   * Two choices, with the suffixes OVER and UNDER.
   */
  public String IntegrationCode_13_OVER;
  public String ChoiceName_13_OVER;
  public String IntegrationCode_13_UNDER;
  public String ChoiceName_13_UNDER;
  public int MBC_13;
  public float Odd_13_OVER;
  public float Odd_13_UNDER;

  public String GameTypeName_14;
  public String ShortName_14;
  public String IntegrationCode_14_1;
  public String ChoiceName_14_1;
  public String IntegrationCode_14_X;
  public String ChoiceName_14_X;
  public String IntegrationCode_14_2;
  public String ChoiceName_14_2;
  public int MBC_14;
  public float Odd_14_1;
  public float Odd_14_X;
  public float Odd_14_2;

  public String GameTypeName_15;
  public String ShortName_15;
  /**
   * Four choices, with the suffixes 01, 23, 46 and 7P.
   */
  public String IntegrationCode_15_01;
  public String ChoiceName_15_01;
  public String IntegrationCode_15_23;
  public String ChoiceName_15_23;
  public String IntegrationCode_15_46;
  public String ChoiceName_15_46;
  public String IntegrationCode_15_7P;
  public String ChoiceName_15_7P;
  public int MBC_15;
  public float Odd_15_01;
  public float Odd_15_23;
  public float Odd_15_46;
  public float Odd_15_7P;

  public String GameTypeName_16;
  public String ShortName_16;
  public String IntegrationCode_16_1;
  public String ChoiceName_16_1;
  public String IntegrationCode_16_X;
  public String ChoiceName_16_X;
  public String IntegrationCode_16_2;
  public String ChoiceName_16_2;
  public int MBC_16;
  public float Odd_16_1;
  public float Odd_16_X;
  public float Odd_16_2;
  
  public MarketType currentGameType = MarketType.MS;
  /**
   * A java.util.Date that Jackson fills itself, unlike Bet, where CloseDate arrives as a String
   * and is parsed through AppUtils.parseDate.
   */
  public Date CloseDate;

  public int SpecialStatus;
  public int ContentStatus;
  public int StatisticStatus;

  public float HandicapH;
  public float HandicapA;
  public float HomeFH;
  public float VisitorFH;

  public float HandicapEH;
  public float HandicapEA;

  /**
   * Each id pairs with the IntegrationCode_, ChoiceName_ and Odd_ fields above that have the same
   * suffix; for example, ChoiceId_9_X goes with Odd_9_X.
   */
  public int ChoiceId_5_O;
  public int ChoiceId_5_U;
  public int ChoiceId_6_O;
  public int ChoiceId_6_U;
  public int ChoiceId_7_O;
  public int ChoiceId_7_U;
  public int ChoiceId_8_GG;
  public int ChoiceId_8_NG;
  public int ChoiceId_9_1;
  public int ChoiceId_9_X;
  public int ChoiceId_9_2;
  public int ChoiceId_10_12;
  public int ChoiceId_10_1X;
  public int ChoiceId_10_X2;
  public int ChoiceId_11_11;
  public int ChoiceId_11_12;
  public int ChoiceId_11_21;
  public int ChoiceId_11_22;
  public int ChoiceId_11_1X;
  public int ChoiceId_11_2X;
  public int ChoiceId_11_X1;
  public int ChoiceId_11_X2;
  public int ChoiceId_11_XX;

  /**
   * Group 12's 38 ids, declared in the same suffix order as its odds.
   */
  public int ChoiceId_12_00;
  public int ChoiceId_12_01;
  public int ChoiceId_12_02;
  public int ChoiceId_12_03;
  public int ChoiceId_12_04;
  public int ChoiceId_12_05;
  public int ChoiceId_12_10;
  public int ChoiceId_12_11;
  public int ChoiceId_12_12;
  public int ChoiceId_12_13;
  public int ChoiceId_12_14;
  public int ChoiceId_12_15;
  public int ChoiceId_12_20;
  public int ChoiceId_12_21;
  public int ChoiceId_12_22;
  public int ChoiceId_12_23;
  public int ChoiceId_12_24;
  public int ChoiceId_12_25;
  public int ChoiceId_12_30;
  public int ChoiceId_12_31;
  public int ChoiceId_12_32;
  public int ChoiceId_12_33;
  public int ChoiceId_12_34;
  public int ChoiceId_12_35;
  public int ChoiceId_12_40;
  public int ChoiceId_12_41;
  public int ChoiceId_12_42;
  public int ChoiceId_12_43;
  public int ChoiceId_12_44;
  public int ChoiceId_12_45;
  public int ChoiceId_12_50;
  public int ChoiceId_12_51;
  public int ChoiceId_12_52;
  public int ChoiceId_12_53;
  public int ChoiceId_12_54;
  public int ChoiceId_12_55;
  public int ChoiceId_12_H;
  public int ChoiceId_12_NH;

  public int ChoiceId_13_OVER;
  public int ChoiceId_13_UNDER;
  public int ChoiceId_14_1;
  public int ChoiceId_14_X;
  public int ChoiceId_14_2;
  public int ChoiceId_15_01;
  public int ChoiceId_15_23;
  public int ChoiceId_15_46;
  public int ChoiceId_15_7P;
  public int ChoiceId_16_1;
  public int ChoiceId_16_X;
  public int ChoiceId_16_2;
  
  public float Limit;
}
