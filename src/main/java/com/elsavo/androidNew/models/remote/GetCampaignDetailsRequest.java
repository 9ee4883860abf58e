/*
 * Fetches campaign details by status, which starts at 1 unless the caller changes it.
 */
package com.elsavo.androidNew.models.remote;

public class GetCampaignDetailsRequest extends RequestBase {

    public GetCampaignDetailsRequest() {
        url = "/ContentService.asmx/GetCampaignDetails";
    }

    public int status = 1;
}
