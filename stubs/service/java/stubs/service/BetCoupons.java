// Stand-in of the app's web service, written for this project: sports-bet coupons. EventService
// VerifyCoupon / PlayCoupon check a coupon against the program and take the stake, GetEventCouponExtended
// and CancelCoupon serve one coupon, and MemberService GetFrontEndCoupons lists a member's coupons of
// every kind in Store.coupons. A bet coupon (CouponKind 0) keeps its account, stake and picks under
// "_detail" and is settled from the match results once all its events are over. Its CouponType is
// the one My Coupons reads (1 kombine, 2 sistem). The coupons of data/betcoupons.json are added
// after every reset. The same coupon sent again within a minute is refused with code 46, as its
// first sending may have been placed without the app seeing the reply.
package stubs.service;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.ToDoubleFunction;

public final class BetCoupons {
    /** The events.json tree the seed coupons were added for; a new tree means a reset happened. */
    private static JsonNode seededFor;

    /** VerifyCoupon (play false) and PlayCoupon: every check; to play, the stake is taken and the coupon stored. */
    static ObjectNode play(JsonNode b, boolean play) throws ServiceError {
        ensureSeeded();
        ObjectNode coupon = build(b.path("serviceEventCoupon"), true);
        for (ObjectNode c : Store.coupons)  // the same coupon again within a minute: the first one may be placed unseen
            if (c.path("MemberId").equals(coupon.path("MemberId")) && coupon.get("_detail").equals(c.get("_detail"))
                    && Store.now() - ms(c.path("CreateDate").asText()) < 60000)
                throw new ServiceError(46, "COUPON_ALREADY_PLAYED", "Bu kupon az önce oynandı, lütfen Kuponlarım'dan kontrol ediniz.");
        ObjectNode reply = ((ObjectNode) b.get("serviceEventCoupon")).deepCopy();
        if (play) {
            JsonNode detail = coupon.get("_detail");
            ObjectNode member = Store.member(coupon.path("MemberId").asInt());
            Store.debit(Store.accountById(member, detail.path("AccountId").asInt()), detail.path("Price").asDouble());
            Store.coupons.add(coupon);
            int count = 0;
            for (ObjectNode c : Store.coupons)
                if (c.path("MemberId").asInt() == coupon.path("MemberId").asInt() && c.path("CouponKind").asInt() == 0) count++;
            reply.put("CouponId", coupon.path("CouponId").asInt()).put("IntegrationId", coupon.path("IntegrationId").asText())
                    .put("TotalCouponCount", count);
        }
        return reply.put("Success", true);
    }

    /**
     * The coupon to store, from a ServiceEventCoupon. With check, the events must be open, the odds
     * the current ones, GameColumns and Price as the service counts them and the balance enough.
     */
    private static ObjectNode build(JsonNode c, boolean check) throws ServiceError {
        ObjectNode member = Store.member(c.path("MemberId").asInt());
        ObjectNode account = Store.accountById(member, c.path("MemberAccountId").asInt());
        if (account == null) throw new ServiceError(14, "INVALID_ACCOUNT", "Seçilen hesap bulunamadı.");
        JsonNode details = c.path("Details");
        if (details.size() < 1 || details.size() > 30)
            throw new ServiceError(14, "INVALID_EVENT_COUNT", "Kuponda en az 1, en fazla 30 etkinlik olmalıdır.");
        ArrayNode events = Store.JSON.createArrayNode();
        long close = 0;
        int bankos = 0;
        for (JsonNode d : details) {
            ObjectNode e = pick(d, check);
            events.add(e);
            close = Math.max(close, Events.closeTime(eventOf(e.path("BetId").asInt())));
            if (e.path("StandartFlag").asBoolean()) bankos++;
        }
        String combinations = c.path("Combinations").asText();
        for (String size : combinations.split(",")) {
            int k = size.trim().matches("\\d+") ? Integer.parseInt(size.trim()) : -1;
            if (k < Math.max(1, bankos) || k > events.size())
                throw new ServiceError(14, "INVALID_COMBINATIONS", "Kupon sistemi geçersiz.");
            if (k < minColumn(events)) throw new ServiceError(43, "MBS", "Kuponunuz MBS şartını sağlamamaktadır.");
        }
        int multiply = c.path("Multiply").asInt();
        double columns = sum(events, combinations, e -> e.path("ChoiceId2").asInt() > 0 ? 2 : 1), price = multiply * columns;
        if (check && (columns != c.path("GameColumns").asInt() || Math.abs(price - c.path("Price").asDouble()) > 0.001))
            throw new ServiceError(44, "INVALID_PRICE", "Kupon kolon sayısı veya bedeli hatalı, lütfen kuponunuzu kontrol ediniz.");
        if (price < 3) throw new ServiceError(44, "PRICE_TOO_LOW", "Kupon bedeli minimum 3 TL olmalıdır.");
        if (price > 1000) throw new ServiceError(44, "PRICE_TOO_HIGH", "Kupon bedeli maksimum 1000 TL olmalıdır.");
        if (check) Store.debit(account.deepCopy(), price);   // only tries it; play takes it
        double rate = sum(events, combinations, e -> Math.max(e.path("Odd").asDouble(), e.path("Odd2").asDouble()));
        int id = Store.newId();
        ObjectNode coupon = Store.JSON.createObjectNode();
        coupon.put("CouponKind", 0).put("MemberId", member.path("MemberId").asInt())
                .put("CouponType", c.path("CouponType").asInt() == 3 ? 2 : 1).put("CouponId", String.valueOf(id))
                .put("IntegrationId", String.valueOf(7000000000L + id)).put("Price", money(price))
                .put("Prize", money(0)).put("Refund", money(0)).put("Status", 0).put("CancelStatus", 1)
                .put("CreateDate", Store.date(Store.now())).put("CloseDate", Store.date(close))
                .put("MaxPrize", Math.min(500000, round(rate * multiply)));
        coupon.putObject("_detail").put("AccountId", account.path("AccountId").asInt()).put("Price", price)
                .put("Multiply", multiply).put("Combinations", combinations).put("MaxOdd", Math.min(500000, round(rate))).put("Prize", 0.0)
                .set("Events", events);
        return coupon;
    }

