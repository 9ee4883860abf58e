/*
 * Holds the name, date, MBC and arrow views of a game type row.
 */
package com.elsavo.androidNew.adapters;

import android.widget.ImageView;
import android.widget.TextView;

class GameTypeViewHolder{
    TextView nameView;
    TextView dateView;
    TextView mbcView;
    ImageView arrowView;
}
