/*
 * Three choice name views, their three odd buttons and the market label of a live odds row, cached
 * by LiveBetGameTypeRow.
 */
package com.elsavo.androidNew.adapters;

import android.widget.TextView;

import com.elsavo.androidNew.ui.view.LiveBetOddButton;

class LiveBetGameTypeViewHolder {
    TextView choiceName1;
    TextView choiceName2;
    TextView choiceName3;

    LiveBetOddButton oddButton1;
    LiveBetOddButton oddButton2;
    LiveBetOddButton oddButton3;

    TextView gameTypeName;
}
