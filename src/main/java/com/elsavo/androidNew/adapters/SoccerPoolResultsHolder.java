/*
 * Caches a results row's match, score and result text views.
 */
package com.elsavo.androidNew.adapters;

import android.widget.TextView;

class SoccerPoolResultsHolder {
    TextView matchId;
    TextView matchName;
    TextView score;
    TextView result;
}
