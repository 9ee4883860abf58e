/*
 * Lists only coupons whose CouponKind is 1, by fixing couponKind before the base onCreate runs.
 */
package com.elsavo.androidNew.fragment;

import android.os.Bundle;

public class CouponKindOneFragment extends MemberCouponsFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        couponKind = 1;
        super.onCreate(savedInstanceState);
    }
}
