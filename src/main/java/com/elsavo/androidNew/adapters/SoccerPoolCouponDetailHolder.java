/*
 * Caches a coupon detail row's match, coupon and result text views for binding.
 */
package com.elsavo.androidNew.adapters;

import android.widget.TextView;

class SoccerPoolCouponDetailHolder {
    TextView matchId;
    TextView matchName;
    TextView matchDate;

    TextView coupon1;
    TextView coupon2;
    TextView coupon3;

    TextView result;
}
