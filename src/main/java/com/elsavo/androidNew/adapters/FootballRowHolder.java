/*
 * Holds views only and has no logic or defaults. Each field stays null until the code that builds
 * the row assigns it, and package-private access keeps that code inside the adapters package.
 */
package com.elsavo.androidNew.adapters;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elsavo.androidNew.ui.view.BetOddButton;

/**
 * Plain field holder for one football bet row's views, like ImageBetRowHolder but with the
 * handicaps as text; the fields are package-private and are set by whoever inflates the row.
 */
class FootballRowHolder
{
    LinearLayout headerLayout;

    TextView handicapHome;
    TextView handicapAway;

    TextView betCode;
    TextView betName;
    TextView hour;
    TextView mbc;
    TextView leagueShortName;

    /**
     * The row has five BetOddButton slots: 1, X, 2, alt and ust.
     */
    BetOddButton odd1Button;
    BetOddButton oddXButton;
    BetOddButton odd2Button;
    BetOddButton altButton;
    BetOddButton ustButton;

    RelativeLayout moreOddsLayout;
    TextView moreOddCount;

}
