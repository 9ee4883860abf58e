/*
 * Handles the boolean reply to the kind 0 cancel request posted by
 * MemberCouponsFragment.cancelCoupon. True shows the success text, marks the fragment's
 * selectedCoupon, rebuilds its list, then calls BetRepository.loadMember. False shows the failure
 * text, and a ServiceException shows the text from ServiceErrorMessages. Every dialog opens on
 * MyApplication.getCurrentActivity(), while its text comes from the fragment's resources.
 */
package com.elsavo.androidNew.fragment;

import com.elsavo.androidNew.MyApplication;
import com.elsavo.androidNew.R;
import com.elsavo.androidNew.models.remote.ServiceException;
import com.elsavo.androidNew.service.AppUtils;
import com.elsavo.androidNew.service.BetRepository;
import com.elsavo.androidNew.service.Callback;
import com.elsavo.androidNew.service.ServiceErrorMessages;

class CancelCouponCallback extends Callback<Boolean> {
    final MemberCouponsFragment fragment;

    CancelCouponCallback(MemberCouponsFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onSuccess(Boolean success) {
        super.onSuccess(success);
        if (success) {
            AppUtils.showDialog(MyApplication.getCurrentActivity(), null, fragment.getResources().getString(R.string.success_cancel_coupon));
            // Status 3 matches no filter except 10, so under any other filter the coupon drops out
            // of the rebuilt list. refreshCoupons reads BetRepository.memberCoupons, so the change
            // shows only if selectedCoupon is the object held in that list.
            if (fragment.selectedCoupon != null) {
                fragment.selectedCoupon.Status = 3;
                fragment.refreshCoupons();
            }
            BetRepository.loadMember();
        }
        else {
            AppUtils.showDialog(MyApplication.getCurrentActivity(), null, fragment.getResources().getString(R.string.failure_cancel_coupon));
        }
    }

    @Override public void onError(ServiceException e) {
        super.onError(e);
        String msg = ServiceErrorMessages.getErrorMessage(MyApplication.getCurrentActivity(), e);
        AppUtils.showDialog(MyApplication.getCurrentActivity(), null, msg);
    }
}
