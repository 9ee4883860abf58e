// Stand-in of the app's web service, written for this project: the teams behind data/events.json
// (ids, logos, squads, managers, league standings, past results), drawn from the team and league
// names so every call gives the same answer (EventService GetEventBetStatistics; the squads also
// feed the live score detail).
package stubs.service;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public final class Teams {
    private static final String[] TR_FIRST = {"Emre", "Burak", "Mert", "Kaan", "Oğuz", "Arda", "Cenk", "Hakan", "Serkan",
            "Yusuf", "Ozan", "Barış", "Tolga", "Umut", "Volkan", "İrfan", "Kerem", "Semih"};
    private static final String[] TR_LAST = {"Yıldız", "Demir", "Kaya", "Çelik", "Şahin", "Aydın", "Özdemir", "Arslan",
            "Doğan", "Kılıç", "Aslan", "Çetin", "Koç", "Kurt", "Özkan", "Polat", "Erdem", "Güneş"};
    private static final String[] EN_FIRST = {"James", "Luca", "Marco", "Thomas", "Daniel", "Lucas", "Mateo", "Jonas",
            "Pierre", "Diego", "Nikola", "Kevin", "Oliver", "Sergio", "Andre", "Milan", "Hugo", "Leon"};
    private static final String[] EN_LAST = {"Smith", "Rossi", "Müller", "Silva", "Garcia", "Novak", "Dubois", "Jensen",
            "Costa", "Walker", "Petrovic", "Fernandes", "Schmidt", "Moreno", "Kovac", "Martin", "Berg", "Lopez"};
    private static final String[] SOCCER_POS = {"Kaleci", "Defans", "Defans", "Defans", "Defans", "Orta Saha",
            "Orta Saha", "Orta Saha", "Orta Saha", "Forvet", "Forvet", "Kaleci", "Defans", "Defans", "Orta Saha",
            "Orta Saha", "Forvet", "Forvet"};
    private static final String[] BASKET_POS = {"Oyun Kurucu", "Şutör", "Kısa Forvet", "Uzun Forvet", "Pivot"};

    /** Home and away team of a "Home-Away" BetName. */
    static String[] names(JsonNode event) {
        String[] p = event.path("BetName").asText().split("-");
        return new String[] {p[0].trim(), p.length > 1 ? p[1].trim() : ""};
    }

    static int id(String team) {
        return 10000 + Math.floorMod(team.hashCode(), 90000);
    }

    static String image(String team) {
        return "http://images.tahmo.example/Teams/" + id(team) + ".png";
    }

    private static boolean turkish(JsonNode event) {
        return Events.league(event.path("LeagueId").asInt()).path("CountryId").asInt() == 1;
    }

    private static String person(Random r, boolean turkish) {
        return turkish ? TR_FIRST[r.nextInt(TR_FIRST.length)] + " " + TR_LAST[r.nextInt(TR_LAST.length)]
                : EN_FIRST[r.nextInt(EN_FIRST.length)] + " " + EN_LAST[r.nextInt(EN_LAST.length)];
    }

    static String manager(JsonNode event, String team) {
        return person(new Random(id(team) + 7), turkish(event));
    }

    /** How many of squad()'s players start. */
    static int starters(int sport) {
        return sport == 3 ? 11 : sport == 4 ? 5 : sport == 7 ? 6 : 7;
    }

    /** The team's squad as {name, shirt number, position}: the starters, then the substitutes. */
    static List<String[]> squad(JsonNode event, String team) {
        int sport = event.path("BetTypeId").asInt();
        Random r = new Random(id(team));
        List<Integer> numbers = new ArrayList<>();
        for (int i = 1; i <= 40; i++) numbers.add(i);
        Collections.shuffle(numbers, r);
        List<String[]> squad = new ArrayList<>();
        for (int i = 0; i < (sport == 3 ? SOCCER_POS.length : starters(sport) + 7); i++)
            squad.add(new String[] {person(r, turkish(event)), String.valueOf(numbers.get(i)),
                    sport == 3 ? SOCCER_POS[i] : sport == 4 ? BASKET_POS[i % 5] : "Oyuncu"});
        return squad;
    }

    /** GetEventBetStatistics: standings, head-to-head and recent results, squads (MatchStatistic). */
    static ObjectNode stats(JsonNode b) throws ServiceError {
        ObjectNode event = Events.event(b.path("betid").asInt());
        if (event == null || Events.isSpecial(event) || !event.path("BetName").asText().contains("-"))
            throw new ServiceError(24, "NO_STATISTICS", "Bu etkinlik için istatistik bulunmamaktadır.");
        String[] teams = names(event);
        ObjectNode s = Store.JSON.createObjectNode();
        s.put("ProviderHomeTeamId", id(teams[0])).put("HomeTeamName", teams[0]);
        s.put("ProviderAwayTeamId", id(teams[1])).put("AwayTeamName", teams[1]);
        ObjectNode standing = s.putArray("TeamsLeagueStatus").addObject().put("StateStatus", "TOPLAM");
        int[] home = standing(event, teams[0]), away = standing(event, teams[1]);
        if (home[4] == away[4]) away[4]++;
        String[] sides = {"HomeTeam", "AwayTeam"};
        for (int i = 0; i < 2; i++) {
            int[] t = i == 0 ? home : away;
            standing.put(sides[i] + "Win", t[0]).put(sides[i] + "Scoreless", t[1]).put(sides[i] + "Lost", t[2])
                    .put(sides[i] + "LeagueScore", t[3]).put(sides[i] + "LeagueOrder", t[4]);
        }
        ArrayNode h2h = s.putArray("TeamsLastMatches");
        Random r = new Random(id(teams[0]) * 31L + id(teams[1]));
        for (int i = 0; i < 6; i++)
            lastMatch(h2h, event, teams[i % 2], teams[1 - i % 2], 160L * (i + 1), r);
        for (int i = 0; i < 2; i++) {
            ArrayNode last = s.putArray(sides[i] + "LastTenMatches");
            List<String> rivals = rivals(event, teams[i]);
            r = new Random(id(teams[i]) * 7L);
            for (int j = 0; j < 10; j++) {
                String rival = rivals.get(j % rivals.size());
                lastMatch(last, event, j % 2 == 0 ? teams[i] : rival, j % 2 == 0 ? rival : teams[i], 7L * (j + 1), r);
            }
            ArrayNode players = s.putArray(sides[i] + "Players");
            r = new Random(id(teams[i]) + 3);
            List<String[]> squad = squad(event, teams[i]);
            int starters = starters(event.path("BetTypeId").asInt());
            for (int j = 0; j < squad.size(); j++)
                player(players, squad.get(j)[0], squad.get(j)[2], j < starters, r);
            s.putArray(sides[i] + "BenchPlayers");
            ArrayNode disabled = s.putArray(sides[i] + "DisabledPlayers");
            for (int j = 0, n = 1 + r.nextInt(2); j < n; j++)
                player(disabled, person(r, turkish(event)), squad.get(r.nextInt(squad.size()))[2], false, r);
        }
        return s;
    }

    /** {won, drawn, lost, points, league position} of the team this season. */
    private static int[] standing(JsonNode event, String team) {
        boolean soccer = event.path("BetTypeId").asInt() == 3;
        int played = 10 + event.path("LeagueId").asInt() % 8;
        Random r = new Random(id(team) + event.path("LeagueId").asInt());
        int won = 1 + r.nextInt(played - 1), drawn = soccer ? r.nextInt(played - won + 1) : 0;
        int points = soccer ? 3 * won + drawn : 2 * won + (played - won);
        int best = soccer ? 3 * played : 2 * played;
        return new int[] {won, drawn, played - won - drawn, points, Math.max(1, 1 + (best - points) * 17 / best)};
    }

    /** The other teams of the event's league in the program, or the event's other team. */
    private static List<String> rivals(JsonNode event, String team) {
        List<String> rivals = new ArrayList<>();
        for (JsonNode e : Events.events())
            if (e.path("LeagueId").asInt() == event.path("LeagueId").asInt() && !Events.isSpecial(e))
                for (String t : names(e))
                    if (!t.equals(team) && !t.isEmpty() && !rivals.contains(t)) rivals.add(t);
        return rivals;
    }

    private static void lastMatch(ArrayNode out, JsonNode event, String home, String away, long daysAgo, Random r) {
        int[] score = LiveScores.drawScore(event.path("BetTypeId").asInt(), r);
        out.addObject().put("MatchId", id(home) * 1000 + (int) daysAgo)
                .put("MatchDate", Store.date(Events.closeTime(event) - daysAgo * 86400000L))
                .put("LeagueName", Events.league(event.path("LeagueId").asInt()).path("LeagueName").asText())
                .put("HomeTeamId", id(home)).put("HomeTeamName", home).put("HomeTeamScore", score[2])
                .put("AwayTeamId", id(away)).put("AwayTeamName", away).put("AwayTeamScore", score[3]);
    }

    private static void player(ArrayNode out, String name, String position, boolean starter, Random r) {
        int matches = starter ? 8 + r.nextInt(12) : r.nextInt(9);
        out.addObject().put("PlayerName", name).put("PlayerPosition1", position).put("PlayerFirstEleven", starter ? 1 : 0)
                .put("PlayerMatchesCount", String.valueOf(matches))
                .put("PlayerPlayedTime", String.valueOf(matches * (starter ? 70 + r.nextInt(21) : 15 + r.nextInt(30))))
                .put("PlayerGoal", String.valueOf(r.nextInt(position.equals("Forvet") ? 9 : position.equals("Kaleci") ? 1 : 4)))
                .put("PlayerYellowCard", String.valueOf(r.nextInt(4))).put("PlayerRedCard", "0");
    }
}
