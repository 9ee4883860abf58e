/*
 * Caches the child views of a top-seller row. BetListTopSellerItem.createView finds them once and
 * stores them as the row's tag, so each bind reuses them instead of searching the view tree again.
 */
package com.elsavo.androidNew.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsavo.androidNew.ui.view.BetDetailOddButton;

class TopSellerHolder {
    LinearLayout header;
    TextView handicapHomeView;
    TextView handicapAwayView;
    TextView betCode;
    TextView betName;
    TextView hour;
    TextView mbs;
    TextView leagueShortName;
    TextView playerNumber;
    TextView gameType0;
    BetDetailOddButton odd0;
    TextView gameType1;
    BetDetailOddButton odd1;
    TextView gameType2;
    BetDetailOddButton odd2;
    TextView ratioOtherView;
    View ratioOtherBar;
}
