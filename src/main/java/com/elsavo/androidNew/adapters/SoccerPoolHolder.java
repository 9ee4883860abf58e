/*
 * Caches a pool row's match text views and its three choice buttons so binding skips lookups.
 */
package com.elsavo.androidNew.adapters;

import android.widget.TextView;

import com.elsavo.androidNew.ui.view.SoccerPoolChoiceButton;

class SoccerPoolHolder {
    TextView matchId;
    TextView matchName;
    TextView matchDate;
    SoccerPoolChoiceButton choice1Button;
    SoccerPoolChoiceButton choiceXButton;
    SoccerPoolChoiceButton choice2Button;
}
