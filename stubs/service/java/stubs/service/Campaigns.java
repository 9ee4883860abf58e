// Stand-in of the app's web service, written for this project: campaigns (ContentService
// GetCampaignDetails; MemberService IsMemberInCampaign, SubscribeCampaign). data/campaigns.json holds
// the image paths relative to the image host, the view and subscription windows in days from the
// service's start (ViewStartDay ... SubscrEndDay) and the MemberIds that joined (Members).
package stubs.service;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Map;

public final class Campaigns {
    private static final String IMAGES = "http://images.tahmo.example/";
    private static final String[] PHOTOS = {"SmallPhotoOrijinal", "LargePhotoOrijinal", "ResultSmallPhotoOrijinal",
            "ResultLargePhotoOrijinal"};
    private static final String[] DATES = {"ViewStart", "ViewEnd", "SubscrStart", "SubscrEnd"};

    static void register(Map<String, Endpoint> m) {
        m.put("/ContentService.asmx/GetCampaignDetails", b -> campaigns(b.path("status").asInt()));
        m.put("/MemberService.asmx/IsMemberInCampaign", b -> {
            JsonNode c = campaign(b.path("campaignid").asInt());
            return c != null && joined(c, b.path("memberid").asInt());
        });
        m.put("/MemberService.asmx/SubscribeCampaign", Campaigns::subscribe);
    }

    static long day(JsonNode campaign, String date) {
        return Store.at(campaign.path(date + "Day").asDouble() * 1440);
    }

    static JsonNode campaign(int campaignId) {
        for (JsonNode c : Store.seed("campaigns.json"))
            if (c.path("CampaignId").asInt() == campaignId) return c;
        return null;
    }

    static boolean joined(JsonNode campaign, int memberId) {
        for (JsonNode id : campaign.path("Members"))
            if (id.asInt() == memberId) return true;
        return false;
    }

    /** Campaigns of that Status inside their view window, with "/Date()/" dates and absolute image URLs. */
    static ArrayNode campaigns(int status) {
        ArrayNode out = Store.JSON.createArrayNode();
        for (JsonNode c : Store.seed("campaigns.json")) {
            if (c.path("Status").asInt() != status || day(c, "ViewStart") > Store.now() || day(c, "ViewEnd") <= Store.now())
                continue;
            ObjectNode campaign = out.addObject().setAll((ObjectNode) c);
            campaign.remove("Members");
            for (String d : DATES) {
                campaign.remove(d + "Day");
                campaign.put(d + "Date", Store.date(day(c, d)));
            }
            for (String p : PHOTOS)
                if (c.path(p).isTextual()) campaign.put(p, IMAGES + c.path(p).asText());
        }
        return out;
    }

    /** Joins the member to the campaign while its subscription window is open; joining again is harmless. */
    static Object subscribe(JsonNode b) throws ServiceError {
        int memberId = Store.member(b.path("memberid").asInt()).path("MemberId").asInt();
        JsonNode c = campaign(b.path("campaignid").asInt());
        if (c == null) throw new ServiceError(24, "CAMPAIGN_NOT_FOUND", "Kampanya bulunamadı.");
        if (day(c, "SubscrStart") > Store.now())
            throw new ServiceError(63, "CAMPAIGN_NOT_OPEN", "Bu kampanyaya katılım henüz başlamamıştır.");
        if (day(c, "SubscrEnd") <= Store.now())
            throw new ServiceError(63, "CAMPAIGN_NOT_OPEN", "Bu kampanyaya katılım süresi sona ermiştir.");
        if (!joined(c, memberId)) ((ArrayNode) c.get("Members")).add(memberId);
        return true;
    }
}
