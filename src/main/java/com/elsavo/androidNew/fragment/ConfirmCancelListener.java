/*
 * Ties the confirmation dialog to the fragment: confirming starts the cancel for the bound coupon,
 * and dismissing only runs the base handler.
 */
package com.elsavo.androidNew.fragment;

import com.elsavo.androidNew.models.MemberCoupon;
import com.elsavo.androidNew.service.BaseCallbacks;

class ConfirmCancelListener extends BaseCallbacks {
    final CancelDialogHelper dialogHelper;
    final MemberCoupon coupon;

    ConfirmCancelListener(CancelDialogHelper dialogHelper, MemberCoupon coupon) {
        this.dialogHelper = dialogHelper;
        this.coupon = coupon;
    }

    @Override
    public void onConfirm() {
        super.onConfirm();
        // Set first, because the reply callbacks read selectedCoupon; a later confirmation
        // replaces it.
        dialogHelper.fragment.selectedCoupon = coupon;
        dialogHelper.fragment.cancelCoupon(coupon);
    }

    @Override
    public void onCancel() {
        super.onCancel();
    }
}
