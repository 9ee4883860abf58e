/*
 * Holds the title text view of a league header row.
 */
package com.elsavo.androidNew.adapters;

import android.widget.TextView;

public class LeagueHeaderViewHolder {
    public TextView titleView;
}
