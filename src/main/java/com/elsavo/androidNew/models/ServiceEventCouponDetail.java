/*
 * One bet line on an event coupon, carrying codes, bet and game type ids, two choice ids and
 * names, two odds and home and away handicaps.
 */
package com.elsavo.androidNew.models;

public class ServiceEventCouponDetail extends BaseModel {
    public String Code;
    public String IntegrationCode;
    public String IntegrationCode2;
    public int BetId;
    public int BetTypeId;
    public int GameType;
    public int GameTypeId;
    public String LongGameTypeName;
    public String GameTypeName;
    public int SpecialEvent;
    public int ChoiceId;
    public int ChoiceId2;
    public String ChoiceName;
    public String ChoiceName2;
    public String BetName;
    public float Odd;
    public float Odd2;
    public float HandicapH;
    public float HandicapA;
    public int MBC;
    public boolean StandartFlag;
}
