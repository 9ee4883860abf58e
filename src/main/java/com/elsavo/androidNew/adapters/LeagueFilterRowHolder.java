/*
 * Keeps a league filter row's checkbox and count text for reuse through the view tag.
 */
package com.elsavo.androidNew.adapters;

import android.widget.CheckBox;
import android.widget.TextView;

public class LeagueFilterRowHolder {

    public CheckBox checkBox;
    public TextView countText;

    public LeagueFilterRowHolder(){
    }

}