    /** The event behind a coupon line: the program's event, or for a live bet its match. */
    private static JsonNode eventOf(int betId) {
        JsonNode live = LiveScores.liveBet(betId);
        return Events.event(live != null ? live.path("PreBetId").asInt() : betId);
    }

    /** One coupon line (MemberCouponEvent fields) from a ServiceEventCouponDetail, names and odds from the service. */
    private static ObjectNode pick(JsonNode d, boolean check) throws ServiceError {
        int betId = d.path("BetId").asInt(), gameTypeId = d.path("GameTypeId").asInt();
        JsonNode live = LiveScores.liveBet(betId), event = eventOf(betId);
        if (event == null) throw new ServiceError(14, "UNKNOWN_EVENT", d.path("Code").asText() + " kodlu etkinlik bulunamadı.");
        String code = event.path("Code").asText();
        JsonNode market = Events.isSpecial(event) ? event : LiveScores.marketOf(gameTypeId);
        if (market == null || market.path("GameTypeId").asInt() != gameTypeId)
            throw new ServiceError(14, "UNKNOWN_CHOICE", code + " kodlu etkinlikte seçilen tahmin bulunamadı.");
        String key = market.path("Key").asText();
        if (check && !(live != null ? LiveScores.liveOpen(live, LiveScores.match(event), key) : Events.isOpen(event)))
            throw new ServiceError(41, "EVENT_CLOSED", code + " kodlu etkinlik bahse kapanmıştır.");
        int mbc = event.path("MBC").asInt();  // İY/MS counts half, Skor a quarter of it, as the app's top-seller rows show
        ObjectNode e = Store.JSON.createObjectNode().put("BetId", betId).put("Code", event.path("Code").asInt())
                .put("BetTypeId", event.path("BetTypeId").asInt()).put("BetName", event.path("BetName").asText())
                .put("MBC", live != null ? 1 : Events.isSpecial(event) ? mbc : gameTypeId == 11 ? (mbc + 1) / 2 : gameTypeId == 12 ? (mbc + 3) / 4 : mbc)
                .put("GameTypeId", gameTypeId).put("ShortName", market.path("GameTypeShortName").asText())
                .put("StandartFlag", d.path("StandartFlag").asBoolean()).put("SpecialEvent", event.path("SpecialEvent").asInt());
        e.set("HandicapF1", event.path("HandicapH").asDouble() > 0 ? event.get("HandicapH") : null);
        e.set("HandicapF2", event.path("HandicapA").asDouble() > 0 ? event.get("HandicapA") : null);
        e.set("Limit", event.get("Limit"));
        long slot = Store.now() / LiveScores.ODDS_SLOT;
        for (String n : new String[] {"", "2"}) {
            int choiceId = d.path("ChoiceId" + n).asInt(), index = -1;
            if (n.equals("2") && choiceId == 0) {
                e.put("ChoiceId2", 0).put("Odd2", 0.0);
                break;
            }
            JsonNode choice = null;
            double value = 0, previous = -1;
            if (Events.isSpecial(event)) {
                for (JsonNode o : event.path("Choices"))
                    if (o.path("ChoiceId").asInt() == choiceId) choice = o;
            } else if (live != null) {
                for (int i = 0; i < market.path("Choices").size(); i++)
                    if (market.path("Choices").get(i).path("ChoiceId").asInt() == choiceId) index = i;
                if (index >= 0 && live.path("Odds").path(key).path(index).isNumber()) {
                    choice = market.path("Choices").get(index);
                    value = LiveScores.liveOdd(live, key, index, slot);
                    previous = LiveScores.liveOdd(live, key, index, slot - 1);
                }
            } else {
                for (JsonNode o : Events.odds(event, market))
                    if (o.path("ChoiceId").asInt() == choiceId) choice = o;
            }
            if (choice == null) throw new ServiceError(14, "UNKNOWN_CHOICE", code + " kodlu etkinlikte seçilen tahmin bulunamadı.");
            if (live == null) value = choice.path("Value").asDouble();
            double odd = d.path("Odd" + n).asDouble();
            if (check && Math.abs(odd - value) > 0.005 && Math.abs(odd - previous) > 0.005)
                throw new ServiceError(42, "ODDS_CHANGED", code + " kodlu etkinliğin oranı " + String.format(new Locale("tr", "TR"), "%.2f", value)
                        + " olarak değişmiştir, lütfen kuponunuzu güncelleyiniz.");
            e.put("ChoiceId" + n, choiceId).put(n.isEmpty() ? "ECValue" : "EC2Value", choice.path("ChoiceName").asText())
                    .put("Odd" + n, value).put("IntegrationCode" + n, String.valueOf(betId * 1000 + choiceId));
        }
        return e;
    }

