/*
 * Coupon listener for MainFragment that redraws the heading odd buttons whenever a coupon changes;
 * systems-ready events are ignored.
 */
package com.elsavo.androidNew.fragment;

import com.elsavo.androidNew.listener.CouponListener;

class RefreshListener implements CouponListener {
    final MainFragment owner;

    RefreshListener(MainFragment owner) {
        this.owner = owner;
    }

    @Override
	public void onCouponChanged() {
		owner.refreshHeadings();
	}

	@Override
	public void onSystemsReady() {

	}
}
