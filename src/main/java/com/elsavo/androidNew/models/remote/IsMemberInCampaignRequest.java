/*
 * Asks whether the given member is enrolled in the given campaign.
 */
package com.elsavo.androidNew.models.remote;

public class IsMemberInCampaignRequest extends RequestBase {

    public IsMemberInCampaignRequest() {
        url = "/MemberService.asmx/IsMemberInCampaign";
    }

    public int campaignid;
    public int memberid;
}
