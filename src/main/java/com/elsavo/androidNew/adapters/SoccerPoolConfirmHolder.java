/*
 * Caches the confirm row's match and three coupon text views so binding skips repeated lookups.
 */
package com.elsavo.androidNew.adapters;

import android.widget.TextView;

class SoccerPoolConfirmHolder {
    TextView matchId;
    TextView matchName;
    TextView matchDate;
    TextView coupon1;
    TextView coupon2;
    TextView coupon3;
}
