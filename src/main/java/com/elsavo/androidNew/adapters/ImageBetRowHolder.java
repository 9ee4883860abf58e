/*
 * Caches the child views of an image-style bet row: header, home and away handicap images, text
 * labels, the three MS buttons plus home and away handicap buttons, and the more-odds box with its
 * count.
 */
package com.elsavo.androidNew.adapters;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elsavo.androidNew.ui.view.BetOddButton;

class ImageBetRowHolder
{
    LinearLayout headerLayout;

    ImageView handicapHomeImage;
    ImageView handicapAwayImage;

    TextView betCode;
    TextView betName;
    TextView hour;
    TextView mbc;
    TextView leagueShortName;

    BetOddButton odd1Button;
    BetOddButton oddXButton;
    BetOddButton odd2Button;
    BetOddButton handicapHomeButton;
    BetOddButton handicapAwayButton;

    RelativeLayout moreOddsLayout;
    TextView moreOddCount;

}
