/*
 * Holds the title and prize text views of one lottery title row.
 */
package com.elsavo.androidNew.adapters;

import android.widget.TextView;

class LotteryTitleHolder {
    TextView titleView;
    TextView prizeView;
}
