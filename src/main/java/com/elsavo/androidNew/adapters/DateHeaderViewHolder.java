/*
 * Holds the day-name and date text views of a date header row.
 */
package com.elsavo.androidNew.adapters;

import android.widget.TextView;

public class DateHeaderViewHolder {
    public TextView dayView;
    public TextView dateView;
}
