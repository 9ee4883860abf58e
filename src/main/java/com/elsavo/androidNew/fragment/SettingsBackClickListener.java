/*
 * Handles the settings screen's back button by toggling the menu controller of the fragment's
 * activity.
 */
package com.elsavo.androidNew.fragment;

import android.view.View;

class SettingsBackClickListener implements View.OnClickListener {

	final AccountSettingsFragment fragment;

	SettingsBackClickListener(AccountSettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.activity.getMenuController().toggle();
	}
}
