/*
 * Caches the six views of one bank account row; BankAccountRow builds one per inflated row and
 * stores it as that view's tag.
 */
package com.elsavo.androidNew.adapters;

import android.widget.ImageView;
import android.widget.TextView;

class BankAccountHolder {

    TextView bankNameView;
    TextView line1View;
    TextView line2View;
    TextView accountNoView;
    ImageView editButton;
    ImageView removeButton;

}
