// Stand-in of the app's web service, written for this project: LotteryService (the draws of
// data/lottery.json: the active draw with its prices, prize tiers and tickets for sale, buying
// tickets, the resulted draws and their winning numbers). StartIn and EndIn are minutes from the
// service's start (Store.at); EndDate is the draw. A draw is active from StartDate to EndDate and
// resulted after it when its tiers carry the winning Numbers (last TicketLen digits). Tickets lists
// the numbers for sale per TicketType (2 full, 1 half, 0 quarter); a sold number leaves the list.
package stubs.service;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class LotteryService {
    /** Per TicketType 0 quarter, 1 half, 2 full: the program's price field and the share of a prize. */
    private static final String[] PRICE = {"QuarterTicketPrice", "HalfTicketPrice", "FullTicketPrice"};
    private static final double[] SHARE = {0.25, 0.5, 1};

    static void register(Map<String, Endpoint> m) {
        m.put("/LotteryService.asmx/GetActiveLotteryProgram", b -> program(active()));
        m.put("/LotteryService.asmx/GetLotteryTicketList",
                b -> tickets(b.path("tickettype"), b.path("ticketnumber").asText("")));
        m.put("/LotteryService.asmx/SaleTickets", b -> sale(b.path("sltmList")));
        m.put("/LotteryService.asmx/GetLotteryResultedPrograms", b -> resulted());
        m.put("/LotteryService.asmx/GetLotteryResult", b -> result(b.path("programid").asInt()));
    }

    static JsonNode programs() {
        return Store.seed("lottery.json").path("Programs");
    }

    static JsonNode active() throws ServiceError {
        for (JsonNode p : programs())
            if (Store.at(p.path("StartIn").asDouble()) <= Store.now() && Store.at(p.path("EndIn").asDouble()) > Store.now())
                return p;
        throw new ServiceError(24, "NO_ACTIVE_DRAW", "Satışta olan bir çekiliş bulunmamaktadır.");
    }

    static boolean drawn(JsonNode p) {
        return Store.at(p.path("EndIn").asDouble()) <= Store.now() && p.path("ProgramDetails").path(0).has("Numbers");
    }

    /** The draw as the app's LotteryProgram; JackPot is the first tier's prize, the totals add up the tiers. */
    static ObjectNode program(JsonNode p) {
        ObjectNode out = ((ObjectNode) p).deepCopy();
        out.remove(List.of("StartIn", "EndIn", "Tickets"));
        out.put("StartDate", Store.date(Store.at(p.path("StartIn").asDouble())))
                .put("EndDate", Store.date(Store.at(p.path("EndIn").asDouble()))).put("Status", drawn(p) ? 2 : 1)
                .put("JackPot", p.path("ProgramDetails").path(0).path("Prize").asDouble());
        double total = 0;
        int count = 0;
        for (JsonNode t : out.path("ProgramDetails")) {
            ((ObjectNode) t).remove("Numbers");
            total += t.path("Prize").asDouble() * t.path("PrizeCount").asInt();
            count += t.path("PrizeCount").asInt();
        }
        return out.put("TotalPrize", total).put("TotalPrizeCount", count);
    }

    /** The active draw's tickets for sale, of the given type if any, whose number contains ticketnumber. */
    static ArrayNode tickets(JsonNode type, String number) throws ServiceError {
        JsonNode p = active();
        ArrayNode out = Store.JSON.createArrayNode();
        for (int t = 2; t >= 0; t--)
            if (!type.isNumber() || type.asInt() == t)
                for (JsonNode n : p.path("Tickets").path(String.valueOf(t)))
                    if (n.asText().contains(number))
                        out.addObject().put("IntegrationId", n.asText()).put("TicketType", t).put("Price", p.path(PRICE[t]).asDouble());
        return out;
    }

    static int indexOf(JsonNode numbers, String number) {
        for (int i = 0; i < numbers.size(); i++)
            if (numbers.get(i).asText().equals(number)) return i;
        return -1;
    }

    /**
     * Every ticket must be of the active draw and still for sale; the total of the program's prices
     * by type comes from the first item's account. Each sold ticket becomes a kind-3 coupon.
     */
    static boolean sale(JsonNode list) throws ServiceError {
        if (list.size() == 0) throw new ServiceError(14, "NO_TICKET", "En az 1 bilet seçmelisiniz.");
        JsonNode p = active();
        ObjectNode member = Store.member(list.get(0).path("MemberId").asInt());
        ObjectNode account = Store.accountById(member, list.get(0).path("AccountId").asInt());
        if (account == null) throw new ServiceError(14, "INVALID_ACCOUNT", "Seçilen hesap bulunamadı.");
        double total = 0;
        Set<String> seen = new HashSet<>();
        for (JsonNode item : list) {
            int t = item.path("TicketType").asInt();
            String number = item.path("IntegrationId").asText();
            if (item.path("ProgramId").asInt() != p.path("ProgramId").asInt() || t < 0 || t > 2
                    || indexOf(p.path("Tickets").path(String.valueOf(t)), number) < 0 || !seen.add(t + number))
                throw new ServiceError(33, "TICKET_NOT_FOR_SALE", number + " numaralı bilet satışta değildir, lütfen bilet listesini yenileyiniz.");
            total += p.path(PRICE[t]).asDouble();
        }
        Store.debit(account, total);
        for (JsonNode item : list) {
            int t = item.path("TicketType").asInt();
            String number = item.path("IntegrationId").asText();
            ArrayNode numbers = (ArrayNode) p.path("Tickets").path(String.valueOf(t));
            numbers.remove(indexOf(numbers, number));
            ObjectNode coupon = Store.JSON.createObjectNode();
            coupon.put("CouponKind", 3).put("MemberId", member.path("MemberId").asInt()).put("CouponType", t)
                    .put("CouponId", String.valueOf(Store.newId())).put("IntegrationId", number)
                    .put("Price", SoccerPoolService.money(p.path(PRICE[t]).asDouble())).put("Prize", SoccerPoolService.money(0))
                    .put("Refund", SoccerPoolService.money(0)).put("Status", 0).put("CancelStatus", 0)
                    .put("CreateDate", Store.date(Store.now())).put("CloseDate", Store.date(Store.at(p.path("EndIn").asDouble())))
                    .put("MaxPrize", p.path("ProgramDetails").path(0).path("Prize").asDouble() * SHARE[t]);
            coupon.putObject("_detail").put("ProgramId", p.path("ProgramId").asInt()).put("TicketType", t)
                    .put("AccountId", account.path("AccountId").asInt());
            Store.coupons.add(coupon);
        }
        return true;
    }

    /** Drawn programs, newest draw first. */
    static ArrayNode resulted() {
        List<JsonNode> drawn = new ArrayList<>();
        for (JsonNode p : programs())
            if (drawn(p)) drawn.add(p);
        drawn.sort(Comparator.comparingDouble(p -> -p.path("EndIn").asDouble()));
        ArrayNode out = Store.JSON.createArrayNode();
        for (JsonNode p : drawn) out.add(program(p));
        return out;
    }

    /** One row per winning number: Cnt is its tier (1 = the jackpot), PrizeNet the prize after PrizeTax. */
    static ArrayNode result(int programId) throws ServiceError {
        ArrayNode out = Store.JSON.createArrayNode();
        for (JsonNode p : programs())
            if (p.path("ProgramId").asInt() == programId && drawn(p)) {
                int cnt = 0;
                for (JsonNode t : p.path("ProgramDetails")) {
                    cnt++;
                    double gross = t.path("Prize").asDouble();
                    double net = Math.round(gross * (1 - Store.seed("lottery.json").path("PrizeTax").asDouble()) * 100) / 100.0;
                    for (JsonNode n : t.path("Numbers"))
                        out.addObject().put("ProgramId", programId).put("Cnt", cnt).put("TicketLen", t.path("TicketLen").asInt())
                                .put("IntegrationId", n.asText()).put("PrizeGross", gross).put("PrizeNet", net);
                }
                return out;
            }
        throw new ServiceError(24, "RESULT_NOT_FOUND", "Çekiliş sonucu bulunamadı.");
    }
}
