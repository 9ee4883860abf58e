// Stand-in of the app's web service, written for this project: SoccerPoolService (the weekly soccer
// pool programs of data/soccerpool.json; playing, showing and cancelling coupons; results).
// StartIn, EndIn and MatchIn are minutes from the service's start (Store.at); a match with
// HomeScore/AwayScore has been played; Picks counts the columns that picked 1, X and 2 (the "%"
// ratios). A program is open (Status 1) until its EndDate and takes coupons until its first match
// starts; it is resulted (Status 0) once its EndDate has passed and all 15 scores are in.
package stubs.service;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class SoccerPoolService {
    private static final double COLUMN_PRICE = 0.25, MAX_PRICE = 625;
    private static final int MAX_COLUMNS = 2500;
    /** The picks as the app sends them, each at the index of its code in AppUtils.getCombinationLabel. */
    private static final List<String> PICKS = Arrays.asList("", "1", "x", "2", "1x", "12", "", "x2", "", "", "1x2");

    static void register(Map<String, Endpoint> m) {
        m.put("/SoccerPoolService.asmx/GetSoccerPoolList", b -> list(b.path("ProgramId").asInt()));
        m.put("/SoccerPoolService.asmx/VerifySoccerPool", b -> check(b.path("serviceSoccerPoolCoupon"), false));
        m.put("/SoccerPoolService.asmx/PlaySoccerPool", b -> check(b.path("serviceSoccerPoolCoupon"), true));
        m.put("/SoccerPoolService.asmx/GetSoccerPoolCoupon", b -> coupon(b.path("integrationid").asText()));
        m.put("/SoccerPoolService.asmx/GetSoccerPoolProgramsByStatus", b -> programs(b.path("status").asInt()));
        m.put("/SoccerPoolService.asmx/GetSoccerPoolResult", b -> result(b.path("ProgramId").asInt()));
        m.put("/SoccerPoolService.asmx/CancelSoccerPool",
                b -> cancel(b.path("integrationid").asText(), b.path("memberid").asInt()));
    }

    static JsonNode program(int programId) {
        for (JsonNode p : Store.seed("soccerpool.json"))
            if (p.path("ProgramId").asInt() == programId) return p;
        return null;
    }

    /** 1 open, 0 resulted, -1 over with results still missing. */
    static int status(JsonNode p) {
        if (Store.at(p.path("EndIn").asDouble()) > Store.now()) return 1;
        for (JsonNode match : p.path("Matches"))
            if (!match.has("HomeScore")) return -1;
        return 0;
    }

    /** The open program of this week, or null. */
    static JsonNode current() {
        for (JsonNode p : Store.seed("soccerpool.json"))
            if (Store.at(p.path("StartIn").asDouble()) <= Store.now() && status(p) == 1) return p;
        return null;
    }

    /** ProgramId 0 is the open program; none gives an empty list. */
    static ArrayNode list(int programId) {
        JsonNode p = programId == 0 ? current() : program(programId);
        ArrayNode out = Store.JSON.createArrayNode();
        if (p != null)
            for (JsonNode match : p.path("Matches")) out.add(pool(p, match));
        return out;
    }

    /** A match as the app's SoccerPool; scores and Result only once it has been played. */
    static ObjectNode pool(JsonNode p, JsonNode match) {
        ObjectNode out = Store.JSON.createObjectNode();
        out.put("ProgramId", p.path("ProgramId").asInt()).put("WeekNumber", p.path("WeekNumber").asInt())
                .put("AccountTerm", p.path("AccountTerm").asInt()).put("EndDate", Store.date(Store.at(p.path("EndIn").asDouble())));
        out.put("MatchId", match.path("MatchId").asInt()).put("ViewOrder", match.path("MatchId").asInt())
                .put("tr_MatchName", match.path("tr_MatchName").asText())
                .put("MatchDate", Store.date(Store.at(match.path("MatchIn").asDouble())));
        JsonNode picks = match.path("Picks");
        double total = picks.get(0).asDouble() + picks.get(1).asDouble() + picks.get(2).asDouble();
        String[] keys = {"CountChoice1", "CountChoiceX", "CountChoice2"};
        for (int i = 0; i < 3; i++)
            out.put(keys[i], total == 0 ? 0 : Math.round(1000 * picks.get(i).asDouble() / total) / 10.0);
        if (match.has("HomeScore")) {
            int home = match.path("HomeScore").asInt(), away = match.path("AwayScore").asInt();
            out.put("HomeScore", home).put("AwayScore", away).put("Result", home > away ? "1" : home < away ? "2" : "X");
        }
        return out;
    }

    /**
     * Checks a coupon for the open program: member and account, 1-3 columns A/B/C with a pick for
     * each of the 15 matches, GameColumns = sum over columns of the product of picks per match,
     * Price = GameColumns x Multiply x 0.25 (a coupon whose figures differ gets Success false),
     * the app's limits and the balance. Playing takes the price from the account and stores the
     * coupon as kind 1.
     */
    static Object check(JsonNode c, boolean play) throws ServiceError {
        ObjectNode member = Store.member(c.path("MemberId").asInt());
        ObjectNode account = Store.accountById(member, c.path("MemberAccountId").asInt());
        if (account == null) throw new ServiceError(14, "INVALID_ACCOUNT", "Seçilen hesap bulunamadı.");
        JsonNode p = current();
        if (p == null || Store.at(p.path("Matches").get(0).path("MatchIn").asDouble()) <= Store.now())
            throw new ServiceError(31, "SOCCER_POOL_CLOSED", "Bu haftanın Spor Toto programı oyuna kapanmıştır.");
        JsonNode details = c.path("SoccerPoolCouponDetails");
        if (details.size() < 1 || details.size() > 3)
            throw new ServiceError(14, "INVALID_COLUMNS", "Kuponda 1 ile 3 arasında tamamlanmış kolon olmalıdır.");
        if (c.path("Multiply").asInt() < 1) throw new ServiceError(14, "INVALID_MULTIPLY", "Kupon çarpanı en az 1 olmalıdır.");
        ObjectNode columns = Store.JSON.createObjectNode();
        int count = 0;
        for (JsonNode d : details) {
            String code = d.path("ColumnCode").asText();
            if (!code.matches("[ABC]") || columns.has(code))
                throw new ServiceError(14, "INVALID_COLUMNS", "Kupondaki kolonlar geçersiz.");
            ArrayNode picks = columns.putArray(code);
            int n = 1;
            for (int i = 1; i <= 15; i++) {
                String choice = d.path("Choice" + i).asText();
                if (PICKS.indexOf(choice) <= 0)
                    throw new ServiceError(14, "INVALID_CHOICE", (code.charAt(0) - 'A' + 1) + ". kolonun " + i + ". maçı için seçim yapınız.");
                picks.add(PICKS.indexOf(choice));
                n *= choice.length();
            }
            count += n;
        }
        double price = count * c.path("Multiply").asInt() * COLUMN_PRICE;
        ObjectNode reply = ((ObjectNode) c).deepCopy();
        if (count != c.path("GameColumns").asInt() || Math.abs(price - c.path("Price").asDouble()) > 0.001)
            return reply.put("Success", false);
        if (count > MAX_COLUMNS || price > MAX_PRICE)
            throw new ServiceError(32, "SOCCER_POOL_LIMIT", "Bir kuponda en fazla 2500 kolon veya 625 TL'ye kadar oynanabilir!");
        Store.debit(play ? account : account.deepCopy(), price);   // verifying only tries it on a copy
        if (!play) return reply.put("Success", true);
        String id = String.valueOf(Store.newId());
        ObjectNode coupon = Store.JSON.createObjectNode();
        coupon.put("CouponKind", 1).put("MemberId", member.path("MemberId").asInt()).put("CouponType", 0)
                .put("CouponId", id).put("IntegrationId", id).put("Price", money(price)).put("Prize", money(0))
                .put("Refund", money(0)).put("Status", 0).put("CancelStatus", 0).put("CreateDate", Store.date(Store.now()))
                .put("CloseDate", Store.date(Store.at(p.path("EndIn").asDouble()))).put("MaxPrize", 0.0);
        coupon.putObject("_detail").put("ProgramId", p.path("ProgramId").asInt()).put("AccountId", account.path("AccountId").asInt())
                .put("Multiply", c.path("Multiply").asInt()).set("Columns", columns);
        Store.coupons.add(coupon);
        countPicks(p, columns, 1);
        return reply.put("Success", true).put("IntegrationId", id);
    }

    /** Adds each column's picks to the program's Picks counts; delta -1 takes them back. */
    static void countPicks(JsonNode p, JsonNode columns, int delta) {
        for (JsonNode picks : columns)
            for (int i = 0; i < 15; i++) {
                ArrayNode counts = (ArrayNode) p.path("Matches").get(i).path("Picks");
                String choice = PICKS.get(picks.get(i).asInt());
                for (int k = 0; k < 3; k++)
                    if (choice.indexOf("1x2".charAt(k)) >= 0) counts.set(k, counts.get(k).asInt() + delta);
            }
    }

    static ObjectNode find(String integrationId) {
        for (ObjectNode c : Store.coupons)
            if (c.path("CouponKind").asInt() == 1 && c.path("IntegrationId").asText().equals(integrationId)) return c;
        return null;
    }

    /** The 15 matches of the coupon's program with its picks as S{n}A..D codes on every row and the scores so far. */
    static Object coupon(String integrationId) throws ServiceError {
        ObjectNode c = find(integrationId);
        if (c == null) throw new ServiceError(24, "COUPON_NOT_FOUND", "Kupon bulunamadı.");
        JsonNode d = c.path("_detail");
        JsonNode p = program(d.path("ProgramId").asInt());
        ArrayNode rows = Store.JSON.createArrayNode();
        for (JsonNode match : p.path("Matches")) {
            ObjectNode row = pool(p, match);
            row.put("MatchName", match.path("tr_MatchName").asText()).put("CloseDate", row.path("MatchDate").asText())
                    .put("CreateDate", c.path("CreateDate").asText()).put("Multiply", d.path("Multiply").asInt())
                    .put("Price", c.path("Price").asDouble()).put("Prize", c.path("Prize").asDouble())
                    .put("Status", match.has("HomeScore") ? 1 : 0);
            for (int i = 1; i <= 15; i++)
                for (String col : new String[] {"A", "B", "C", "D"})
                    row.put("S" + i + col, d.path("Columns").path(col).path(i - 1).asInt());
            rows.add(row);
        }
        return rows;
    }

    static ArrayNode programs(int status) {
        ArrayNode out = Store.JSON.createArrayNode();
        for (JsonNode p : Store.seed("soccerpool.json"))
            if (status(p) == status)
                out.addObject().put("ProgramId", p.path("ProgramId").asInt()).put("WeekNumber", p.path("WeekNumber").asInt())
                        .put("AccountTerm", p.path("AccountTerm").asInt()).put("Status", status)
                        .put("StartDate", Store.date(Store.at(p.path("StartIn").asDouble())))
                        .put("EndDate", Store.date(Store.at(p.path("EndIn").asDouble()))).put("ResultText", resultText(p));
        return out;
    }

    static Object result(int programId) throws ServiceError {
        JsonNode p = program(programId);
        if (p == null) throw new ServiceError(24, "PROGRAM_NOT_FOUND", "Spor Toto programı bulunamadı.");
        ObjectNode out = Store.JSON.createObjectNode().put("ResultText", resultText(p));
        ArrayNode pools = out.putArray("SoccerPoolList");
        for (JsonNode match : p.path("Matches")) pools.add(pool(p, match));
        return out;
    }

    /** The prizes of a resulted program as HTML ("" before): per hit count, winners and prize per column. */
    static String resultText(JsonNode p) {
        if (status(p) != 0) return "";
        StringBuilder s = new StringBuilder();
        for (JsonNode t : p.path("Prizes")) {
            s.append("<b>").append(t.path("Hits").asInt()).append(" bilen:</b> ");
            String prize = String.format(new Locale("tr", "TR"), "%,.2f TL", t.path("Prize").asDouble());
            s.append(t.path("Winners").asInt() == 0 ? "çıkmadı, " + prize + " devretti"
                    : String.format(new Locale("tr", "TR"), "%,d kolon, kolon başına ", t.path("Winners").asInt()) + prize).append("<br/>");
        }
        return s.toString();
    }

    /** Only the member's waiting coupon, within 10 minutes of CreateDate by server time; the price goes back. */
    static boolean cancel(String integrationId, int memberId) throws ServiceError {
        ObjectNode c = find(integrationId);
        if (c == null || c.path("MemberId").asInt() != memberId || c.path("Status").asInt() != 0
                || Store.now() >= Long.parseLong(c.path("CreateDate").asText().replaceAll("\\D", "")) + 600000)
            return false;
        JsonNode d = c.path("_detail");
        Store.credit(Store.accountById(Store.member(memberId), d.path("AccountId").asInt()), c.path("Price").asDouble());
        c.put("Status", 3).put("Refund", c.path("Price").asText());
        countPicks(program(d.path("ProgramId").asInt()), d.path("Columns"), -1);
        return true;
    }

    static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }
}
