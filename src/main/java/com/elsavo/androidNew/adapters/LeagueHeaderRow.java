/*
 * Shows a league name as an upper-case section header. The name is converted once in the
 * constructor, and bindView sets it on the title view held in the view's tag.
 */
package com.elsavo.androidNew.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elsavo.androidNew.R;

import java.util.Locale;

public class LeagueHeaderRow extends ListItemBase {
    public String leagueName;
    public LeagueHeaderViewHolder holder;

    public LeagueHeaderRow(String leagueName){
        // Upper-casing uses Turkish rules; a null name throws when it is converted.
        this.leagueName = leagueName.toUpperCase(new Locale("tr", "TR"));
        layoutRes = R.layout.bet_list_section_header_league_row;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        View view = super.createView(inflater, parent);

        // caching holder object
        holder = new LeagueHeaderViewHolder();
        holder.titleView = (TextView) view.findViewById(R.id.txtTitle);
        view.setTag(holder);

        return view;
    }

    @Override
    public void bindView(View view) {
        holder = (LeagueHeaderViewHolder) view.getTag();
        holder.titleView.setText(leagueName);
    }
}
