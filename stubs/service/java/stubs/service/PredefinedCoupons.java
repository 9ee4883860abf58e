// Stand-in of the app's web service, written for this project: ContentService
// GetPredefinedCouponsWithDetails, the commentators' coupons (AuthorId > 0; their photos are
// PredefinedCouponAuthors/{AuthorId}.jpg on the image host) and the ready-made ones (AuthorId 0).
// data/predefined.json gives each coupon's picks (BetId, market Key, ChoiceId, Banko), its multiplier
// (Multiply) and, for a system coupon, the system sizes among the non-banko picks (Systems; null =
// combined). Odds come from the current program (Events); a coupon is offered while all its events are open.
package stubs.service;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

public final class PredefinedCoupons {
    private static final String[] COUPON_FIELDS = {"CouponId", "Status", "AuthorId", "AuthorName", "TypeId", "TypeName",
            "GroupId", "GroupName", "ViewOrder", "PlayCount"};
    private static final String[] BET_FIELDS = {"BetId", "Code", "BetTypeId", "LeagueId", "BetName", "MBC", "SpecialEvent",
            "HandicapH", "HandicapA", "LeagueShortName", "CloseDate"};
    /** Request key and coupon field of the optional filters. */
    private static final String[][] FILTERS = {{"typeid", "TypeId"}, {"groupid", "GroupId"}, {"authorid", "AuthorId"}};

    static void register(Map<String, Endpoint> m) {
        m.put("/ContentService.asmx/GetPredefinedCouponsWithDetails", PredefinedCoupons::coupons);
    }

    /** The coupons of the requested Status (and TypeId, GroupId, AuthorId when given) whose events are all open. */
    static ArrayNode coupons(JsonNode b) {
        ArrayNode out = Store.JSON.createArrayNode();
        next:
        for (JsonNode c : Store.seed("predefined.json")) {
            if (c.path("Status").asInt() != b.path("status").asInt()) continue;
            for (String[] f : FILTERS)
                if (b.hasNonNull(f[0]) && !b.path(f[0]).asText().equals(c.path(f[1]).asText())) continue next;
            for (JsonNode p : c.path("Picks"))
                if (!Events.isOpen(Events.event(p.path("BetId").asInt()))) continue next;
            out.add(coupon(c));
        }
        return out;
    }

    /**
     * Price = multiplier × columns; MaxOdd = the sum of the columns' odds (the bankos' odds in every
     * column); MaxPrize = MaxOdd × multiplier. Combinations, as the app sends it to PlayCoupon: the
     * pick count of a combined coupon, else each system size plus the banko count, comma-separated.
     */
    static ObjectNode coupon(JsonNode c) {
        ObjectNode coupon = Store.JSON.createObjectNode();
        for (String f : COUPON_FIELDS)
            coupon.set(f, c.get(f));
        ArrayNode details = Store.JSON.createArrayNode();
        List<Double> odds = new ArrayList<>();
        double bankoOdd = 1;
        int bankos = 0;
        long closeDate = Long.MAX_VALUE;
        for (JsonNode p : c.path("Picks")) {
            ObjectNode d = detail(p);
            d.set("TypeId", c.get("TypeId"));
            details.add(d);
            closeDate = Math.min(closeDate, Events.closeTime(Events.event(p.path("BetId").asInt())));
            if (p.path("Banko").asBoolean()) {
                bankoOdd *= d.path("Odd").asDouble();
                bankos++;
            } else odds.add(d.path("Odd").asDouble());
        }
        List<Integer> sizes = new ArrayList<>();
        for (JsonNode s : c.path("Systems"))
            sizes.add(s.asInt());
        if (sizes.isEmpty()) sizes.add(odds.size());
        StringJoiner combinations = new StringJoiner(",");
        double columns = 0, maxOdd = 0;
        for (int k : sizes) {
            combinations.add(String.valueOf(k + bankos));
            columns += sum(Collections.nCopies(odds.size(), 1.0), k);
            maxOdd += bankoOdd * sum(odds, k);
        }
        int multiply = c.path("Multiply").asInt();
        for (JsonNode d : details)
            ((ObjectNode) d).put("Multiply", multiply).put("Combinations", combinations.toString());
        coupon.put("Price", multiply * (int) Math.round(columns));
        coupon.put("MaxOdd", Math.round(maxOdd * 100) / 100.0);
        coupon.put("MaxPrize", Math.round(maxOdd * multiply * 100) / 100.0);
        coupon.put("CloseDate", Store.date(closeDate));
        coupon.set("Details", details);
        return coupon;
    }

    /** One pick as the app's PredefinedBet: the event's fields and the chosen odd's current value. */
    static ObjectNode detail(JsonNode pick) {
        ObjectNode event = Events.event(pick.path("BetId").asInt());
        ObjectNode bet = Events.bet(event);
        ObjectNode d = Store.JSON.createObjectNode();
        for (String f : BET_FIELDS)
            if (bet.has(f)) d.set(f, bet.get(f));
        d.set("tr_LeagueName", bet.get("LeagueName"));
        for (JsonNode o : Events.odds(event, Events.market(pick.path("Market").asText())))
            if (o.path("ChoiceId").asInt() == pick.path("ChoiceId").asInt())
                d.put("Odd", o.path("Value").asDouble()).put("tr_ChoiceName", o.path("ChoiceName").asText())
                        .put("ShortName", o.path("GameTypeShortName").asText())
                        .put("tr_GameTypeName", o.path("GameTypeName").asText())
                        .put("GameTypeId", o.path("GameTypeId").asInt()).put("ChoiceId", o.path("ChoiceId").asInt())
                        .put("IntegrationCode", o.path("IntegrationCode").asText());
        d.put("StandartFlag", pick.path("Banko").asBoolean());
        return d;
    }

    /** The sum, over every choice of k values, of their product (k = all values: the product itself). */
    static double sum(List<Double> values, int k) {
        double[] e = new double[k + 1];
        e[0] = 1;
        for (double v : values)
            for (int j = k; j > 0; j--)
                e[j] += e[j - 1] * v;
        return e[k];
    }
}
