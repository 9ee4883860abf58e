/*
 * Click handler for the user menu button area that shows or hides MainFragment's user menu.
 */
package com.elsavo.androidNew.fragment;

import android.view.View;

class UserMenuClickListener implements View.OnClickListener {
    final MainFragment owner;

    UserMenuClickListener(MainFragment owner) {
        this.owner = owner;
    }

    @Override
	public void onClick(View v) {
		owner.toggleUserMenu();
	}
}
