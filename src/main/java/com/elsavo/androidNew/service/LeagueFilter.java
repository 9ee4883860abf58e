/*
 * Holds the bet list's filter settings as static state: sport, search text, day range, date
 * filter, four numbered flags and a per-sport league selection. allLeaguesSelected and
 * noLeaguesSelected summarise the current sport's selection. setSport recomputes them, and
 * isLeagueSelected treats either one as meaning no league filter. hasFilter reports whether
 * anything differs from the state that reset restores.
 */
package com.elsavo.androidNew.service;

import com.elsavo.androidNew.codes.DayRange;
import com.elsavo.androidNew.codes.SportType;
import com.elsavo.androidNew.models.League;

import java.util.ArrayList;
import java.util.HashMap;

public class LeagueFilter {

    /**
     * Created lazily; only slots 1 to 4 are used and given values.
     */
    public static Boolean[] flags;

    public static SportType sport = SportType.SOCCER;
    public static String searchText = "";
    public static DayRange filterMode = DayRange.ALL;
    public static Boolean dateFilter = false;
    public static HashMap<SportType, ArrayList<League>> leaguesBySport = new HashMap<SportType, ArrayList<League>>();
    public static Boolean allLeaguesSelected = false;
    public static Boolean noLeaguesSelected = true;

    public static void ensureFlags() {
        if(flags == null) {
            flags = new Boolean[5];
            flags[1] = false;
            flags[2] = false;
            flags[3] = false;
            flags[4] = false;
        }
    }
    public static Boolean hasFilter() {

        // && binds tighter than ||, so the last clause means some but not all leagues are chosen.
        // Null flags count as unset.
        if((flags != null && (flags[1] || flags[2] || flags[3] || flags[4]))
            || dateFilter
            || (searchText != null && searchText.isEmpty() == false)
            || filterMode != DayRange.ALL
            || allLeaguesSelected == false && noLeaguesSelected == false) {
            return true;
        }
        else {
            return false;
        }
    }

    public static void reset() {
        if(flags != null) {
            flags[1] = false;
            flags[2] = false;
            flags[3] = false;
            flags[4] = false;
        }

        // Clears the selection in every sport's league list, not only the current sport's.
        for(ArrayList<League> leagues : leaguesBySport.values()) {
            if(leagues != null) {
                for (int i = 0; i < leagues.size(); i++) {
                    League league = leagues.get(i);
                    league.Selected = false;
                }
            }
        }

        allLeaguesSelected = false;
        noLeaguesSelected = true;
        searchText = "";
        filterMode = DayRange.ALL;
        dateFilter = false;

    }

    public static Boolean getFlag(int key) {
        if(flags == null) {
            ensureFlags();
        }

        return flags[key];
    }

    public static void setFlag(int key, boolean value) {
        if(flags == null) {
            ensureFlags();
        }

        flags[key] = value;
    }

    public static Boolean isLeagueSelected(int leagueId) {
        // When all or none are chosen there is no league filter, so every league passes.
        if(allLeaguesSelected == true || noLeaguesSelected == true) return true;

        ArrayList<League> leagues = leaguesBySport.get(sport);
        if(leagues != null) {
            for (int i = 0; i < leagues.size(); i++) {
                League league = leagues.get(i);
                if(leagueId == league.LeagueId && league.Selected == true) {
                    return true;
                }
            }
        }

        return false;
    }

    public static void setSport(SportType newSport) {
        if(leaguesBySport == null) return;

        sport = newSport;
        // Both flags start true: a selected league clears the none flag, and an unselected league
        // clears the all flag. A list of one selected and one unselected league gives both false,
        // while a missing or empty list leaves both true.
        allLeaguesSelected = true;
        noLeaguesSelected = true;

        if (leaguesBySport.get(sport) != null) {
            for (int i = 0; i < leaguesBySport.get(sport).size(); i++) {
                League league = leaguesBySport.get(sport).get(i);

                if (league != null && league.Selected == true) {
                    noLeaguesSelected = false;
                } else if (league != null && league.Selected == false) {
                    allLeaguesSelected = false;
                }
            }
        }
    }
}
