/*
 * Caches the views of one coupon list row, including the cancel button that bindView swaps with
 * the status icon.
 */
package com.elsavo.androidNew.adapters;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class MemberCouponListHolder {


	LinearLayout container;
	ImageView icon;
	ImageView statusIcon;
	TextView date;
	TextView hour;
	TextView couponType;
	TextView couponNo;
	TextView price;
	TextView prize;
	Button cancelButton;
}
