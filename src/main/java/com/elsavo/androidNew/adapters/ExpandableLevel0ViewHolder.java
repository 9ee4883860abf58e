package com.elsavo.androidNew.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches a top-level expandable row's child views so binding skips repeated findViewById lookups.
 */
class ExpandableLevel0ViewHolder {
    TextView titleView;
    TextView badgeView;
    ImageView arrowView;
    ImageView iconView;
    View dividerView;

}
