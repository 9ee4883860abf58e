/*
 * Caches the views of a predefined coupon bet row: header, both handicap texts, bet details and
 * the odd button.
 */
package com.elsavo.androidNew.adapters;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsavo.androidNew.ui.view.BetDetailOddButton;

class PredefinedBetHolder {
	LinearLayout headerLayout;
	TextView handicapHText;
	TextView handicapAText;
	TextView betCodeText;
	TextView betNameText;
	TextView hourText;
	TextView mbsText;
	TextView leagueText;
	TextView gameTypeText;
	BetDetailOddButton oddButton;
}
