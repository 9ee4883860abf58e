/*
 * Caches the views of a popular bet row, including both handicap texts, the player count and the
 * odd button.
 */
package com.elsavo.androidNew.adapters;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsavo.androidNew.ui.view.BetDetailOddButton;

class PopularBetHolder {
	LinearLayout headerLayout;
	TextView handicapHText;
	TextView handicapAText;
	TextView betCodeText;
	TextView betNameText;
	TextView hourText;
	TextView mbsText;
	TextView leagueText;
	TextView playerNumberText;
	TextView gameTypeText;
	BetDetailOddButton oddButton;
}
