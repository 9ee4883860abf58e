/*
 * Shows a game type header row with its name, bet close date and a coloured MBC badge, and toggles
 * which game type is expanded. A row's expanded flag starts from the shared
 * BetRepository.expandedGameTypeId. A click changes both the flag and the shared id, then calls
 * AppGlobals.refreshListener.
 */
package com.elsavo.androidNew.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsavo.androidNew.AppGlobals;
import com.elsavo.androidNew.R;
import com.elsavo.androidNew.models.Bet;
import com.elsavo.androidNew.service.BetRepository;

import java.text.SimpleDateFormat;

/**
 * Game type header row; only the game type whose id is stored in BetRepository.expandedGameTypeId shows as
 * expanded.
 */
public class GameTypeRow extends ListItemBase {
    private GameTypeViewHolder holder;

    /**
     * Each row keeps its own flag, so other rows only see a change in the shared id when they are
     * constructed again.
     */
    Boolean expanded = false;

    public GameTypeRow(Bet bet){
        this.bet = bet;
        layoutRes = R.layout.bet_list_football_se_gametype_row;

        // The expanded state is read from BetRepository.expandedGameTypeId, so a newly built row keeps it.
        if(BetRepository.expandedGameTypeId == this.bet.GameTypeId) {
            expanded = true;
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        View view = super.createView(inflater, parent);

        // caching holder object
        holder = new GameTypeViewHolder();
        holder.nameView = (TextView) view.findViewById(R.id.txtGameTypeName);
        holder.mbcView = (TextView) view.findViewById(R.id.txtMbs);
        holder.dateView = (TextView) view.findViewById(R.id.txtBetDate);
        holder.arrowView = (ImageView) view.findViewById(R.id.imgArrow);

        view.setTag(holder);

        return view;
    }

    @Override
    public void bindView(View view) {
        holder = (GameTypeViewHolder) view.getTag();

        // MBC values 1 to 4 each set their own background; any other value leaves the background
        // as the view already had it.
        if(bet.MBC == 1){
            holder.mbcView.setBackgroundColor(Color.parseColor("#891618"));
        }
        else if(bet.MBC == 2){
            holder.mbcView.setBackgroundColor(Color.parseColor("#E67461"));
        }
        else if(bet.MBC == 3){
            holder.mbcView.setBackgroundColor(Color.parseColor("#73acd1"));
        }
        else if(bet.MBC == 4){
            holder.mbcView.setBackgroundColor(Color.parseColor("#508bae"));
        }

        holder.nameView.setText(bet.GameTypeName);
        // The month abbreviation comes from the device's default locale.
        SimpleDateFormat format = new SimpleDateFormat("dd MMM HH:mm");
        holder.dateView.setText(format.format(bet.BetCloseDate));
        holder.mbcView.setText(Integer.toString(bet.MBC));

        // The arrow is shown only on the expanded row.
        holder.arrowView.setVisibility(expanded ? View.VISIBLE : View.GONE);

        // Each bind sets a new listener that replaces the old one, so a recycled view always
        // toggles the row that was bound to it last.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Collapsing stores 0 in BetRepository.expandedGameTypeId, meaning no game type is expanded;
                // expanding stores this id and so replaces any other one.
                if(expanded){
                    expanded = false;
                    BetRepository.expandedGameTypeId = 0;
                }
                else {
                    expanded = true;
                    BetRepository.expandedGameTypeId = bet.GameTypeId;
                }

                AppGlobals.refreshListener.onAction();
            }
        });
    }
}
