/*
 * Holds the single title text view of a title row.
 */
package com.elsavo.androidNew.adapters;

import android.widget.TextView;

class TitleViewHolder{
    TextView titleView;
}
