/*
 * Click handler for the main menu button that toggles MainActivity's sliding menu; it casts the
 * owner's activity, so the host must be a MainActivity.
 */
package com.elsavo.androidNew.fragment;

import android.view.View;

import com.elsavo.androidNew.MainActivity;

class MenuClickListener implements View.OnClickListener {
    final MainFragment owner;

    MenuClickListener(MainFragment owner) {
        this.owner = owner;
    }

    @Override
	public void onClick(View v) {
		((MainActivity)owner.getActivity()).slidingMenu.toggle();
	}
}
