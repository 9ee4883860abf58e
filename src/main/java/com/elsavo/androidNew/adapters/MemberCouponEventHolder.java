/*
 * Caches the views of one coupon event row, so each row looks them up once with findViewById and
 * reads them back from the view tag on every bind.
 */
package com.elsavo.androidNew.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsavo.androidNew.ui.view.BetDetailOddButton;

class MemberCouponEventHolder {

	LinearLayout header;
    TextView handicapHome;
    TextView handicapAway;
	TextView betCode;
	TextView betName;
	TextView hour;
	TextView mbs;
	TextView firstHalfScore;
	TextView homeScore;
	TextView awayScore;
	View separator1;
	View separator2;
	ImageView statusIcon;
	Button bankoButton;
	BetDetailOddButton oddButton;
	BetDetailOddButton oddButton1;
	TextView gameType;

}
