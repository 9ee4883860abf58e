/*
 * Number and name views for both sides of a squad row, plus its separator, cached by
 * SquadPlayerRow.
 */
package com.elsavo.androidNew.adapters;

import android.view.View;
import android.widget.TextView;

class SquadPlayerViewHolder {
    TextView homeNumberView;
    TextView awayNumberView;
    TextView homeNameView;
    TextView awayNameView;
    View separator;

}
