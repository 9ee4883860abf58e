/*
 * Caches the views of one bet row so they are looked up once: a header, two choice layouts each
 * with its own game-type text and odd button, the row's detail texts, banko and remove buttons,
 * and a boxed swipe flag that starts null.
 */
package com.elsavo.androidNew.adapters;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elsavo.androidNew.ui.view.BetDetailOddButton;

class BetRowViewHolder{
    LinearLayout header;
    LinearLayout choice1Layout;
    LinearLayout choice2Layout;
    TextView handicapHText;
    TextView handicapAText;
    TextView betCodeText;
    TextView betNameText;
    TextView hourText;
    TextView mbsText;
    TextView leagueText;
    RelativeLayout rowLayout;
    TextView gameTypeText;
    BetDetailOddButton oddButton;
    TextView gameTypeText1;
    BetDetailOddButton oddButton1;
    Button bankoButton;
    Button removeButton;
    Boolean isSwiped;
}