    /**
     * The fewest events a column must hold, by the MBC rule the app applies (CouponManager.rebuildSystems):
     * the largest MBC, relaxed when MBC 1-2 events or bankos are on the coupon.
     */
    private static int minColumn(JsonNode events) {
        int max = 0, mbc1 = 0, mbc2 = 0, banko1 = 0, banko2 = 0, bankoMax = 1, bankos = 0;
        for (JsonNode e : events) {
            int mbc = e.path("MBC").asInt();
            boolean banko = e.path("StandartFlag").asBoolean();
            max = Math.max(max, mbc);
            if (banko) {
                bankos++;
                bankoMax = Math.max(bankoMax, mbc);
            }
            if (mbc == 1) {
                mbc1++;
                if (banko) banko1++;
            }
            if (mbc <= 2) {
                mbc2++;
                if (banko) banko2++;
            }
        }
        if (banko1 >= 1 || banko2 >= 2 || bankoMax <= bankos) return bankos;
        if (max > 2 && (mbc1 >= 2 || mbc2 >= 2)) return 3;
        return mbc1 >= 1 || mbc2 >= 2 ? Math.min(max, events.size()) : max;
    }

    /**
     * Over the coupon's columns (every size in combinations, bankos in each), the sum of the product
     * of the lines' values: with 1 or 2 (double pick) the column count, with odds the total odd.
     */
    private static double sum(JsonNode events, String combinations, ToDoubleFunction<JsonNode> value) {
        double banko = 1;
        List<Double> free = new ArrayList<>();
        for (JsonNode e : events)
            if (e.path("StandartFlag").asBoolean()) banko *= value.applyAsDouble(e);
            else free.add(value.applyAsDouble(e));
        double[] products = new double[free.size() + 1];  // products[k]: sum over k-line sets
        products[0] = 1;
        for (double v : free)
            for (int k = free.size(); k > 0; k--) products[k] += products[k - 1] * v;
        double total = 0;
        for (String size : combinations.split(","))
            total += products[Integer.parseInt(size.trim()) - (events.size() - free.size())] * banko;
        return total;
    }

    private static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static long ms(String date) {
        return Long.parseLong(date.replaceAll("[^0-9-]", ""));
    }

