/*
 * Handles the payment screen's back button by toggling the menu controller of the fragment's
 * activity.
 */
package com.elsavo.androidNew.fragment;

import android.view.View;

class PaymentBackClickListener implements View.OnClickListener {

	final AccountMobilePaymentFragment fragment;

	PaymentBackClickListener(AccountMobilePaymentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.activity.getMenuController().toggle();
	}
}
