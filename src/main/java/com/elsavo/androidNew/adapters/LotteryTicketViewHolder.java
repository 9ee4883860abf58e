package com.elsavo.androidNew.adapters;

import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Caches both ticket slots of a lottery row: each slot's layout and its text view.
 */
class LotteryTicketViewHolder {
    TextView ticket1View;
    TextView ticket2View;
    RelativeLayout ticket1Layout;
    RelativeLayout ticket2Layout;
}
