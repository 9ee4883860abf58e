/*
 * Callback fired after a tap toggles a league filter row's selection.
 */
package com.elsavo.androidNew.adapters;

public interface LeagueFilterListener {

    public void onLeagueSelected(LeagueFilterRow row);

}
