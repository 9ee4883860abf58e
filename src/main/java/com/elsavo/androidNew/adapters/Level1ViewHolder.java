package com.elsavo.androidNew.adapters;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Caches a second-level row's child views; iconView is a generic View because its icon is drawn as
 * a background.
 */
class Level1ViewHolder {
    TextView titleView;
    RelativeLayout badgeLayout;
    TextView badgeView;
    View iconView;
    View dividerView;
}
