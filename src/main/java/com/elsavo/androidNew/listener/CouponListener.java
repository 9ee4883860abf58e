/*
 * Both callbacks take no arguments, so listeners must read any changed state themselves.
 */
package com.elsavo.androidNew.listener;

/**
 * CouponManager calls onCouponChanged after coupon changes and onSystemsReady once systems finish.
 */
public interface CouponListener {

    void onCouponChanged();
    void onSystemsReady();
}
