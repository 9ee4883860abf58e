/*
 * A list row that pairs one home player and one away player of a squad, with each shirt number and
 * name side by side. The constructor prepares the numbers. createView caches the four text views
 * and the separator in a SquadPlayerViewHolder tag. bindView hides the separator on the first row
 * and copies the stored texts.
 */
package com.elsavo.androidNew.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elsavo.androidNew.R;

public class SquadPlayerRow extends ListItemBase {

    private String homeNumber;
    private String awayNumber;
    private String homeName;
    private String awayName;

    public SquadPlayerViewHolder holder;

    public SquadPlayerRow(String homeNumber, String homeName, String awayNumber, String awayName) {
        // A number that is exactly "0" is stored as "-", while a number such as "10" stays as it
        // is. A null number throws here, because equals is called on it.
        this.homeNumber = homeNumber.equals("0")? "-": homeNumber;
        this.awayNumber = awayNumber.equals("0")? "-": awayNumber;
        this.homeName = homeName;
        this.awayName = awayName;

        this.layoutRes = R.layout.live_score_detail_squad_list_row;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        View view = super.createView(inflater, parent);
        holder = new SquadPlayerViewHolder();
        holder.separator = view.findViewById(R.id.vwSeparator);
        holder.homeNumberView = (TextView) view.findViewById(R.id.txtPlayerNoH);
        holder.awayNumberView = (TextView) view.findViewById(R.id.txtPlayerNoA);
        holder.homeNameView = (TextView) view.findViewById(R.id.txtPlayerNameH);
        holder.awayNameView = (TextView) view.findViewById(R.id.txtPlayerNameA);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view) {
        holder = (SquadPlayerViewHolder) view.getTag();
        // Other positions set the separator visible again, because the view may have been bound at
        // position 0 before.
        if(position == 0) {
            holder.separator.setVisibility(View.GONE);
        } else {
            holder.separator.setVisibility(View.VISIBLE);
        }
        holder.homeNumberView.setText(homeNumber);
        holder.awayNumberView.setText(awayNumber);
        holder.homeNameView.setText(homeName);
        holder.awayNameView.setText(awayName);
    }
}
