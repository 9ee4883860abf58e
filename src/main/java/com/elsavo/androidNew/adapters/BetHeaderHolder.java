package com.elsavo.androidNew.adapters;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Child views of a bet header row: the market name, handicap limit, short name and MBS texts.
 */
class BetHeaderHolder {
	LinearLayout headerLayout;
	RelativeLayout contentLayout;
	TextView gameTypeNameText;
	TextView handicapLimitText;
	TextView gameTypeShortNameText;
	TextView mbsText;
}