    /** A coupon line's match state: scores, CurrentMinute, ECDStatus (1 won, 2 lost, 0 open) and ECDStatus2. */
    private static ObjectNode state(JsonNode line) {
        JsonNode event = eventOf(line.path("BetId").asInt());
        ObjectNode s = Store.JSON.createObjectNode();
        s.putNull("CurrentMinute");
        LiveScores.Match m = Events.isSpecial(event) ? null : LiveScores.match(event);
        boolean finished = m != null ? m.finished : Store.now() >= Events.closeTime(event) + 120 * 60000L;
        if (m != null && m.started)
            s.put("HomeFirst", String.valueOf(m.homeFirst)).put("AwayFirst", String.valueOf(m.awayFirst))
                    .put("HomeFinal", String.valueOf(m.home)).put("AwayFinal", String.valueOf(m.away)).put("CurrentMinute", m.minute);
        boolean[] won = new boolean[2];
        for (int i = 0; i < 2; i++) {
            int choiceId = line.path(i == 0 ? "ChoiceId" : "ChoiceId2").asInt();
            won[i] = finished && choiceId > 0 && LiveScores.wins(event, line.path("GameTypeId").asInt(), choiceId,
                    m == null ? 0 : m.home, m == null ? 0 : m.away, m == null ? 0 : m.homeFirst, m == null ? 0 : m.awayFirst);
        }
        s.put("ECDStatus", !finished ? 0 : won[0] || won[1] ? 1 : 2);
        s.put("ECDStatus2", !finished || line.path("ChoiceId2").asInt() == 0 ? 0 : won[1] ? 1 : 2);
        return s;
    }

    /** A waiting bet coupon whose events are all over becomes won (Prize paid to its account if pay) or lost. */
    private static void settle(ObjectNode c, boolean pay) {
        if (c.path("CouponKind").asInt() != 0 || c.path("Status").asInt() != 0) return;
        ObjectNode detail = (ObjectNode) c.get("_detail");
        ArrayNode results = Store.JSON.createArrayNode();
        for (JsonNode line : detail.get("Events")) {
            ObjectNode s = state(line);
            if (s.path("ECDStatus").asInt() == 0) return;
            results.add(((ObjectNode) line).deepCopy().put("Won", s.path("ECDStatus").asInt() != 1 ? 0
                    : line.path(s.path("ECDStatus2").asInt() == 1 ? "Odd2" : "Odd").asDouble()));
        }
        double prize = Math.min(500000, round(detail.path("Multiply").asInt() * sum(results, detail.path("Combinations").asText(),
                e -> e.path("Won").asDouble())));
        c.put("Status", prize > 0 ? 1 : 2).put("CancelStatus", 0).put("Prize", money(prize));
        detail.put("Prize", prize);
        if (pay && prize > 0)
            Store.credit(Store.accountById(Store.findMember(c.path("MemberId").asInt()), detail.path("AccountId").asInt()), prize);
    }

    /** Waiting, at most 10 minutes old by server time, and none of its events started. */
    private static boolean cancellable(ObjectNode c) {
        if (c.path("Status").asInt() != 0 || Store.now() >= ms(c.path("CreateDate").asText()) + 10 * 60000L) return false;
        for (JsonNode line : c.get("_detail").get("Events"))
            if (LiveScores.liveBet(line.path("BetId").asInt()) != null
                    || Events.closeTime(eventOf(line.path("BetId").asInt())) <= Store.now()) return false;
        return true;
    }

    private static ObjectNode find(JsonNode b) {
        for (ObjectNode c : Store.coupons)
            if (c.path("CouponKind").asInt() == 0 && c.path("MemberId").asInt() == b.path("memberid").asInt()
                    && c.path("IntegrationId").asText().equals(b.path("integrationid").asText())) return c;
        return null;
    }

    /** GetFrontEndCoupons: the member's coupons created in [startdate, enddate], by kind and status if given, newest first. */
    static List<ObjectNode> list(JsonNode b) throws ServiceError {
        ensureSeeded();
        long from = day(b.path("startdate").asText(""), 0, Long.MIN_VALUE), to = day(b.path("enddate").asText(""), 1, Long.MAX_VALUE);
        List<String> kinds = Arrays.asList(b.path("couponkind").asText("").split(","));
        List<String> statuses = Arrays.asList(b.path("status").asText("").split(","));
        List<ObjectNode> out = new ArrayList<>();
        for (ObjectNode c : Store.coupons) {
            if (c.path("MemberId").asInt() != b.path("memberid").asInt()) continue;
            if (c.path("CouponKind").asInt() == 0) {
                settle(c, true);
                c.put("CancelStatus", cancellable(c) ? 1 : 0);
            }
            long created = ms(c.path("CreateDate").asText());
            if (created < from || created >= to || !kinds.get(0).isEmpty() && !kinds.contains(c.path("CouponKind").asText())
                    || !statuses.get(0).isEmpty() && !statuses.contains(c.path("Status").asText())) continue;
            ObjectNode row = c.deepCopy();
            List<String> hidden = new ArrayList<>();
            row.fieldNames().forEachRemaining(n -> {
                if (n.startsWith("_")) hidden.add(n);
            });
            out.add(row.remove(hidden));
        }
        out.sort(Comparator.comparingLong((ObjectNode c) -> ms(c.path("CreateDate").asText())).reversed());
        return out;
    }

