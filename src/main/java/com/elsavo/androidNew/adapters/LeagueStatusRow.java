/*
 * Renders one line of a league standings table: order, team name, games played, wins, draws,
 * losses and points. The constructor turns every number into a string once. createView tags a
 * holder of the row's widgets, and bindView fills them and sets the separator and stripe by
 * position.
 */
package com.elsavo.androidNew.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elsavo.androidNew.R;

public class LeagueStatusRow extends ListItemBase {

    public LeagueStatusRowHolder holder;

    /**
     * All kept as text, ready for setText in bindView.
     */
    private String order, teamName, winCount, totalCount, loseCount, drawCount, pointCount;

    /**
     * The parameters run win, draw, lose, while the fields list lose before draw, so callers must
     * pass draws before losses.
     */
    public LeagueStatusRow(int order, String teamName, int winCount, int drawCount, int loseCount, int pointCount) {

        this.order = Integer.toString(order);
        this.teamName = teamName;
        this.winCount = Integer.toString(winCount);
        // Games played is derived, not passed: 10 wins, 3 draws and 2 losses give 15. Points are
        // taken as given, not computed.
        this.totalCount = Integer.toString(winCount + drawCount + loseCount);
        this.loseCount = Integer.toString(loseCount);
        this.drawCount = Integer.toString(drawCount);
        this.pointCount = Integer.toString(pointCount);

        this.layoutRes = R.layout.bet_detail_league_status_row;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {

        View rowView = super.createView(inflater, parent);

        holder = new LeagueStatusRowHolder();

        holder.separator = rowView.findViewById(R.id.vwSeparator);
        holder.oddBackground = (RelativeLayout) rowView.findViewById(R.id.lytBg1);
        holder.evenBackground = (RelativeLayout) rowView.findViewById(R.id.lytBg2);
        holder.orderText = (TextView)rowView.findViewById(R.id.txtLeagueOrder);
        holder.teamNameText = (TextView)rowView.findViewById(R.id.txtTeamName);
        holder.totalText = (TextView)rowView.findViewById(R.id.txtTotal);
        holder.winText = (TextView)rowView.findViewById(R.id.txtWin);
        holder.drawText = (TextView)rowView.findViewById(R.id.txtDraw);
        holder.loseText = (TextView)rowView.findViewById(R.id.txtLose);
        holder.pointText = (TextView)rowView.findViewById(R.id.txtPoint);

        rowView.setTag(holder);

        return rowView;
    }

    @Override
    public void bindView(View rowView) {

        holder = (LeagueStatusRowHolder) rowView.getTag();

        // Only the top row hides its separator.
        if (position == 0) {
            holder.separator.setVisibility(View.GONE);
        }
        else {
            holder.separator.setVisibility(View.VISIBLE);
        }


        // Odd positions show the odd background and even ones the even background, giving
        // alternating stripes.
        if (position%2 !=0) {
            holder.oddBackground.setVisibility(View.VISIBLE);
            holder.evenBackground.setVisibility(View.GONE);
        }
        else {
            holder.oddBackground.setVisibility(View.GONE);
            holder.evenBackground.setVisibility(View.VISIBLE);
        }

        holder.orderText.setText(order);
        holder.teamNameText.setText(teamName);
        holder.totalText.setText(totalCount);
        holder.winText.setText(winCount);
        holder.drawText.setText(drawCount);
        holder.loseText.setText(loseCount);
        holder.pointText.setText(pointCount);

    }

}
