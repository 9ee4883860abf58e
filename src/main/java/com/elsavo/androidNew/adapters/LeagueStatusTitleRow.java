/*
 * Static title row for the standings list. The constructor only sets its layout, createView tags
 * an empty holder on the view, and bindView reads that holder back without changing anything on
 * the view.
 */
package com.elsavo.androidNew.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elsavo.androidNew.R;

public class LeagueStatusTitleRow extends ListItemBase {

    public LeagueStatusTitleHolder holder;

    public LeagueStatusTitleRow() {
        this.layoutRes = R.layout.bet_detail_league_status_title_row;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {

        View rowView = super.createView(inflater, parent);

        holder = new LeagueStatusTitleHolder();

        rowView.setTag(holder);

        return rowView;
    }

    @Override
    public void bindView(View rowView) {

        holder = (LeagueStatusTitleHolder) rowView.getTag();

    }

}
