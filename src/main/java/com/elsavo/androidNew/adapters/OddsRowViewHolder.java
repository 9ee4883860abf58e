/*
 * Holds the child views of an odds row: a container, an odds layout, several text fields and five
 * odd buttons. Binding code can reach them without repeated lookups.
 */
package com.elsavo.androidNew.adapters;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elsavo.androidNew.ui.view.BetOddButton;

class OddsRowViewHolder {
    LinearLayout container;
    RelativeLayout oddsLayout;
    TextView nameText;
    TextView oddText;
    TextView titleText;
    TextView subtitleText;
    TextView descText;
    TextView infoText;
    TextView choiceText;
    TextView footerText;
    BetOddButton oddButton1;
    BetOddButton oddButton2;
    BetOddButton oddButton3;
    BetOddButton oddButton4;
    BetOddButton oddButton5;
}
