/*
 * Sends a device code, device type and isdelete flag; memberid is taken from AppGlobals when the
 * object is built, so a later change does not reach it.
 */
package com.elsavo.androidNew.models.remote;

import com.elsavo.androidNew.AppGlobals;

public class RegisterDeviceRequest extends RequestBase {

    public RegisterDeviceRequest() {
        url = "/MemberService.asmx/RegisterOrUnRegisterDevice";
    }

    public int memberid = AppGlobals.getMemberId();
    public String devicecode;
    public int devicetype;
    public Boolean isdelete;
}
