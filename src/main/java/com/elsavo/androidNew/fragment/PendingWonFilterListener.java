/*
 * Click handler for statusPendingWonButton: passes filter code -1, which lists coupons whose
 * Status is 0 or 1 together.
 */
package com.elsavo.androidNew.fragment;

import android.view.View;

class PendingWonFilterListener implements View.OnClickListener {
    final MemberCouponsFragment fragment;

    PendingWonFilterListener(MemberCouponsFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onClick(View view) {
        fragment.selectStatus(-1);
    }
}
