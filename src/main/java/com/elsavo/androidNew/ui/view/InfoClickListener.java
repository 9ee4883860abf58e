/*
 * Click handler for the side menu's info button: it builds an Intent from the app's current
 * activity to InfoActivity and starts it from that same activity.
 */
package com.elsavo.androidNew.ui.view;

import android.content.Intent;
import android.view.View;

import com.elsavo.androidNew.MyApplication;
import com.elsavo.androidNew.activity.InfoActivity;

class InfoClickListener implements View.OnClickListener {
	final MenuView outerView;

	InfoClickListener(MenuView menuView) {
		this.outerView = menuView;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(MyApplication.getCurrentActivity(),
				InfoActivity.class);
		MyApplication.getCurrentActivity().startActivity(intent);
	}
}
