/*
 * Caches the touch-receiving row layout, the game type text, the odd button, and the sliding banko
 * and remove buttons.
 */
package com.elsavo.androidNew.adapters;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsavo.androidNew.ui.view.BetDetailOddButton;

class OddRowViewHolder{
    LinearLayout rowLayout;
    TextView gameTypeText;
    BetDetailOddButton oddButton;
    Button bankoButton;
    Button removeButton;
}
