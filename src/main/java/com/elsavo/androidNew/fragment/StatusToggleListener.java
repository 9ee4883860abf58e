/*
 * Attached to statusLayout, it opens or closes the selectStatusLayout drop-down on each click;
 * selectStatus and refreshCoupons close it again after a choice.
 */
package com.elsavo.androidNew.fragment;

import android.view.View;

class StatusToggleListener implements View.OnClickListener {
    final MemberCouponsFragment fragment;

    StatusToggleListener(MemberCouponsFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onClick(View view) {
        if (fragment.selectStatusLayout.getVisibility() == View.VISIBLE) {
            fragment.selectStatusLayout.setVisibility(View.GONE);
        }
        else {
            fragment.selectStatusLayout.setVisibility(View.VISIBLE);
        }
    }
}
