/*
 * A list row for a live-bet match header, showing upper-cased team names, team logos and, when
 * score data is present, the score and minute. createView finds the views once and stores them in
 * a LiveBetEventViewHolder tag. bindView reads that tag, fills the names and logos from the
 * LiveBet and its Detail, and then either blanks or fills the score fields depending on the match
 * status.
 */
package com.elsavo.androidNew.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elsavo.androidNew.R;
import com.elsavo.androidNew.codes.MatchStatus;
import com.elsavo.androidNew.models.LiveBet;
import com.elsavo.androidNew.models.LiveScoreDetail;
import com.elsavo.androidNew.ui.view.TeamLogoView;

import java.util.Locale;

public class LiveBetEventRow extends ListItemBase {

    public LiveBetEventViewHolder holder;
    private LiveBet liveBet;
    private LiveScoreDetail liveScoreDetail;

    public LiveBetEventRow(LiveBet liveBet, LiveScoreDetail liveScoreDetail) {
        this.liveBet = liveBet;
        this.liveScoreDetail = liveScoreDetail;
        this.layoutRes = R.layout.live_bet_event_row;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        View view = super.createView(inflater, parent);
        holder = new LiveBetEventViewHolder();
        holder.homeLogo = (TeamLogoView) view.findViewById(R.id.teamLogoH);
        holder.awayLogo = (TeamLogoView) view.findViewById(R.id.teamLogoA);
        holder.eventTime = (TextView) view.findViewById(R.id.txtEventTime);
        holder.homeName = (TextView) view.findViewById(R.id.txtTeamNameH);
        holder.awayName = (TextView) view.findViewById(R.id.txtTeamNameA);
        holder.homeScore = (TextView) view.findViewById(R.id.txtScoreH);
        holder.awayScore = (TextView) view.findViewById(R.id.txtScoreA);
        holder.halfTimeScore = (TextView) view.findViewById(R.id.txtScoreFirstHalf);
        view.setTag(holder);

        return view;
    }

    @Override
    public void bindView(View view) {
        holder = (LiveBetEventViewHolder) view.getTag();
        // Upper-casing uses the Turkish locale, so letters map by Turkish rules; for example "i"
        // becomes "İ", not "I".
        holder.homeName.setText(liveBet.HomeTeam.toUpperCase(new Locale("tr", "TR")));
        holder.awayName.setText(liveBet.AwayTeam.toUpperCase(new Locale("tr", "TR")));
        // liveBet.Detail is dereferenced here, so the row needs a LiveBet whose Detail is not
        // null.
        holder.homeLogo.setPath(liveBet.Detail.HomeImagePath);
        holder.awayLogo.setPath(liveBet.Detail.AwayImagePath);
        // With no score detail, the score, half-time and minute fields are left untouched.
        if(liveScoreDetail != null) {
            if(liveScoreDetail.Status == MatchStatus.NOT_STARTED.getCode()) {
                holder.homeScore.setText("");
                holder.awayScore.setText("");
                holder.halfTimeScore.setText("");
                holder.eventTime.setText("");
            } else {
                holder.homeScore.setText(Integer.toString(liveScoreDetail.CurrentHomeTeamScore));
                holder.awayScore.setText(Integer.toString(liveScoreDetail.CurrentAwayTeamScore));
                // The half-time text is "İY " followed by both half-time scores, so 1 and 0 give
                // "İY 1 - 0". The minute gets an apostrophe, so 67 shows as 67'.
                holder.halfTimeScore.setText("İY " + liveScoreDetail.HalfTimeHomeTeamScore + " - " + liveScoreDetail.HalfTimeAwayTeamScore);
                holder.eventTime.setText(liveScoreDetail.CurrentMinute + "'");
            }
        }
    }

}
