// Stand-in of the app's web service, written for this project: the course of each match of
// data/events.json worked out from the server clock (status, minute, score, goals, cards,
// substitutions, quarter scores), the results of the markets, and the EventService live replies
// built from them: live score list and detail, live odd status, and the live betting odds of
// data/livebets.json. A match's final score is the event's "Score" (half-time and full time) or,
// without one, drawn from its BetId; a running match reaches it step by step.
package stubs.service;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

public final class LiveScores {
    /** Live betting odds move once in this many ms. */
    static final long ODDS_SLOT = 60000;
    /** The live markets and the key suffixes of LiveBetDetail, one per choice. */
    private static final String[][] LIVE_MARKETS = {{"MS", "_1", "_X", "_2"}, {"AU15", "_Under_15", "_Over_15"},
            {"AU25", "_Under_25", "_Over_25"}, {"AU35", "_Under_35", "_Over_35"}};

    /** One match at the current server time. */
    static final class Match {
        JsonNode event;
        int status, home, away, homeFirst, awayFirst;  // current score and current first-half score
        String minute;                                 // null before kick-off
        boolean started, finished;
        int[][] periods;                               // not soccer: current points per period, home and away
        List<int[]> goals = new ArrayList<>();         // soccer: {minute, team 1/2} of the whole match
        int reached;                                   // soccer: the minute reached
    }

    /**
     * A final score for the sport, {home first half, away first half, home, away}: soccer goals,
     * basketball and handball points, volleyball sets (first half = first set).
     */
    static int[] drawScore(int sport, Random r) {
        if (sport == 3) {
            int h = r.nextInt(4), a = r.nextInt(3);
            return new int[] {r.nextInt(h + 1), r.nextInt(a + 1), h, a};
        }
        if (sport == 7) {
            int first = r.nextInt(2), lost = r.nextInt(3);
            return r.nextBoolean() ? new int[] {first, 1 - first, 3, lost} : new int[] {first, 1 - first, lost, 3};
        }
        int base = sport == 4 ? 72 : 22, spread = sport == 4 ? 30 : 12;
        int h = base + r.nextInt(spread), a = base + r.nextInt(spread);
        if (sport == 4 && h == a) h += 3;
        return new int[] {h * (44 + r.nextInt(12)) / 100, a * (44 + r.nextInt(12)) / 100, h, a};
    }

