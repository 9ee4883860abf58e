/*
 * Holds the child views of a choice row, so binding skips repeated lookups.
 */
package com.elsavo.androidNew.adapters;

import android.view.View;
import android.widget.TextView;

import com.elsavo.androidNew.ui.view.BetOddButton;

class ChoiceViewHolder{
    TextView choiceView;
    BetOddButton oddButton;
    View dividerView;
}
