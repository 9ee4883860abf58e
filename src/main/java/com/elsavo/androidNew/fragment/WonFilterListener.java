/*
 * Click handler for statusWonButton: passes filter code 1, listing only coupons whose Status is
 * exactly 1.
 */
package com.elsavo.androidNew.fragment;

import android.view.View;

class WonFilterListener implements View.OnClickListener {
    final MemberCouponsFragment fragment;

    WonFilterListener(MemberCouponsFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onClick(View view) {
        fragment.selectStatus(1);
    }
}
