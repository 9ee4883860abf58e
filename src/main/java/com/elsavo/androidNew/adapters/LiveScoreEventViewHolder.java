/*
 * Separator, minute, two player lines, a score and an icon per side for one timeline row, cached
 * by LiveScoreEventRow.
 */
package com.elsavo.androidNew.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class LiveScoreEventViewHolder {
    View separator;
    TextView eventTime;
    TextView homePlayer1;
    TextView homePlayer2;
    TextView awayPlayer1;
    TextView awayPlayer2;
    TextView awayScore;
    TextView homeScore;
    ImageView homeIcon;
    ImageView awayIcon;
}
