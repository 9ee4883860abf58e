package com.elsavo.androidNew.adapters;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Child views of a bet header row, with four odd text views.
 */
class BetHeaderHolder {
	LinearLayout headerLayout;
	RelativeLayout contentLayout;
	TextView oddText1;
	TextView oddText2;
	TextView oddText3;
	TextView oddText4;
}
