/*
 * One row of a squad statistics table. createView finds a separator, two alternating backgrounds
 * and five text views once, and keeps them as the view tag in a SquadPlayerRowHolder. bindView
 * takes the holder back from the tag and fills it from the player. The position inherited from the
 * base class decides whether the separator shows and which background is used, and several missing
 * values are shown as dashes.
 */
package com.elsavo.androidNew.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elsavo.androidNew.R;
import com.elsavo.androidNew.models.SquadPlayer;

/**
 * Squad table row for one player; values are read from the player at bind time.
 */
public class SquadPlayerStatsRow extends ListItemBase {

    public SquadPlayerRowHolder holder;

    private SquadPlayer player;
    private int index = 0;

    public SquadPlayerStatsRow(SquadPlayer player) {
        this.player = player;

        this.layoutRes = R.layout.bet_detail_squad_player_row;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {

        View rowView = super.createView(inflater, parent);

        holder = new SquadPlayerRowHolder();

        holder.separator = rowView.findViewById(R.id.vwSeparator);
        holder.oddBackground = (RelativeLayout) rowView.findViewById(R.id.lytBg1);
        holder.evenBackground = (RelativeLayout) rowView.findViewById(R.id.lytBg2);
        holder.nameText = (TextView)rowView.findViewById(R.id.txtPlayerName);
        holder.positionText = (TextView)rowView.findViewById(R.id.txtPosition);
        holder.matchCountText = (TextView)rowView.findViewById(R.id.txtMatchCount);
        holder.durationText = (TextView)rowView.findViewById(R.id.txtDuration);
        holder.goalText = (TextView)rowView.findViewById(R.id.txtGoal);

        // Keeping the holder as the tag lets bindView work on a reused view without looking up the
        // views again.
        rowView.setTag(holder);

        return rowView;
    }

    @Override
    public void bindView(View rowView) {

        // A reused view carries the holder of whichever row created it, so the fields are read
        // from the tag on every bind.
        holder = (SquadPlayerRowHolder) rowView.getTag();

        // The first row has no separator; odd positions use the odd background and even ones the
        // even background.
        if (position == 0) {
            // Both branches set the visibility, because a reused view may come from position 0 or
            // from any other position.
            holder.separator.setVisibility(View.GONE);
        }
        else {
            holder.separator.setVisibility(View.VISIBLE);
        }


        // Position 1 shows the odd background and position 2 the even one. Both views are set on
        // every bind, so a reused view never shows both backgrounds.
        if (position%2 !=0) {
            holder.oddBackground.setVisibility(View.VISIBLE);
            holder.evenBackground.setVisibility(View.GONE);
        }
        else {
            holder.oddBackground.setVisibility(View.GONE);
            holder.evenBackground.setVisibility(View.VISIBLE);
        }

        holder.nameText.setText(player.PlayerName);
        // An empty goal text is shown as a dash.
        holder.goalText.setText(player.PlayerGoal.isEmpty() ? "-" : player.PlayerGoal);
        // Only the first character of the position is shown, e.g. "Forward" becomes "F"; a null
        // or empty position shows a dash.
        String playerPosition = player.PlayerPosition1 == null || player.PlayerPosition1.isEmpty() ? "-" : player.PlayerPosition1.substring(0,1);
        holder.positionText.setText(playerPosition);
        // The match count falls back to a dash when it is null or empty.
        holder.matchCountText.setText(player.PlayerMatchesCount == null || player.PlayerMatchesCount.isEmpty() ? "-" : player.PlayerMatchesCount);
        // Played time is shown as given, with no fallback.
        holder.durationText.setText(player.PlayerPlayedTime);
    }

}
