/*
 * Static title row for the squad list. The constructor sets its layout, createView tags an empty
 * holder, and bindView only reads that holder back, so nothing on the view changes when it is
 * bound.
 */
package com.elsavo.androidNew.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elsavo.androidNew.R;

public class SquadTitleRow extends ListItemBase {

    public SquadTitleHolder holder;

    public SquadTitleRow() {
        this.layoutRes = R.layout.bet_detail_squad_title_row;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {

        View rowView = super.createView(inflater, parent);

        holder = new SquadTitleHolder();

        rowView.setTag(holder);

        return rowView;
    }

    @Override
    public void bindView(View rowView) {

        holder = (SquadTitleHolder) rowView.getTag();

    }

}
