/*
 * Logo, name, score, half-time and minute views of a live-bet match row, cached by
 * LiveBetEventRow.
 */
package com.elsavo.androidNew.adapters;

import android.widget.TextView;

import com.elsavo.androidNew.ui.view.TeamLogoView;

class LiveBetEventViewHolder {
    TeamLogoView homeLogo;
    TeamLogoView awayLogo;
    TextView eventTime;
    TextView homeName;
    TextView awayName;
    TextView homeScore;
    TextView awayScore;
    TextView halfTimeScore;
}
