/*
 * Static state of the live-score league filter: the current sport, the chosen league ids for each
 * sport, and the leagues offered for each sport. Every query reads selectedSport first, so
 * switching the sport changes the answers while each sport keeps its own choices. isLeagueSelected
 * filters rows, hasPartialSelection tells whether the filter narrows anything, and clearSelections
 * resets the ids and the row marks together.
 */
package com.elsavo.androidNew.service;

import com.elsavo.androidNew.codes.SportType;
import com.elsavo.androidNew.models.League;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * League choices of the live-score filter, kept apart from LeagueFilter (the bet filter). A sport
 * with no list, or an empty one, is not restricted.
 */
public class LeagueSelection {

    public static SportType selectedSport = SportType.SOCCER;
    public static HashMap<SportType, ArrayList<Integer>> selectedLeagueIds = new HashMap<SportType, ArrayList<Integer>>();
    /**
     * BetRepository points this at its live league counts.
     */
    public static HashMap<SportType, ArrayList<League>> leaguesBySport = new HashMap<SportType, ArrayList<League>>();

    /**
     * Example: with ids [7, 9] stored for the selected sport, league 9 passes and league 4 does
     * not. With no list, every league passes.
     */
    public static boolean isLeagueSelected(int leagueId) {
        ArrayList<Integer> ids = selectedLeagueIds.get(selectedSport);
        return ids == null || ids.isEmpty() || ids.contains(leagueId);
    }

    /**
     * True while some, but not all, leagues of the selected sport are chosen.
     */
    public static boolean hasPartialSelection() {
        ArrayList<Integer> ids = selectedLeagueIds.get(selectedSport);
        if (ids == null || ids.isEmpty()) return false;
        ArrayList<League> leagues = leaguesBySport.get(selectedSport);
        // Choices with no known league list count as partial, since nothing shows that they cover
        // every league.
        if (leagues == null) return true;
        for (League league : leagues) {
            // A league that is listed but not chosen makes the choice partial, so choosing every
            // listed league reads the same as choosing none.
            if (!ids.contains(league.LeagueId)) return true;
        }
        return false;
    }

    /**
     * Clears the choices of every sport, and the Selected marks the filter rows bind from.
     */
    public static void clearSelections() {
        selectedLeagueIds.clear();
        for (ArrayList<League> leagues : leaguesBySport.values()) {
            for (League league : leagues) {
                league.Selected = false;
            }
        }
    }
}
