package com.elsavo.androidNew.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Cached view references of one past-match row, including the result icon.
 */
class LastMatchRowHolder{
    View separator;
    RelativeLayout oddBackground, evenBackground, iconLayout;
    TextView homeTeamText, awayTeamText, scoreText, dateText, leagueText;
    ImageView iconImage;

    LastMatchRowHolder(){}
}
