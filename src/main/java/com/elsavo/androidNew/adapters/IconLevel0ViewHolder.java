package com.elsavo.androidNew.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the title, icon and divider views found once in IconLevel0Row.createView.
 */
class IconLevel0ViewHolder {
    TextView titleView;
    ImageView iconView;
    View dividerView;
}
