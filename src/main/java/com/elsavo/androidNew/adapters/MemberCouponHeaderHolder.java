/*
 * Caches the coupon number and date views of a header row.
 */
package com.elsavo.androidNew.adapters;

import android.widget.TextView;

class MemberCouponHeaderHolder {

	TextView couponNo;
	TextView couponDate;

}
