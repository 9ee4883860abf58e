/*
 * Caches the summary views of one coupon's footer row, kept as the view tag.
 */
package com.elsavo.androidNew.adapters;

import android.widget.TextView;

class MemberCouponFooterHolder {

	TextView eventCount;
	TextView totalRatio;
	TextView price;
	TextView maxPrize;
	TextView columnNumber;
	TextView elsavoText;
	TextView systemText;
	TextView prize;
}
