/*
 * Shows one bet choice as a row with the choice name, an odd button and an optional divider.
 * createView inflates the row layout and stores a holder of its child views in the view's tag.
 * bindView reads the holder back from the tag, so it needs a view that this class's createView
 * built.
 */
package com.elsavo.androidNew.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elsavo.androidNew.R;
import com.elsavo.androidNew.models.Bet;
import com.elsavo.androidNew.ui.view.BetOddButton;

public class ChoiceRow extends ListItemBase {
    private ChoiceViewHolder holder;

    private Boolean hideDivider = false;

    public ChoiceRow(Bet bet, Boolean hideDivider){
        this.bet = bet;
        this.hideDivider = hideDivider;
        layoutRes = R.layout.bet_list_football_se_row;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        View view = super.createView(inflater, parent);

        // caching holder object
        holder = new ChoiceViewHolder();
        holder.choiceView = (TextView) view.findViewById(R.id.txtChoiceName);
        holder.oddButton = (BetOddButton) view.findViewById(R.id.btnChoice);
        holder.dividerView =  view.findViewById(R.id.dividerView);

        view.setTag(holder);

        return view;
    }

    @Override
    public void bindView(View view) {
        // The holder is read from the tag again because the view may have been recycled from
        // another ChoiceRow.
        holder = (ChoiceViewHolder) view.getTag();

        holder.choiceView.setText(bet.ChoiceName);
        holder.oddButton.setOdd(bet, bet.OddsSpecialEvent);

        // GONE also removes the space the divider takes, not just its drawing.
        holder.dividerView.setVisibility(hideDivider ? View.GONE : View.VISIBLE);
    }
}
