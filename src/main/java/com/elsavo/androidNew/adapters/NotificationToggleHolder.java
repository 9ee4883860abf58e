/*
 * Caches the title text and toggle of a notification settings row.
 */
package com.elsavo.androidNew.adapters;

import android.widget.TextView;
import android.widget.ToggleButton;

class NotificationToggleHolder {
	TextView titleText;
	ToggleButton toggle;
}
