/*
 * Lists only coupons whose CouponKind is 0, by fixing couponKind before the base onCreate runs.
 */
package com.elsavo.androidNew.fragment;

import android.os.Bundle;

public class CouponKindZeroFragment extends MemberCouponsFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        couponKind = 0;
        super.onCreate(savedInstanceState);
    }
}
