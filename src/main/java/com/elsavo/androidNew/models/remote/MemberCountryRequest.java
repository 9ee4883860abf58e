/*
 * Adds no parameters; fetches the member country list.
 */
package com.elsavo.androidNew.models.remote;

public class MemberCountryRequest extends RequestBase {

    public MemberCountryRequest() {
        url = "/MemberService.asmx/GetMemberCountries";
    }
}
