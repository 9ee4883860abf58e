/*
 * Lists only coupons whose CouponKind is 3; cancelCoupon sends no request for coupons of this
 * kind.
 */
package com.elsavo.androidNew.fragment;

import android.os.Bundle;

public class CouponKindThreeFragment extends MemberCouponsFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        couponKind = 3;
        super.onCreate(savedInstanceState);
    }
}
