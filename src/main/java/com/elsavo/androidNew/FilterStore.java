/*
 * Copies LeagueFilter's static state into the default SharedPreferences under keys that all start
 * with elsavo_filter_, all in one editor. Flags 1 to 4 get numbered keys, the filter mode is
 * stored by its enum name, and each sport in leaguesBySport gets one string of its selected league
 * ids, keyed by the sport's code. Nothing is written until the final commit.
 */
package com.elsavo.androidNew;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.elsavo.androidNew.codes.SportType;
import com.elsavo.androidNew.models.League;
import com.elsavo.androidNew.service.LeagueFilter;

/**
 * Writes LeagueFilter's state to the default SharedPreferences. Nothing reads it back yet.
 */
public class FilterStore {

    public static void save() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(MyApplication.getAppContext()).edit();
        for (int i = 1; i <= 4; i++) {
            editor.putBoolean("elsavo_filter_flag" + i, LeagueFilter.getFlag(i));
        }
        editor.putBoolean("elsavo_filter_dateFilter", LeagueFilter.dateFilter);
        editor.putString("elsavo_filter_filterMode", LeagueFilter.filterMode.name());
        editor.putString("elsavo_filter_searchText", LeagueFilter.searchText);
        editor.putBoolean("elsavo_filter_allLeagues", LeagueFilter.allLeaguesSelected);
        editor.putBoolean("elsavo_filter_noLeagues", LeagueFilter.noLeaguesSelected);
        // The selected league ids of each sport, comma separated.
        for (SportType sport : LeagueFilter.leaguesBySport.keySet()) {
            String ids = "";
            for (League league : LeagueFilter.leaguesBySport.get(sport)) {
                // Each selected league adds its id and then a comma, so selected leagues 12 and 40
                // give "12,40,". A sport with no selected league gets an empty string.
                if (league.Selected) ids += league.LeagueId + ",";
            }
            editor.putString("elsavo_filter_leagues_" + sport.getCode(), ids);
        }
        editor.commit();
    }
}