    /** The start of the MM/dd/yyyy day plus days, in the server's zone; ifEmpty for no date. */
    private static long day(String date, int days, long ifEmpty) throws ServiceError {
        if (date.isEmpty()) return ifEmpty;
        try {
            return LocalDate.parse(date, DateTimeFormatter.ofPattern("MM/dd/yyyy")).plusDays(days)
                    .atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        } catch (DateTimeParseException e) {
            throw new ServiceError(14, "INVALID_DATE", "Tarih geçersiz.");
        }
    }

    /** GetEventCouponExtended: one MemberCouponEvent per line, with the match state and the coupon's totals. */
    static List<ObjectNode> detail(JsonNode b) throws ServiceError {
        ensureSeeded();
        ObjectNode c = find(b);
        if (c == null) throw new ServiceError(24, "COUPON_NOT_FOUND", "Kupon bulunamadı.");
        settle(c, true);
        JsonNode detail = c.get("_detail");
        List<ObjectNode> out = new ArrayList<>();
        for (JsonNode line : detail.get("Events")) {
            ObjectNode row = ((ObjectNode) line).deepCopy();
            row.setAll(state(line));
            row.put("IntegrationId", c.path("IntegrationId").asText()).put("CouponId", c.path("CouponId").asText())
                    .put("CouponType", c.path("CouponType").asInt()).put("Status", c.path("Status").asInt())
                    .put("Price", detail.path("Price").asDouble()).put("MaxOdd", detail.path("MaxOdd").asDouble())
                    .put("MaxPrize", c.path("MaxPrize").asDouble()).put("Prize", detail.path("Prize").asDouble()).put("Refund", 0.0)
                    .put("Multiply", detail.path("Multiply").asInt()).put("Combinations", detail.path("Combinations").asText())
                    .put("CreateDate", c.path("CreateDate").asText())
                    .put("CloseDate", Store.date(Events.closeTime(eventOf(line.path("BetId").asInt()))));
            out.add(row);
        }
        return out;
    }

    /** CancelCoupon: a cancellable bet coupon of the member gets its stake back and Status 3; otherwise false. */
    static boolean cancel(JsonNode b) throws ServiceError {
        ensureSeeded();
        ObjectNode c = find(b);
        if (c == null) return false;
        settle(c, true);
        if (!cancellable(c)) return false;
        JsonNode detail = c.get("_detail");
        Store.credit(Store.accountById(Store.member(c.path("MemberId").asInt()), detail.path("AccountId").asInt()),
                detail.path("Price").asDouble());
        c.put("Status", 3).put("CancelStatus", 0).put("Refund", money(detail.path("Price").asDouble()));
        return true;
    }

    /** After a reset, adds the coupons of data/betcoupons.json as played CreatedIn minutes from the start. */
    static void ensureSeeded() throws ServiceError {
        if (seededFor == Store.seed("events.json")) return;
        seededFor = Store.seed("events.json");
        for (JsonNode s : Store.seed("betcoupons.json")) {
            ObjectNode request = Store.JSON.createObjectNode().put("MemberId", s.path("MemberId").asInt())
                    .put("MemberAccountId", s.path("AccountId").asInt()).put("CouponType", s.path("CouponType").asInt())
                    .put("Multiply", s.path("Multiply").asInt()).put("Combinations", s.path("Combinations").asText());
            ArrayNode details = request.putArray("Details");
            for (JsonNode p : s.path("Picks"))
                details.addObject().put("BetId", p.path("BetId").asInt()).put("ChoiceId", p.path("ChoiceId").asInt())
                        .put("GameTypeId", Events.market(p.path("Market").asText()).path("GameTypeId").asInt());
            ObjectNode coupon = build(request, false);
            coupon.put("CreateDate", Store.date(Store.at(s.path("CreatedIn").asDouble())));
            Store.coupons.add(coupon);
            settle(coupon, false);
        }
    }
}
