// Stand-in of the app's web service, written for this project: the betting program of
// data/events.json (markets, leagues, events) and the Bet / Odd objects the app reads built from it.
// An event with "Odds" is a regular event (GetFrontEndBetListNew); one with "Choices" is a special
// one (GetFrontEndSpecialBetListNew, SpecialEvent 1 = special, 2 = long-term). CloseIn is in minutes
// from the service's start (Store.at); negative = already started.
package stubs.service;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

public final class Events {
    private static final String[] EVENT_FIELDS = {"BetId", "Code", "BetTypeId", "LeagueId", "BetName", "MBC",
            "SpecialEvent", "HandicapH", "HandicapA", "HandicapFH", "HandicapFA", "Limit"};
    private static final String[] LEAGUE_FIELDS = {"LeagueName", "LeagueShortName", "LeagueViewOrder",
            "CountryId", "CountryName", "CountryViewOrder"};

    public static JsonNode markets() {
        return Store.seed("events.json").get("markets");
    }

    public static JsonNode leagues() {
        return Store.seed("events.json").get("leagues");
    }

    public static ArrayNode events() {
        return (ArrayNode) Store.seed("events.json").get("events");
    }

    public static ObjectNode event(int betId) {
        for (JsonNode e : events())
            if (e.path("BetId").asInt() == betId) return (ObjectNode) e;
        return null;
    }

    public static JsonNode league(int leagueId) {
        for (JsonNode l : leagues())
            if (l.path("LeagueId").asInt() == leagueId) return l;
        return null;
    }

    /** A market by its Key ("MS", "AU25", ...) */
    public static JsonNode market(String key) {
        for (JsonNode m : markets())
            if (m.path("Key").asText().equals(key)) return m;
        return null;
    }

    public static long closeTime(JsonNode event) {
        return Store.at(event.path("CloseIn").asDouble());
    }

    public static boolean isOpen(JsonNode event) {
        return closeTime(event) > Store.now();
    }

    public static boolean isSpecial(JsonNode event) {
        return event.has("Choices");
    }

    /** A regular event as the app's Bet: event and league fields, CloseDate, Status, OddCnt and every Odds* array. */
    public static ObjectNode bet(JsonNode event) {
        ObjectNode bet = Store.JSON.createObjectNode();
        for (String f : EVENT_FIELDS)
            if (event.has(f)) bet.set(f, event.get(f));
        JsonNode league = league(event.path("LeagueId").asInt());
        for (String f : LEAGUE_FIELDS)
            bet.set(f, league.get(f));
        bet.put("CloseDate", Store.date(closeTime(event)));
        bet.put("Status", 1);
        int count = 0;
        for (JsonNode m : markets()) {
            if (!event.path("Odds").has(m.path("Key").asText())) continue;
            ArrayNode odds = odds(event, m);
            bet.set(m.path("Array").asText(), odds);
            count += odds.size();
        }
        bet.put("OddCnt", count);
        return bet;
    }

    /**
     * The event's odds of one market as the app's Odd objects. Values in the seed follow the market's
     * Choices (null = not offered); optional "Ratios" (% played) and "PreviousOdds" have the same shape.
     */
    public static ArrayNode odds(JsonNode event, JsonNode market) {
        String key = market.path("Key").asText();
        JsonNode values = event.path("Odds").path(key);
        ArrayNode out = Store.JSON.createArrayNode();
        int betId = event.path("BetId").asInt();
        JsonNode choices = market.path("Choices");
        for (int i = 0; i < choices.size(); i++) {
            if (values.path(i).isMissingNode() || values.path(i).isNull()) continue;
            int choiceId = choices.get(i).path("ChoiceId").asInt();
            ObjectNode o = out.addObject();
            o.put("OddId", betId * 1000 + choiceId);
            o.put("BetId", betId);
            o.put("ChoiceId", choiceId);
            o.put("ChoiceName", choices.get(i).path("ChoiceName").asText());
            o.put("GameTypeId", market.path("GameTypeId").asInt());
            o.put("GameTypeName", market.path("GameTypeName").asText());
            o.put("GameTypeShortName", market.path("GameTypeShortName").asText());
            o.put("Value", values.get(i).asDouble());
            o.put("PreviousValue", event.path("PreviousOdds").path(key).path(i).asDouble(0));
            o.put("MBC", event.path("MBC").asInt());
            o.put("IntegrationCode", String.valueOf(betId * 1000 + choiceId));
            o.put("OddRatio", event.path("Ratios").path(key).path(i).asDouble(0));
        }
        return out;
    }
}
