/*
 * Click handler for statusTotalButton: passes filter code 10, which lists coupons of every status.
 */
package com.elsavo.androidNew.fragment;

import android.view.View;

class AllFilterListener implements View.OnClickListener {
    final MemberCouponsFragment fragment;

    AllFilterListener(MemberCouponsFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onClick(View view) {
        fragment.selectStatus(10);
    }
}
