/*
 * Relays operator spinner positions (0 Turkcell, 1 Avea, 2 Vodafone) to the payment fragment,
 * which rebuilds its amount list and description for that operator.
 */
package com.elsavo.androidNew.fragment;

import android.view.View;
import android.widget.AdapterView;

class OperatorSelectedListener implements AdapterView.OnItemSelectedListener {

	final AccountMobilePaymentFragment fragment;

	OperatorSelectedListener(AccountMobilePaymentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(AdapterView<?> adapter, View view, int position, long id) {
		fragment.setOperator(position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {}
}
