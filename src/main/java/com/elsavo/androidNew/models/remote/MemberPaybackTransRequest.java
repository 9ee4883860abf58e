/*
 * Lists a member's payback transactions between two java.util.Date bounds; both dates start null.
 */
package com.elsavo.androidNew.models.remote;

import java.util.Date;

public class MemberPaybackTransRequest extends RequestBase {

    public MemberPaybackTransRequest() {
        url = "/MemberService.asmx/GetMemberPaybackTrans";
    }

    public int memberid;
    public Date startdate;
    public Date enddate;
}
