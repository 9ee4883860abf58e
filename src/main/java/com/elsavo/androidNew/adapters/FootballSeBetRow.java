/*
 * Shows a bet's name as an upper-case title row. createView caches the title view in a holder
 * stored in the view's tag, and bindView reads it back.
 */
package com.elsavo.androidNew.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elsavo.androidNew.R;
import com.elsavo.androidNew.models.Bet;

import java.util.Locale;

public class FootballSeBetRow extends ListItemBase {
    private TitleViewHolder holder;

    public FootballSeBetRow(Bet bet){
        this.bet = bet;
        layoutRes = R.layout.bet_list_football_se_bet_row;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        View view = super.createView(inflater, parent);

        // caching holder object
        holder = new TitleViewHolder();
        holder.titleView = (TextView) view.findViewById(R.id.txtTitle);

        view.setTag(holder);

        return view;
    }

    @Override
    public void bindView(View view) {
        holder = (TitleViewHolder) view.getTag();

        // The name is upper-cased on every bind, using Turkish rules; a null BetName would throw
        // here.
        holder.titleView.setText(bet.BetName.toUpperCase(new Locale("tr", "TR")));
    }
}
