/*
 * Handed to every coupon row so that a row can ask for confirmation before a cancel. The dialog is
 * built on MyApplication.getCurrentActivity(), and its confirm path leads through
 * ConfirmCancelListener to the fragment's cancelCoupon.
 */
package com.elsavo.androidNew.fragment;

import com.elsavo.androidNew.MyApplication;
import com.elsavo.androidNew.R;
import com.elsavo.androidNew.models.MemberCoupon;
import com.elsavo.androidNew.ui.dialog.ConfirmDialog;

public class CancelDialogHelper {
    final MemberCouponsFragment fragment;

    public CancelDialogHelper(MemberCouponsFragment fragment) {
        this.fragment = fragment;
    }

    public void showCancelDialog(MemberCoupon coupon) {
        ConfirmDialog confirmDialog = new ConfirmDialog(
                MyApplication.getCurrentActivity(),
                null,
                MyApplication.getCurrentActivity().getString(R.string.confirm_cancel_coupon),
                true,
                new ConfirmCancelListener(this, coupon));
        confirmDialog.show();
    }
}
