/*
 * Notified by a coupon system row after a click has toggled its selection.
 */
package com.elsavo.androidNew.adapters;

public interface SystemClickListener{
    public void onSystemClicked(CouponSystemRow item);
}
