package com.elsavo.androidNew.adapters;

import android.widget.TextView;

/**
 * Caches the count and total text views of a lottery summary row.
 */
class LotteryTotalViewHolder {
    TextView prizeCountView;
    TextView totalPrizeView;
}
