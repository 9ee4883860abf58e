/*
 * Caches a user menu row's title, icon and divider views for binding.
 */
package com.elsavo.androidNew.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class UserMenuHolder {
    TextView title;
    ImageView icon;
    View divider;
}
