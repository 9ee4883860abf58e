/*
 * Narrows the scores passed to setScores to those shouldShow keeps, orders them by the host
 * activity's sort mode, and hands the result to LiveScoreListFragment.setScores. With
 * SortOrder.LEAGUE the sort key is LeagueViewOrder, otherwise BetCloseDate, and ties fall back to
 * Code. onResume passes the inherited scores field straight to the parent's setScores, so that
 * path skips this filtering and sorting.
 */
package com.elsavo.androidNew.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elsavo.androidNew.activity.LiveScoreActivity;
import com.elsavo.androidNew.codes.MatchStatus;
import com.elsavo.androidNew.codes.SortOrder;
import com.elsavo.androidNew.models.LiveScore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Shows only matches neither finished nor postponed, sorted by league order or by bet close date.
 */
public class LiveScoreFragment extends LiveScoreListFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.sortIndex = 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Drops a score only when isFinished() is true and its Status is neither not-started code; a
     * finished score whose Status equals one of those codes is still kept.
     */
    @Override
    public Boolean shouldShow(LiveScore score) {
        // Scores are kept when this returns true: those neither finished nor postponed.
        return !(score.isFinished() && score.Status != MatchStatus.NOT_STARTED.getCode() && score.Status != MatchStatus.BASKET_NOT_STARTED.getCode());
    }

    @Override
    public void setScores(ArrayList<LiveScore> scores) {
        // Read on every call because the comparator needs its sortMode; the cast expects the host
        // to be a LiveScoreActivity.
        liveScoreActivity = (LiveScoreActivity) getActivity();
        ArrayList<LiveScore> filtered = new ArrayList<LiveScore>();
        if (scores != null && scores.size() > 0) {
            for (int i = 0; i < scores.size(); i++) {
                LiveScore ls = scores.get(i);
                if (shouldShow(ls)) {
                    filtered.add(ls);
                }
            }
        }


        Collections.sort(filtered, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareScores((LiveScore) o1, (LiveScore) o2);
            }

            public int compareScores(LiveScore left, LiveScore right) {
                int order = 10;
                if (liveScoreActivity.sortMode == SortOrder.LEAGUE) {
                    if (left.LeagueViewOrder > right.LeagueViewOrder) {
                        order = 10;
                    } else if (left.LeagueViewOrder == right.LeagueViewOrder) {
                        order = 0;
                    } else {
                        order = -10;
                    }
                } else {
                    // Outside league mode the result is BetCloseDate.compareTo, so it can be any
                    // sign and size, not only plus or minus 10.
                    order = left.BetCloseDate.compareTo(right.BetCloseDate);
                }

                // Ties fall back to Code: a left Code of 5 against a right Code of 7 gives -10, so
                // the left score comes first.
                if (order == 0) {
                    order = left.Code <= right.Code ? -10 : 10;
                }
                return order;
            }
        });

        super.setScores(filtered);
    }

    @Override
    public void onResume() {
        super.onResume();
        super.setScores(scores);
    }

}