    /**
     * The match now: soccer has halves of 45 minutes from kick-off (CloseDate) and minute 60, basketball
     * four quarters of 25 minutes from minutes 0, 28, 68 and 96 (half-time from 53), other sports two
     * halves like soccer. Soccer goals fall at minutes drawn from the BetId; other scores grow evenly.
     */
    static Match match(JsonNode event) {
        Match m = new Match();
        m.event = event;
        int sport = event.path("BetTypeId").asInt();
        boolean basket = sport == 4;
        double t = (Store.now() - Events.closeTime(event)) / 60000.0;
        Random r = new Random(event.path("BetId").asLong());
        JsonNode s = event.path("Score");
        int[] score = s.isMissingNode() ? drawScore(sport, r)
                : new int[] {s.path("HomeFirst").asInt(), s.path("AwayFirst").asInt(), s.path("Home").asInt(), s.path("Away").asInt()};
        int[] starts = basket ? new int[] {0, 28, 68, 96} : new int[] {0, 60};
        int length = basket ? 25 : 45, p = -1;
        while (p + 1 < starts.length && t >= starts[p + 1]) p++;
        m.started = t >= 0;
        m.finished = t >= starts[starts.length - 1] + length;
        if (!m.started) m.status = basket ? 12 : 0;
        else if (m.finished) {
            m.status = basket ? 13 : 4;
            m.minute = "MS";
        } else if (p == starts.length / 2 - 1 && t >= starts[p] + length) {
            m.status = basket ? 19 : 2;
            m.minute = "İY";
        } else {
            m.status = basket ? 14 + p : p == 0 ? 1 : 3;
            m.minute = basket ? (p + 1) + "Ç" : String.valueOf(p == 0 ? (int) t + 1 : (int) t - 14);
        }
        if (sport == 3) {
            m.reached = !m.started ? 0 : m.finished ? 90 : m.minute.equals("İY") ? 45 : Integer.parseInt(m.minute);
            for (int team = 1; team <= 2; team++)
                for (int i = 0; i < score[team + 1]; i++)
                    m.goals.add(new int[] {i < score[team - 1] ? 1 + r.nextInt(45) : 46 + r.nextInt(45), team});
            m.goals.sort(Comparator.comparingInt(g -> g[0]));
            for (int[] g : m.goals) {
                if (g[0] > m.reached) continue;
                if (g[1] == 1) m.home++;
                else m.away++;
                if (g[0] <= 45 && g[1] == 1) m.homeFirst++;
                if (g[0] <= 45 && g[1] == 2) m.awayFirst++;
            }
            return m;
        }
        m.periods = new int[2][starts.length];
        for (int team = 0; team < 2; team++) {
            int first = score[team], second = score[team + 2] - first;
            int[] totals = basket ? new int[] {first / 2, first - first / 2, second / 2, second - second / 2} : new int[] {first, second};
            for (int i = 0; i < starts.length; i++) {
                m.periods[team][i] = (int) (totals[i] * Math.max(0, Math.min(1, (t - starts[i]) / length)));
                if (team == 0) m.home += m.periods[team][i];
                else m.away += m.periods[team][i];
                if (i < starts.length / 2 && team == 0) m.homeFirst += m.periods[team][i];
                if (i < starts.length / 2 && team == 1) m.awayFirst += m.periods[team][i];
            }
        }
        return m;
    }

    static JsonNode marketOf(int gameTypeId) {
        for (JsonNode market : Events.markets())
            if (market.path("GameTypeId").asInt() == gameTypeId) return market;
        return null;
    }

    private static String sign(double home, double away) {
        return home > away ? "1" : home == away ? "X" : "2";
    }

    /**
     * Whether the choice wins at the score home-away (first half homeFirst-awayFirst); for a special
     * event, whether it is the winner drawn from the BetId.
     */
    static boolean wins(JsonNode event, int gameTypeId, int choiceId, int home, int away, int homeFirst, int awayFirst) {
        if (Events.isSpecial(event)) {
            JsonNode choices = event.get("Choices");
            return choices.get(new Random(event.path("BetId").asLong()).nextInt(choices.size())).path("ChoiceId").asInt() == choiceId;
        }
        JsonNode market = marketOf(gameTypeId);
        String key = market.path("Key").asText(), name = "";
        for (JsonNode c : market.path("Choices"))
            if (c.path("ChoiceId").asInt() == choiceId) name = c.path("ChoiceName").asText();
        double total = key.equals("AUI15") ? homeFirst + awayFirst : home + away;
        switch (key) {
            case "MS":
            case "CS":
                return name.contains(sign(home, away));
            case "IY":
                return name.contains(sign(homeFirst, awayFirst));
            case "H":
                return name.contains(sign(home + event.path("HandicapH").asDouble(), away + event.path("HandicapA").asDouble()));
            case "KG":
                return (home > 0 && away > 0) == name.equals("Var");
            case "IYMS":
                return name.equals(sign(homeFirst, awayFirst) + "/" + sign(home, away));
            case "TG":
                String[] range = name.replace("+", "-99").split("-");
                return total >= Integer.parseInt(range[0]) && total <= Integer.parseInt(range[1]);
            case "SK":
                return name.equals(Math.min(home, 5) + "-" + Math.min(away, 5));
            default:
                return (total < line(event, key)) == name.equals("Alt");
        }
    }

    /** The line of an under/over market: AU15 1.5, AU35 3.5, ...; AU25 is the event's Limit when it has one. */
    private static double line(JsonNode event, String key) {
        return key.equals("AU25") && event.has("Limit") ? event.path("Limit").asDouble() : Integer.parseInt(key.replaceAll("\\D", "")) / 10.0;
    }

