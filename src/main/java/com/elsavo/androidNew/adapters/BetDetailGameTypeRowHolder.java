/*
 * Holds the views of one game-type row, looked up once in BetDetailGameTypeRow.createView and kept
 * as the view's tag so bindView can reuse them without repeated findViewById calls.
 */
package com.elsavo.androidNew.adapters;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsavo.androidNew.ui.view.BetDetailOddButton;

class BetDetailGameTypeRowHolder {
	TextView handicapLimit;
	TextView mbs;
	TextView gameTypeName;
	TextView gameTypeShortName;
	BetDetailOddButton odd1;
	BetDetailOddButton odd2;
	BetDetailOddButton odd3;
	BetDetailOddButton odd4;
	BetDetailOddButton odd5;
	BetDetailOddButton odd6;
	BetDetailOddButton odd7;
	BetDetailOddButton odd8;
	BetDetailOddButton odd9;

	LinearLayout header;
	LinearLayout oddsLayout;

	LinearLayout oddsLine1;
	LinearLayout oddsLine2;
	LinearLayout oddsLine3;
}
