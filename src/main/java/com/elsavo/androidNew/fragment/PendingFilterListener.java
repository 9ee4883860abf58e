/*
 * Click handler for statusPendingButton: passes filter code 0, listing only coupons whose Status
 * is exactly 0.
 */
package com.elsavo.androidNew.fragment;

import android.view.View;

class PendingFilterListener implements View.OnClickListener {
    final MemberCouponsFragment fragment;

    PendingFilterListener(MemberCouponsFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onClick(View view) {
        fragment.selectStatus(0);
    }
}
