package com.elsavo.androidNew.adapters;

import android.widget.TextView;

/**
 * Caches the three text views of a lottery prize row.
 */
class LotteryPrizeViewHolder {
    TextView prizeCountView;
    TextView prizeView;
    TextView totalPrizeView;
}
