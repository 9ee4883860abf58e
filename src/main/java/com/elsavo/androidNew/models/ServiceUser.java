/*
 * User account record in which dates, status and login details are all plain strings.
 */
package com.elsavo.androidNew.models;

public class ServiceUser extends BaseModel {

    public int UserId;


    public String Username;
    public String Password;
    public String EMail;
    public String Status;
    public String Name;
    public String LastName;
    public String NTLogin;
    public String SessionId;
    public String LastLogin;
    public String CreateDate;
    public String UpdateDate;
    public String LastIP;
    public String CreateBy;
    public String UpdateBy;
    /**
     * A boxed Boolean, so it can be null when unset, while the int TryCount defaults to 0.
     */
    public Boolean LogAccount;
    public int TryCount;
}