    // ---- live scores

    /** GetEventBetLiveScoreShortList: the sport's matches with kick-off within 36 hours of now (LiveScore). */
    static List<ObjectNode> liveScores(JsonNode b) {
        List<ObjectNode> out = new ArrayList<>();
        for (JsonNode event : Events.events()) {
            if (Events.isSpecial(event) || event.path("BetTypeId").asInt() != b.path("bettypeid").asInt()
                    || Math.abs(Events.closeTime(event) - Store.now()) > 36 * 3600000L) continue;
            Match m = match(event);
            String[] teams = Teams.names(event);
            JsonNode league = Events.league(event.path("LeagueId").asInt());
            out.add(Store.JSON.createObjectNode().put("BetId", event.path("BetId").asInt())
                    .put("ProviderBetId", event.path("ProviderBetId").asInt()).put("BetTypeId", event.path("BetTypeId").asInt())
                    .put("Code", event.path("Code").asInt()).put("LeagueId", league.path("LeagueId").asInt())
                    .put("LeagueName", league.path("LeagueName").asText()).put("LeagueViewOrder", league.path("LeagueViewOrder").asInt())
                    .put("HomeTeam", teams[0]).put("AwayTeam", teams[1]).put("CurrentHomeTeamScore", m.home)
                    .put("CurrentAwayTeamScore", m.away).put("CurrentMinute", m.minute).put("Status", m.status)
                    .put("CloseDate", Store.date(Events.closeTime(event))));
        }
        return out;
    }

    static JsonNode liveBet(int betId) {
        for (JsonNode l : Store.seed("livebets.json"))
            if (l.path("BetId").asInt() == betId) return l;
        return null;
    }

