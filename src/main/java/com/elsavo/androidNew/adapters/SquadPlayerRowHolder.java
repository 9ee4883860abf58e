/*
 * Keeps a squad player row's separator, two stripe backgrounds and five text views for reuse
 * through the view tag.
 */
package com.elsavo.androidNew.adapters;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

class SquadPlayerRowHolder{
    View separator;
    RelativeLayout oddBackground, evenBackground;
    TextView nameText, positionText, matchCountText, durationText, goalText;

    SquadPlayerRowHolder(){}
}
