/*
 * Subscribes a member to a campaign by campaign id and member id.
 */
package com.elsavo.androidNew.models.remote;

public class SubscribeCampaignRequest extends RequestBase {

    public SubscribeCampaignRequest() {
        url = "/MemberService.asmx/SubscribeCampaign";
    }

    public int campaignid;
    public int memberid;

}
