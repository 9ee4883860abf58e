package com.elsavo.androidNew.listener;

/**
 * CouponManager calls onOpen after coupon changes and onClose once systems finish.
 */
public interface OpenCloseListener {

    void onOpen();
    void onClose();
}
