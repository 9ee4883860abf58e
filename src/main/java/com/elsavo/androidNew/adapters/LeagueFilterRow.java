/*
 * Shows one league as a checkbox row with its bet count in a filter list. The selection lives in
 * the league's Selected flag. Tapping the row flips the flag and updates the checkbox, then
 * notifies the optional listener and then the global refresh listener, in that order.
 */
package com.elsavo.androidNew.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elsavo.androidNew.AppGlobals;
import com.elsavo.androidNew.R;
import com.elsavo.androidNew.models.League;

public class LeagueFilterRow extends ListItemBase {

    public League league;

    public LeagueFilterRowHolder holder;

    private View rowView;

    /**
     * Copied from tr_LeagueName when the row is built, so later edits to the league do not change
     * the label.
     */
    private String leagueName;

    /**
     * Optional; the one-argument constructor leaves it null, and the click handler then skips it.
     */
    LeagueFilterListener listener;

    public LeagueFilterRow(League league){
        this.league = league;
        layoutRes = R.layout.bet_filter_league_row;
        leagueName = league.tr_LeagueName;
    }

    public LeagueFilterRow(League league, LeagueFilterListener listener){
        this.league = league;
        layoutRes = R.layout.bet_filter_league_row;
        leagueName = league.tr_LeagueName;
        this.listener = listener;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {

        rowView = super.createView(inflater, parent);

        holder = new LeagueFilterRowHolder();
        holder.checkBox = (CheckBox)rowView.findViewById(R.id.cbxLeague);
        holder.countText = (TextView)rowView.findViewById(R.id.txtLeagueBetCount);
        rowView.setTag(holder);

        return rowView;
    }

    @Override
    public void bindView(View rowView) {

        holder = (LeagueFilterRowHolder)rowView.getTag();
        holder.checkBox.setText(leagueName);

        holder.countText.setText(Integer.toString(league.LeagueCount));

        holder.checkBox.setChecked(league.Selected);

        // Registered on the whole row on each bind; setOnClickListener replaces any earlier
        // listener on a reused view.
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag through setSelected so the model and the checkbox change together
                // before anyone is notified.
                setSelected(!league.Selected);
                if (listener != null) listener.onLeagueSelected(LeagueFilterRow.this);
                AppGlobals.refreshListener.onAction();
            }
        });
    }

    /**
     * The model is always updated; the checkbox changes only once a holder exists, that is, after
     * createView or bindView has run.
     */
    public void setSelected(Boolean selected) {
        league.Selected = selected;
        if (holder != null) holder.checkBox.setChecked(selected);
    }

    public Boolean isSelected() {
        return league.Selected;
    }

}
