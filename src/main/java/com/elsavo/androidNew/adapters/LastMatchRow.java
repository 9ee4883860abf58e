/*
 * Renders one past match in a team's recent results list. createView looks up the row widgets into
 * a holder tagged on the view, and bindView fills them from the match given to the constructor.
 * bindView also draws alternating stripes and a separator by position, and colors the winning
 * team's name. When showIcon is set, it shows a won, draw or lost icon judged from the side of
 * teamId.
 */
package com.elsavo.androidNew.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elsavo.androidNew.R;
import com.elsavo.androidNew.models.LastMatch;

import java.text.SimpleDateFormat;

public class LastMatchRow extends ListItemBase {

    public LastMatchRowHolder holder;

    private LastMatch match;
    /**
     * Team whose side the result is judged from; bindView compares it with both the home and away
     * ids of the match.
     */
    private int teamId = 0;
    private Boolean showIcon = false;

    public LastMatchRow(LastMatch match, int teamId, Boolean showIcon) {
        this.match = match;
        this.teamId = teamId;
        this.showIcon = showIcon;

        this.layoutRes = R.layout.bet_detail_stats_list_row;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {

        View rowView = super.createView(inflater, parent);

        holder = new LastMatchRowHolder();

        holder.separator = rowView.findViewById(R.id.vwSeparator);
        holder.iconLayout = (RelativeLayout) rowView.findViewById(R.id.lytIcon);
        holder.oddBackground = (RelativeLayout) rowView.findViewById(R.id.lytBg1);
        holder.evenBackground = (RelativeLayout) rowView.findViewById(R.id.lytBg2);
        holder.dateText = (TextView)rowView.findViewById(R.id.txtMatchDate);
        holder.homeTeamText = (TextView)rowView.findViewById(R.id.txtTeamNameH);
        holder.awayTeamText = (TextView)rowView.findViewById(R.id.txtTeamNameA);
        holder.scoreText = (TextView)rowView.findViewById(R.id.txtScore);
        holder.leagueText = (TextView)rowView.findViewById(R.id.txtLeague);
        holder.iconImage = (ImageView)rowView.findViewById(R.id.imgIcon);

        rowView.setTag(holder);

        return rowView;
    }

    @Override
    public void bindView(View rowView) {

        holder = (LastMatchRowHolder) rowView.getTag();

        // The first row has no separator above it; every later one does.
        if (position == 0) {
            holder.separator.setVisibility(View.GONE);
        }
        else {
            holder.separator.setVisibility(View.VISIBLE);
        }


        // Odd positions get the first background and even ones the second, so the rows alternate.
        if (position%2 !=0) {
            holder.oddBackground.setVisibility(View.VISIBLE);
            holder.evenBackground.setVisibility(View.GONE);
        }
        else {
            holder.oddBackground.setVisibility(View.GONE);
            holder.evenBackground.setVisibility(View.VISIBLE);
        }

        holder.homeTeamText.setText(match.HomeTeamName);
        holder.awayTeamText.setText(match.AwayTeamName);
        // Score text joins the two scores with a dash, e.g. home 2 and away 1 gives 2-1.
        holder.scoreText.setText(match.HomeTeamScore + "-" + match.AwayTeamScore);
        // Both names go back to the dark color first, since a reused view may still show a green
        // name from another match.
        holder.homeTeamText.setTextColor(Color.parseColor("#1f1f1f"));
        holder.awayTeamText.setTextColor(Color.parseColor("#1f1f1f"));
        // If teamId matches neither team, no branch below runs, iconId stays 0 and both names stay
        // dark.
        int iconId = 0;
        // The green name always marks the match winner, while the icon reads the result from
        // teamId's side. E.g. with teamId as the away team and a 0-2 score, the away name turns
        // green and the won icon is chosen.
        if (teamId == match.HomeTeamId) {
            if (match.HomeTeamScore > match.AwayTeamScore) {
                holder.homeTeamText.setTextColor(Color.parseColor("#4c8130"));
                iconId = R.drawable.icon_matchstat_won;
            }
            else if (match.HomeTeamScore == match.AwayTeamScore) {
                iconId = R.drawable.icon_matchstat_draw;
            }
            else {
                holder.awayTeamText.setTextColor(Color.parseColor("#4c8130"));
                iconId = R.drawable.icon_matchstat_lost;
            }
        }
        else if (teamId == match.AwayTeamId) {
            if (match.HomeTeamScore > match.AwayTeamScore) {
                holder.homeTeamText.setTextColor(Color.parseColor("#4c8130"));
                iconId = R.drawable.icon_matchstat_lost;
            }
            else if (match.HomeTeamScore == match.AwayTeamScore) {
                iconId = R.drawable.icon_matchstat_draw;
            }
            else {
                holder.awayTeamText.setTextColor(Color.parseColor("#4c8130"));
                iconId = R.drawable.icon_matchstat_won;
            }
        }
        if (this.showIcon) {
            holder.iconImage.setImageResource(iconId);
            holder.iconLayout.setVisibility(View.VISIBLE);
        }
        else {
            holder.iconLayout.setVisibility(View.GONE);
        }

        holder.leagueText.setText(match.LeagueName);
        // The match date is shown as two-digit day and month and four-digit year, separated by
        // dots.
        SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy");
        holder.dateText.setText(df.format(match.MatchDate));
    }

}
