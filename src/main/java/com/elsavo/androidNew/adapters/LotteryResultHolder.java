/*
 * Holds the four ticket text views of one lottery result row.
 */
package com.elsavo.androidNew.adapters;

import android.widget.TextView;

class LotteryResultHolder {
    TextView ticket1View;
    TextView ticket2View;
    TextView ticket3View;
    TextView ticket4View;
}
