// Stand-in of the app's web service, written for this project: EventService (bet types, bet
// program and specials, a bet's markets, statistics and tipster comments, top sellers and what
// members play, live scores and live betting, bet coupons) and MemberService GetFrontEndCoupons.
// The program is data/events.json (see Events); live scores and live odds are worked out in
// LiveScores, statistics in Teams, coupons in BetCoupons.
package stubs.service;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public final class EventService {
    private static final Locale TR = new Locale("tr", "TR");
    /** The bet types the menu knows, in menu order, and their names. */
    private static final int[] TYPES = {3, 4, 7, 12, 6, 9, 13, 30, 31, 40, 41};
    private static final String[] TYPE_NAMES = {"Futbol", "Basketbol", "Voleybol", "Hentbol", "Tenis", "Motor Sporları",
            "Diğer", "Futbol Özel", "Futbol Uzun Vadeli", "Basketbol Özel", "Basketbol Uzun Vadeli"};
    private static final String[][] AUTHORS = {{"11", "Murat Şahin"}, {"12", "Elif Arslan"}, {"13", "Burak Çelik"},
            {"14", "Zeynep Aksoy"}};
    private static final String[] REASONS = {"%s için son maçların istatistikleri bu tercihi destekliyor.",
            "%s öncesinde form durumu bu tahmini öne çıkarıyor.", "%s için oranın değerli olduğunu düşünüyorum.",
            "%s öncesi sakat ve cezalı listesi bu tercihi güçlendiriyor."};

    /** How often members played one choice of an open event: the event's share of Played plus coupon picks. */
    private record Play(JsonNode event, ObjectNode odd, double count) {
    }

    static void register(Map<String, Endpoint> m) {
        String e = "/EventService.asmx/";
        m.put(e + "GetActiveEventTypes", b -> betTypes());
        m.put(e + "GetFrontEndBetListNew", b -> betList(b, false));
        m.put(e + "GetFrontEndSpecialBetListNew", b -> betList(b, true));
        m.put(e + "GetFrontEndBetListRemainsNew", EventService::remains);
        m.put(e + "GetEventBetStatistics", Teams::stats);
        m.put(e + "GetFrontEndEventsCommentNew", EventService::comments);
        m.put(e + "GetPopularEventsNew", EventService::topSellers);
        m.put(e + "GetEventPopularWinningEvents", EventService::whatTheyPlay);
        m.put(e + "GetFrontEndLiveBetListPivot", LiveScores::liveBetDetail);
        m.put(e + "GetEventBetLiveScoreShortList", LiveScores::liveScores);
        m.put(e + "GetLiveScoreByProviderBetId", LiveScores::liveScoreDetail);
        m.put(e + "GetLiveOddStatus", LiveScores::liveOddStatus);
        m.put(e + "VerifyCoupon", b -> BetCoupons.play(b, false));
        m.put(e + "PlayCoupon", b -> BetCoupons.play(b, true));
        m.put(e + "GetEventCouponExtended", BetCoupons::detail);
        m.put(e + "CancelCoupon", BetCoupons::cancel);
        m.put("/MemberService.asmx/GetFrontEndCoupons", BetCoupons::list);
    }

    /** The bet type an event is listed under: its sport, or 30/31 and 40/41 for soccer and basketball specials / long-term bets. */
    private static int type(JsonNode event) {
        int sport = event.path("BetTypeId").asInt();
        return Events.isSpecial(event) && (sport == 3 || sport == 4) ? sport * 10 + (event.path("SpecialEvent").asInt() == 1 ? 0 : 1) : sport;
    }

    /** GetActiveEventTypes: each bet type with open events and their number (BetType). */
    static ArrayNode betTypes() {
        Map<Integer, Integer> counts = new HashMap<>();
        for (JsonNode event : Events.events())
            if (Events.isOpen(event)) counts.merge(type(event), 1, Integer::sum);
        ArrayNode out = Store.JSON.createArrayNode();
        for (int i = 0; i < TYPES.length; i++)
            if (counts.containsKey(TYPES[i]))
                out.addObject().put("EventTypeId", TYPES[i]).put("EventTypeName", TYPE_NAMES[i]).put("Count", counts.get(TYPES[i]));
        return out;
    }

    /**
     * GetFrontEndBetListNew / GetFrontEndSpecialBetListNew: the open events of bettypeid, by leagueid
     * (comma list), interval (1 next 3 hours, 2 today, 3 tomorrow, 4 all) and findstr (in code, name or
     * league), by CloseDate then Code. Regular events as Bet with every market; specials one row per choice.
     */
    static List<ObjectNode> betList(JsonNode b, boolean special) {
        List<String> leagues = Arrays.asList(b.path("leagueid").asText("").split(","));
        String find = b.path("findstr").asText("").toUpperCase(TR);
        int interval = b.path("interval").asInt(4);
        LocalDate today = LocalDate.now();
        List<JsonNode> events = new ArrayList<>();
        for (JsonNode event : Events.events()) {
            long close = Events.closeTime(event);
            LocalDate day = Instant.ofEpochMilli(close).atZone(ZoneId.systemDefault()).toLocalDate();
            String league = Events.league(event.path("LeagueId").asInt()).path("LeagueName").asText();
            if (Events.isSpecial(event) != special || event.path("BetTypeId").asInt() != b.path("bettypeid").asInt()
                    || !Events.isOpen(event) || !leagues.get(0).isEmpty() && !leagues.contains(event.path("LeagueId").asText())
                    || interval == 1 && close > Store.now() + 3 * 3600000L || interval == 2 && !day.equals(today)
                    || interval == 3 && !day.equals(today.plusDays(1))) continue;
            if (find.isEmpty() || event.path("Code").asText().contains(find) || event.path("BetName").asText().toUpperCase(TR).contains(find)
                    || league.toUpperCase(TR).contains(find)) events.add(event);
        }
        events.sort(Comparator.comparingLong(Events::closeTime).thenComparingInt(e -> e.path("Code").asInt()));
        List<ObjectNode> out = new ArrayList<>();
        for (JsonNode event : events) {
            if (!special) out.add(Events.bet(event));
            else
                for (JsonNode choice : event.path("Choices"))
                    out.add(Events.bet(event).put("GameTypeId", event.path("GameTypeId").asInt())
                            .put("GameTypeName", event.path("GameTypeName").asText())
                            .put("GameTypeShortName", event.path("GameTypeShortName").asText())
                            .put("GameTypeViewOrder", event.path("GameTypeViewOrder").asInt())
                            .put("ChoiceId", choice.path("ChoiceId").asInt()).put("ChoiceName", choice.path("ChoiceName").asText())
                            .put("Value", choice.path("Value").asDouble())
                            .put("IntegrationCode", String.valueOf(event.path("BetId").asInt() * 1000 + choice.path("ChoiceId").asInt())));
        }
        return out;
    }

    /** GetFrontEndBetListRemainsNew: the open event with every market's current odds (Bet). */
    static ObjectNode remains(JsonNode b) throws ServiceError {
        ObjectNode event = Events.event(b.path("betid").asInt());
        if (event == null) throw new ServiceError(24, "EVENT_NOT_FOUND", "Bahis bulunamadı.");
        if (!Events.isOpen(event)) throw new ServiceError(41, "EVENT_CLOSED", "Bu bahis oyuna kapanmıştır.");
        return Events.bet(event);
    }

    /** GetFrontEndEventsCommentNew: two tipsters' picks for the event, drawn from its BetId (Comment). */
    static ArrayNode comments(JsonNode b) {
        ArrayNode out = Store.JSON.createArrayNode();
        ObjectNode event = Events.event(b.path("betid").asInt());
        if (event == null) return out;
        List<JsonNode> offers = new ArrayList<>();
        for (JsonNode choice : event.path("Choices"))
            offers.add(((ObjectNode) choice.deepCopy()).put("GameTypeShortName", event.path("GameTypeShortName").asText()));
        for (JsonNode market : Events.markets())
            for (JsonNode odd : Events.odds(event, market))
                if (odd.path("Value").asDouble() < 3) offers.add(odd);
        Random r = new Random(event.path("BetId").asLong());
        int first = r.nextInt(AUTHORS.length);
        for (int i = 0; i < 2 && !offers.isEmpty(); i++) {
            String[] author = AUTHORS[(first + i) % AUTHORS.length];
            JsonNode odd = offers.get(r.nextInt(offers.size()));
            out.addObject().put("BetId", event.path("BetId").asInt()).put("AuthorId", Integer.parseInt(author[0]))
                    .put("AuthorName", author[1]).put("ShortName", odd.path("GameTypeShortName").asText())
                    .put("MBC", event.path("MBC").asInt()).put("Odd", odd.path("Value").asDouble())
                    .put("tr_ChoiceName", odd.path("ChoiceName").asText())
                    .put("ContentDesc", String.format(REASONS[r.nextInt(REASONS.length)], event.path("BetName").asText())
                            + " Tercihim: " + odd.path("GameTypeShortName").asText() + " " + odd.path("ChoiceName").asText() + ".");
        }
        return out;
    }

    /**
     * The plays of every choice of the open regular events of a sport (0 = all): Played is shared
     * evenly among the markets with Ratios (MS alone without), within a market by Ratios or else by
     * the odds' implied chances; each pick on a member's coupon (not cancelled) adds one.
     */
    private static Map<JsonNode, List<Play>> plays(int sport) throws ServiceError {
        BetCoupons.ensureSeeded();
        Map<String, Integer> picks = new HashMap<>();
        for (ObjectNode c : Store.coupons)
            if (c.path("CouponKind").asInt() == 0 && c.path("Status").asInt() != 3)
                for (JsonNode line : c.path("_detail").path("Events"))
                    for (String n : new String[] {"", "2"})
                        picks.merge(line.path("BetId").asInt() + ":" + line.path("ChoiceId" + n).asInt(), 1, Integer::sum);
        Map<JsonNode, List<Play>> out = new LinkedHashMap<>();
        for (JsonNode event : Events.events()) {
            if (Events.isSpecial(event) || !Events.isOpen(event) || sport != 0 && event.path("BetTypeId").asInt() != sport) continue;
            JsonNode ratios = event.path("Ratios");
            int rated = ratios.isMissingNode() ? 1 : ratios.size();
            List<Play> plays = new ArrayList<>();
            for (JsonNode market : Events.markets()) {
                String key = market.path("Key").asText();
                boolean shared = ratios.isMissingNode() ? key.equals("MS") : ratios.has(key);
                ArrayNode odds = Events.odds(event, market);
                double chances = 0;
                for (JsonNode odd : odds) chances += 1 / odd.path("Value").asDouble();
                for (JsonNode odd : odds) {
                    double share = !shared ? 0 : ratios.has(key) ? odd.path("OddRatio").asDouble() / 100 : 1 / odd.path("Value").asDouble() / chances;
                    double count = event.path("Played").asInt() * share / rated
                            + picks.getOrDefault(event.path("BetId").asInt() + ":" + odd.path("ChoiceId").asInt(), 0);
                    if (count > 0) plays.add(new Play(event, (ObjectNode) odd, count));
                }
            }
            plays.sort(Comparator.comparingDouble(Play::count).reversed());
            out.put(event, plays);
        }
        return out;
    }

    private static double total(List<Play> plays) {
        double total = 0;
        for (Play p : plays) total += p.count();
        return total;
    }

    /**
     * GetPopularEventsNew: the 20 most played open events of populareventtype ("1" soccer, "2"
     * basketball, "3" volleyball, "4" all), each with its three most played odds and their share
     * in % as OddRatio (TopSellerBet).
     */
    static List<ObjectNode> topSellers(JsonNode b) throws ServiceError {
        String filter = b.path("populareventtype").asText("4");
        Map<JsonNode, List<Play>> plays = plays(filter.equals("1") ? 3 : filter.equals("2") ? 4 : filter.equals("3") ? 7 : 0);
        List<JsonNode> events = new ArrayList<>(plays.keySet());
        events.sort(Comparator.comparingDouble((JsonNode e) -> total(plays.get(e))).reversed());
        List<ObjectNode> out = new ArrayList<>();
        for (JsonNode event : events.subList(0, Math.min(20, events.size()))) {
            List<Play> top = plays.get(event);
            JsonNode league = Events.league(event.path("LeagueId").asInt());
            ObjectNode row = Store.JSON.createObjectNode().put("BetId", event.path("BetId").asInt())
                    .put("BetTypeId", event.path("BetTypeId").asInt()).put("BetName", event.path("BetName").asText())
                    .put("Code", event.path("Code").asInt()).put("LeagueId", league.path("LeagueId").asInt())
                    .put("LeagueName", league.path("LeagueName").asText()).put("LeagueShortName", league.path("LeagueShortName").asText())
                    .put("GameTypeId", top.isEmpty() ? 0 : top.get(0).odd().path("GameTypeId").asInt())
                    .put("MBC", event.path("MBC").asInt()).put("CloseDate", Store.date(Events.closeTime(event)))
                    .put("HandicapH", event.path("HandicapH").asDouble()).put("HandicapA", event.path("HandicapA").asDouble())
                    .put("PopularEventTypeId", filter.matches("\\d+") ? Integer.parseInt(filter) : 4);
            ArrayNode odds = row.putArray("PopularEventsOdds");
            double played = 0;  // shares rounded on the running sum, so together they never pass 100
            for (Play p : top.subList(0, Math.min(3, top.size()))) {
                long before = Math.round(played * 100 / total(top));
                played += p.count();
                odds.add(p.odd().deepCopy().put("OddRatio", Math.round(played * 100 / total(top)) - before));
            }
            out.add(row);
        }
        return out;
    }

    /**
     * GetEventPopularWinningEvents: for eventtype (null = all, else a sport code) the 20 most played
     * picks, the top one of each open event, with their player counts (PopularBet).
     */
    static List<ObjectNode> whatTheyPlay(JsonNode b) throws ServiceError {
        String type = b.path("eventtype").asText("");
        List<Play> top = new ArrayList<>();
        for (List<Play> plays : plays(type.matches("\\d+") ? Integer.parseInt(type) : 0).values())
            if (!plays.isEmpty()) top.add(plays.get(0));
        top.sort(Comparator.comparingDouble(Play::count).reversed());
        List<ObjectNode> out = new ArrayList<>();
        for (Play p : top.subList(0, Math.min(20, top.size()))) {
            JsonNode event = p.event(), league = Events.league(event.path("LeagueId").asInt());
            out.add(Store.JSON.createObjectNode().put("BetId", event.path("BetId").asInt())
                    .put("BetTypeId", event.path("BetTypeId").asInt()).put("Code", event.path("Code").asInt())
                    .put("tr_value", event.path("BetName").asText()).put("MBC", event.path("MBC").asInt())
                    .put("LeagueId", league.path("LeagueId").asInt()).put("tr_LeagueName", league.path("LeagueName").asText())
                    .put("LeagueShortName", league.path("LeagueShortName").asText())
                    .put("CloseDate", Store.date(Events.closeTime(event))).put("GameTypeId", p.odd().path("GameTypeId").asInt())
                    .put("GameTypeName", p.odd().path("GameTypeName").asText()).put("ShortName", p.odd().path("GameTypeShortName").asText())
                    .put("ChoiceId", p.odd().path("ChoiceId").asInt()).put("tr_ChoiceName", p.odd().path("ChoiceName").asText())
                    .put("Odd", p.odd().path("Value").asDouble()).put("TotalMemberCount", Math.round(p.count()))
                    .put("HandicapH", event.path("HandicapH").asDouble()).put("HandicapA", event.path("HandicapA").asDouble())
                    .put("Limit", event.path("Limit").asDouble()).put("HomeFH", event.path("HandicapFH").asDouble())
                    .put("VisitorFH", event.path("HandicapFA").asDouble()));
        }
        return out;
    }
}
