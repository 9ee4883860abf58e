/*
 * View references for a colored title row, filled by ColoredTitleRow.createView.
 */
package com.elsavo.androidNew.adapters;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ColoredTitleViewHolder {
    TextView titleView;
    RelativeLayout background;
    View separator;
}
