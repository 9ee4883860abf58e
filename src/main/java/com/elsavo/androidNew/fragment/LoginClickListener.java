/*
 * Click handler for MainFragment's login button that opens the login screen through AppUtils,
 * using the fragment's current activity.
 */
package com.elsavo.androidNew.fragment;

import android.view.View;

import com.elsavo.androidNew.service.AppUtils;

class LoginClickListener implements View.OnClickListener {
    final MainFragment owner;

    LoginClickListener(MainFragment owner) {
        this.owner = owner;
    }

    @Override
	public void onClick(View v) {
		AppUtils.openLogin(owner.getActivity());
	}
}
