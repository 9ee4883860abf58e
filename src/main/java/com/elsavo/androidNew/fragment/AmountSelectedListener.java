/*
 * Forwards amount spinner positions to the payment fragment, which treats position 0 as the
 * placeholder and turns any other position into a product id.
 */
package com.elsavo.androidNew.fragment;

import android.view.View;
import android.widget.AdapterView;

class AmountSelectedListener implements AdapterView.OnItemSelectedListener {

	final AccountMobilePaymentFragment fragment;

	AmountSelectedListener(AccountMobilePaymentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(AdapterView<?> adapter, View view, int position, long id) {
		fragment.setSelectedAmount(position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {}
}
