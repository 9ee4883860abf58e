// Stand-in of the app's web service, written for this project: ContentService (home headings,
// live-bet menu, contact form).
package stubs.service;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public final class ContentService {
    static void register(Map<String, Endpoint> m) {
        m.put("/ContentService.asmx/GetMobileHeadings", b -> headings());
        m.put("/ContentService.asmx/GetFrontEndLiveBetMenuList", b -> liveBetMenu());
        m.put("/ContentService.asmx/GetContactFormSubjects", b -> Store.seed("contact.json").get("Subjects"));
        m.put("/ContentService.asmx/SendContactForm", ContentService::sendContactForm);
    }

    /** Keeps the member's message (data/contact.json "Messages") under the subject it names; true once kept. */
    static Object sendContactForm(JsonNode b) throws ServiceError {
        int memberId = Store.member(b.path("memberid").asInt()).path("MemberId").asInt();
        JsonNode subject = null;
        for (JsonNode s : Store.seed("contact.json").get("Subjects"))
            if (s.path("Id").asInt() == b.path("subjectid").asInt()) subject = s;
        if (subject == null) throw new ServiceError(14, "INVALID_SUBJECT", "Konu başlığı seçiniz.");
        if (b.path("message").asText().trim().isEmpty())
            throw new ServiceError(14, "MISSING_FIELD", "Mesajınızı yazınız.");
        ((ArrayNode) Store.seed("contact.json").get("Messages")).addObject().put("MessageId", Store.newId())
                .put("MemberId", memberId).put("SubjectId", subject.path("Id").asInt())
                .put("Subject", subject.path("Description").asText()).put("Message", b.path("message").asText())
                .put("Date", Store.date(Store.now()));
        return true;
    }

    /** data/headings.json; each heading's BetId becomes Details, the event as a Bet while it is open. */
    static ArrayNode headings() {
        ArrayNode out = Store.JSON.createArrayNode();
        for (JsonNode h : Store.seed("headings.json")) {
            ObjectNode heading = ((ObjectNode) h).deepCopy();
            heading.remove("BetId");
            ObjectNode event = Events.event(h.path("BetId").asInt());
            heading.set("Details", event != null && Events.isOpen(event) ? Events.bet(event) : null);
            out.add(heading);
        }
        return out;
    }

    /**
     * data/livebets.json: live betting on the event PreBetId starts at its CloseDate and lasts
     * LiveMinutes. Those not yet over, earliest first; no BetStartDate/BetCloseDate keys.
     */
    static List<ObjectNode> liveBetMenu() {
        List<ObjectNode> out = new ArrayList<>();
        for (JsonNode l : Store.seed("livebets.json")) {
            ObjectNode event = Events.event(l.path("PreBetId").asInt());
            long startDate = Events.closeTime(event);
            long closeDate = startDate + l.path("LiveMinutes").asLong() * 60000;
            if (closeDate <= Store.now()) continue;
            ObjectNode bet = Store.JSON.createObjectNode();
            bet.put("BetId", l.path("BetId").asInt());
            bet.put("PreBetId", event.path("BetId").asInt());
            bet.put("BetName", event.path("BetName").asText());
            bet.put("StartDate", Store.date(startDate));
            bet.put("CloseDate", Store.date(closeDate));
            out.add(bet);
        }
        out.sort(Comparator.comparingLong(b -> Events.closeTime(Events.event(b.path("PreBetId").asInt()))));
        return out;
    }
}
