/*
 * Caches the divider, title, badge and icon views of a bet type row.
 */
package com.elsavo.androidNew.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class BetTypeViewHolder {
    View dividerView;
    TextView titleView;
    TextView badgeView;
    ImageView iconView;
}
