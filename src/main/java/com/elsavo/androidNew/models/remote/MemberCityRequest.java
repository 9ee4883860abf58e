/*
 * Adds no parameters; fetches the member city list.
 */
package com.elsavo.androidNew.models.remote;

public class MemberCityRequest extends RequestBase {

    public MemberCityRequest() {
        url = "/MemberService.asmx/GetMemberCities";
    }
}
