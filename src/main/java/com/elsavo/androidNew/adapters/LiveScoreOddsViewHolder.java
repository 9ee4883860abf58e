/*
 * Header, odds grid container and market title of one odds row, cached by LiveScoreOddsRow.
 */
package com.elsavo.androidNew.adapters;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class LiveScoreOddsViewHolder {
    LinearLayout header;
    RelativeLayout oddsLayout;
    TextView gameTypeName;
}
