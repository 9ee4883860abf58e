/*
 * Send button handler that passes control to sendPayment, where validation and the request happen.
 */
package com.elsavo.androidNew.fragment;

import android.view.View;

class PaymentSendClickListener implements View.OnClickListener {

	final AccountMobilePaymentFragment fragment;

	PaymentSendClickListener(AccountMobilePaymentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.sendPayment();
	}
}
