/*
 * Caches the check box and label text of a coupon system row.
 */
package com.elsavo.androidNew.adapters;

import android.widget.CheckBox;
import android.widget.TextView;

public class CouponSystemViewHolder{
    public CheckBox checkBox;
    public TextView labelText;
}