    /**
     * GetLiveScoreByProviderBetId: the match by ProviderBetId, BetId or live BetId (LiveScoreDetail);
     * unknown: HomeTeam null, which the app shows as "not found".
     */
    static ObjectNode liveScoreDetail(JsonNode b) {
        int id = b.path("providerbetid").asInt();
        JsonNode live = liveBet(id), event = live != null ? Events.event(live.path("PreBetId").asInt()) : null;
        for (JsonNode e : Events.events())
            if (!Events.isSpecial(e) && (e.path("ProviderBetId").asInt() == id || e.path("BetId").asInt() == id)) event = e;
        ObjectNode d = Store.JSON.createObjectNode();
        d.put("HandikapH", "").put("HandikapA", "");
        if (event == null) return d.putNull("HomeTeam");
        Match m = match(event);
        String[] teams = Teams.names(event);
        JsonNode league = Events.league(event.path("LeagueId").asInt());
        d.put("BetId", event.path("BetId").asInt()).put("ProviderBetId", event.path("ProviderBetId").asInt())
                .put("BetTypeId", event.path("BetTypeId").asInt()).put("Code", event.path("Code").asInt())
                .put("LeagueId", league.path("LeagueId").asInt()).put("tr_LeagueName", league.path("LeagueName").asText())
                .put("LeagueViewOrder", league.path("LeagueViewOrder").asInt()).put("Status", m.status)
                .put("CurrentMinute", m.minute).put("CurrentHomeTeamScore", m.home).put("CurrentAwayTeamScore", m.away)
                .put("HalfTimeHomeTeamScore", m.homeFirst).put("HalfTimeAwayTeamScore", m.awayFirst)
                .put("FinalHomeTeamScore", m.finished ? m.home : 0).put("FinalAwayTeamScore", m.finished ? m.away : 0)
                .put("CloseDate", Store.date(Events.closeTime(event)));
        for (int q = 0; q < 4; q++) {
            d.put("Quarter" + (q + 1) + "HomeTeamScore", m.periods != null && m.periods[0].length == 4 ? m.periods[0][q] : 0);
            d.put("Quarter" + (q + 1) + "AwayTeamScore", m.periods != null && m.periods[0].length == 4 ? m.periods[1][q] : 0);
        }
        if (event.path("HandicapH").asDouble() > 0) d.put("HandikapH", event.path("HandicapH").asText());
        if (event.path("HandicapA").asDouble() > 0) d.put("HandikapA", event.path("HandicapA").asText());
        String[] sides = {"Home", "Away"};
        List<List<String[]>> squads = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            List<String[]> squad = Teams.squad(event, teams[i]);
            squads.add(squad);
            int starters = Teams.starters(event.path("BetTypeId").asInt());
            d.put(sides[i] + "Team", teams[i]).put(sides[i] + "TeamManager", Teams.manager(event, teams[i]))
                    .put("Provider" + sides[i] + "TeamBigImage", Teams.image(teams[i]));
            ArrayNode names = d.putArray(sides[i] + "TeamPlayer"), numbers = d.putArray(sides[i] + "TeamPlayerNo");
            ArrayNode benchNames = d.putArray(sides[i] + "TeamBenchPlayer"), benchNumbers = d.putArray(sides[i] + "TeamBenchPlayerNo");
            for (int j = 0; j < squad.size(); j++) {
                (j < starters ? names : benchNames).add(squad.get(j)[0]);
                (j < starters ? numbers : benchNumbers).add(squad.get(j)[1]);
            }
        }
        d.set("events", event.path("BetTypeId").asInt() == 3 ? soccerEvents(m, squads) : Store.JSON.createArrayNode());
        return d;
    }

    /** Goals (scorer and score), yellow cards and substitutions up to the minute reached, latest first. */
    private static ArrayNode soccerEvents(Match m, List<List<String[]>> squads) {
        Random r = new Random(m.event.path("BetId").asLong() + 1);
        List<ObjectNode> list = new ArrayList<>();
        int home = 0, away = 0;
        for (int[] g : m.goals) {
            if (g[1] == 1) home++;
            else away++;
            String scorer = squads.get(g[1] - 1).get(5 + r.nextInt(6))[0];
            list.add(event(g[0], g[1], "Goal").put("Event_Player", scorer + " (" + home + "-" + away + ")")
                    .put("Event_score", home + "-" + away));
        }
        for (int team = 1; team <= 2; team++) {
            List<String[]> squad = squads.get(team - 1);
            for (int i = 0, n = r.nextInt(4); i < n; i++)
                list.add(event(5 + r.nextInt(85), team, "Yellow").put("Event_Player", squad.get(1 + r.nextInt(10))[0]));
            for (int i = 0; i < 3; i++)
                list.add(event(55 + r.nextInt(35), team, "PlayerIn").put("Event_PlayerIn", squad.get(12 + i)[0])
                        .put("Event_PlayerOut", squad.get(10 - i * 2)[0]));
        }
        list.removeIf(e -> e.path("Event_minute").asInt() > m.reached);
        list.sort(Comparator.comparingInt((ObjectNode e) -> e.path("Event_minute").asInt()).reversed());
        ArrayNode out = Store.JSON.createArrayNode();
        for (int i = 0; i < list.size(); i++) out.add(list.get(i).put("Event_id", i + 1));
        return out;
    }

    private static ObjectNode event(int minute, int team, String type) {
        return Store.JSON.createObjectNode().put("Event_type", type).put("Event_minute", String.valueOf(minute)).put("Event_team", team);
    }

    /** GetLiveOddStatus: every odd of the event, Status 1 where the choice wins at the current score. */
    static ObjectNode liveOddStatus(JsonNode b) throws ServiceError {
        ObjectNode event = Events.event(b.path("betid").asInt());
        if (event == null) throw new ServiceError(24, "EVENT_NOT_FOUND", "Etkinlik bulunamadı.");
        Match m = match(event);
        ObjectNode d = Store.JSON.createObjectNode().put("BetId", event.path("BetId").asInt());
        d.put("Limit", event.path("Limit").asDouble()).put("HandicapH", event.path("HandicapH").asDouble())
                .put("HandicapA", event.path("HandicapA").asDouble()).put("HandicapEH", event.path("HandicapH").asDouble())
                .put("HandicapEA", event.path("HandicapA").asDouble()).put("HomeFH", event.path("HandicapFH").asDouble())
                .put("VisitorFH", event.path("HandicapFA").asDouble());
        ArrayNode odds = d.putArray("Odds");
        for (JsonNode market : Events.markets())
            if (event.path("Odds").has(market.path("Key").asText()))
                for (JsonNode o : Events.odds(event, market))
                    odds.addObject().put("ChoiceId", o.path("ChoiceId").asInt()).put("ChoiceName", o.path("ChoiceName").asText())
                            .put("GameTypeId", o.path("GameTypeId").asInt()).put("Odd", o.path("Value").asDouble())
                            .put("Status", m.started && wins(event, o.path("GameTypeId").asInt(), o.path("ChoiceId").asInt(),
                                    m.home, m.away, m.homeFirst, m.awayFirst) ? 1 : 0);
        return d;
    }

    // ---- live betting

    /** A live odd in the given time slot: the seed odd moved by up to 8% either way. */
    static double liveOdd(JsonNode live, String key, int index, long slot) {
        int step = new Random(live.path("BetId").asLong() * 1000 + key.hashCode() * 10L + index + slot * 7919).nextInt(9) - 4;
        return Math.max(1.01, Math.round(live.path("Odds").path(key).path(index).asDouble() * (50 + step) * 2) / 100.0);
    }

    /**
     * A live market takes bets while the match runs inside the live betting time, and an under/over
     * market only until the goals pass its line.
     */
    static boolean liveOpen(JsonNode live, Match m, String key) {
        return m.started && !m.finished && Events.closeTime(m.event) + live.path("LiveMinutes").asLong() * 60000 > Store.now()
                && !(key.startsWith("AU") && m.home + m.away > line(m.event, key));
    }

    /** GetFrontEndLiveBetListPivot: the live bet's current odds, flattened (one LiveBetDetail). */
    static List<ObjectNode> liveBetDetail(JsonNode b) throws ServiceError {
        JsonNode live = liveBet(b.path("betid").asInt());
        if (live == null) throw new ServiceError(24, "LIVE_BET_NOT_FOUND", "Canlı bahis bulunamadı.");
        ObjectNode event = Events.event(live.path("PreBetId").asInt());
        Match m = match(event);
        String[] teams = Teams.names(event);
        JsonNode league = Events.league(event.path("LeagueId").asInt());
        ObjectNode d = Store.JSON.createObjectNode().put("BetId", live.path("BetId").asInt())
                .put("PreBetId", event.path("BetId").asInt()).put("BetTypeId", event.path("BetTypeId").asInt())
                .put("Code", event.path("Code").asInt()).put("tr_BetName", event.path("BetName").asText())
                .put("tr_LeagueName", league.path("LeagueName").asText()).put("LeagueShortName", league.path("LeagueShortName").asText())
                .put("HomeImagePath", Teams.image(teams[0])).put("AwayImagePath", Teams.image(teams[1]));
        long slot = Store.now() / ODDS_SLOT;
        for (String[] lm : LIVE_MARKETS) {
            JsonNode market = Events.market(lm[0]);
            for (int i = 0; i < lm.length - 1; i++) {
                if (live.path("Odds").path(lm[0]).path(i).isNull() || live.path("Odds").path(lm[0]).path(i).isMissingNode()) continue;
                int choiceId = market.path("Choices").get(i).path("ChoiceId").asInt();
                d.put("ChoiceId" + lm[i + 1], choiceId).put("GameTypeId" + lm[i + 1], market.path("GameTypeId").asInt())
                        .put("IntegrationCode" + lm[i + 1], String.valueOf(live.path("BetId").asInt() * 1000 + choiceId))
                        .put("Odd" + lm[i + 1], liveOdd(live, lm[0], i, slot))
                        .put("Status" + lm[i + 1], liveOpen(live, m, lm[0]) ? 1 : 0);
            }
        }
        return List.of(d);
    }
}
