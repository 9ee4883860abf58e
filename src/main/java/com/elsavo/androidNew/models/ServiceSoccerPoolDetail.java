/*
 * One column of a soccer pool coupon, identified by ColumnId and ColumnCode.
 */
package com.elsavo.androidNew.models;

public class ServiceSoccerPoolDetail extends BaseModel {

    public int ColumnId;
    public String ColumnCode;

    /**
     * Choice1 through Choice15 hold one string per numbered position, fifteen in all, and each is
     * null until set.
     */
    public String Choice1;
    public String Choice2;
    public String Choice3;
    public String Choice4;
    public String Choice5;
    public String Choice6;
    public String Choice7;
    public String Choice8;
    public String Choice9;
    public String Choice10;
    public String Choice11;
    public String Choice12;
    public String Choice13;
    public String Choice14;
    public String Choice15;
}
