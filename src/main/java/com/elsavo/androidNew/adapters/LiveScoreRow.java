/*
 * Shows one live-score match in a list. createView caches the row's child views in a
 * LiveScoreViewHolder tag, and bindView fills them from the LiveScore model, alternating the row
 * background by position. The favorite toggle adds or removes the match's BetId through
 * BetRepository. Tapping either background stores the ProviderBetId in
 * AppGlobals.pendingProviderBetId and then starts LiveScoreDetailActivity. That start call passes
 * null, so the match id travels only through the shared global.
 */
package com.elsavo.androidNew.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.elsavo.androidNew.AppGlobals;
import com.elsavo.androidNew.R;
import com.elsavo.androidNew.activity.LiveScoreDetailActivity;
import com.elsavo.androidNew.codes.MatchStatus;
import com.elsavo.androidNew.models.LiveScore;
import com.elsavo.androidNew.service.AppUtils;
import com.elsavo.androidNew.service.BetRepository;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class LiveScoreRow extends ListItemBase {

    public LiveScoreViewHolder viewHolder;
    /**
     * Model for this row; bindView reads it on every bind, and the click handlers read it at click
     * time.
     */
    LiveScore liveScore;

    public LiveScoreRow(LiveScore liveScore) {
        this.liveScore = liveScore;
        layoutRes = R.layout.live_score_list_row;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup root) {
        final View view = super.createView(inflater, root);

        viewHolder = new LiveScoreViewHolder();
        viewHolder.separatorView = view.findViewById(R.id.vwSeparator);
        viewHolder.oddBackground = (RelativeLayout) view.findViewById(R.id.lytBg1);
        viewHolder.evenBackground = (RelativeLayout) view.findViewById(R.id.lytBg2);
        viewHolder.hourText = (TextView) view.findViewById(R.id.txtHour);
        viewHolder.homeTeamText = (TextView) view.findViewById(R.id.txtTeamNameH);
        viewHolder.awayTeamText = (TextView) view.findViewById(R.id.txtTeamNameA);
        viewHolder.scoreText = (TextView) view.findViewById(R.id.txtScore);
        viewHolder.vsText = (TextView) view.findViewById(R.id.txtVs);
        viewHolder.betCodeText = (TextView) view.findViewById(R.id.txtBetCode);
        viewHolder.favoriteToggle = (ToggleButton) view.findViewById(R.id.toggleFavorite);


        view.setTag(viewHolder);

        return view;
    }

    @Override
    public void bindView(View bindingView) {
        viewHolder = (LiveScoreViewHolder) bindingView.getTag();

        // position is inherited from the base class; the first row hides its separator view.
        viewHolder.separatorView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);

        // Only one of the two background layouts is visible at a time. For example, position 3 is
        // odd and shows oddBackground, while position 4 shows evenBackground.
        if (position % 2 != 0) {
            viewHolder.oddBackground.setVisibility(View.VISIBLE);
            viewHolder.evenBackground.setVisibility(View.GONE);
        } else {
            viewHolder.oddBackground.setVisibility(View.GONE);
            viewHolder.evenBackground.setVisibility(View.VISIBLE);
        }

        // Uppercases with the Turkish locale so dotted and dotless i map correctly, for example i
        // becomes İ and ı becomes I.
        viewHolder.homeTeamText.setText(liveScore.HomeTeam.toUpperCase(new Locale("tr","TR")));
        viewHolder.awayTeamText.setText(liveScore.AwayTeam.toUpperCase(new Locale("tr", "TR")));

        // Defaults to showing the score before the status checks, so a reused view from a
        // not-started match does not keep vsText visible.
        viewHolder.vsText.setVisibility(View.GONE);
        viewHolder.scoreText.setVisibility(View.VISIBLE);
        // Football and basketball use separate status codes, so each state checks both codes.
        if (liveScore.Status == MatchStatus.NOT_STARTED.getCode() || liveScore.Status == MatchStatus.BASKET_NOT_STARTED.getCode()) {
            viewHolder.vsText.setVisibility(View.VISIBLE);
            viewHolder.scoreText.setVisibility(View.GONE);
        }
        else if (liveScore.Status == MatchStatus.POSTPONED.getCode() || liveScore.Status == MatchStatus.BASKET_POSTPONED.getCode()) {
            viewHolder.scoreText.setText("İptal");
        }
        else {
            // All other statuses show the current score; home 2 and away 1 give "2-1".
            viewHolder.scoreText.setText(liveScore.CurrentHomeTeamScore + "-" + liveScore.CurrentAwayTeamScore);
        }

        viewHolder.betCodeText.setText(Integer.toString(liveScore.Code));

        // Not-started matches show BetCloseDate as 24-hour time such as 21:05. Every other status
        // shows CurrentMinute as given.
        if (liveScore.Status == MatchStatus.NOT_STARTED.getCode() || liveScore.Status == MatchStatus.BASKET_NOT_STARTED.getCode()) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            viewHolder.hourText.setText(sdf.format(liveScore.BetCloseDate));
        }
        else
            viewHolder.hourText.setText(liveScore.CurrentMinute);


        // The checked state is set on every bind so a reused view reflects this match's stored
        // notification state.
        if (BetRepository.isBetNotified(liveScore.BetId)) {
            viewHolder.favoriteToggle.setChecked(true);
        }
        else {
            viewHolder.favoriteToggle.setChecked(false);
        }

        // Each bind replaces any earlier listener, so the toggle acts on this row's BetId.
        viewHolder.favoriteToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // ToggleButton flips its checked state before calling this listener, so isChecked
                // already holds the user's new choice.
                if (viewHolder.favoriteToggle.isChecked()) {
                    BetRepository.addNotifiedBet(liveScore.BetId);
                }
                else {
                    BetRepository.removeNotifiedBet(liveScore.BetId);
                }

                // keep the toggle disabled for a short while after each change
                viewHolder.favoriteToggle.setEnabled(false);
                // The re-enable runs after 2000 ms, posted through the toggle view itself.
                viewHolder.favoriteToggle.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        viewHolder.favoriteToggle.setEnabled(true);
                    }
                }, 2000);
            }
        });

        // Both backgrounds get the same handler because only one of them is visible for a given
        // position.
        viewHolder.oddBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppGlobals.pendingProviderBetId = liveScore.ProviderBetId;
                AppUtils.startActivity(LiveScoreDetailActivity.class, null);
            }
        });

        viewHolder.evenBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppGlobals.pendingProviderBetId = liveScore.ProviderBetId;
                AppUtils.startActivity(LiveScoreDetailActivity.class, null);
            }
        });
    }
}
