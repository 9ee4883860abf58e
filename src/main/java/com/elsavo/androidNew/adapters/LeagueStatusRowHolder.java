/*
 * Keeps a standings row's separator, two stripe backgrounds and seven text views for reuse through
 * the view tag.
 */
package com.elsavo.androidNew.adapters;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

class LeagueStatusRowHolder{
    View separator;
    RelativeLayout oddBackground, evenBackground;
    TextView orderText, teamNameText, totalText, winText, drawText, loseText, pointText;

    LeagueStatusRowHolder(){}
}
