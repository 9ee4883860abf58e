/*
 * Caches the five text views of one payback transaction row.
 */
package com.elsavo.androidNew.adapters;

import android.widget.TextView;

class PaybackTransHolder {

    TextView date;
    TextView accountName;
    TextView description;
    TextView amount;
    TextView status;

}
