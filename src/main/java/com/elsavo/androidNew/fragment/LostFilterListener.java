/*
 * Click handler for statusLostButton: passes filter code 2, so only coupons whose Status is
 * exactly 2 are listed.
 */
package com.elsavo.androidNew.fragment;

import android.view.View;

class LostFilterListener implements View.OnClickListener {
    final MemberCouponsFragment fragment;

    LostFilterListener(MemberCouponsFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onClick(View view) {
        fragment.selectStatus(2);
    }
}
