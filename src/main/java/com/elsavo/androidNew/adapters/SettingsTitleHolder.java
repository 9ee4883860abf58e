/*
 * Caches the single title text of a settings section header row.
 */
package com.elsavo.androidNew.adapters;

import android.widget.TextView;

class SettingsTitleHolder {
	TextView titleText;
}
