/*
 * Shows only the live scores whose BetId is in BetRepository.notifiedBetIds, in sorted order.
 * setScores filters with isIncluded, sorts the kept scores, then passes them to the base list
 * fragment, and onResume re-sends the held scores list to the base class.
 */
package com.elsavo.androidNew.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elsavo.androidNew.codes.SortOrder;
import com.elsavo.androidNew.models.LiveScore;
import com.elsavo.androidNew.service.BetRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class BettingLiveScoreFragment extends LiveScoreListFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        scoreType = 2;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void setScores(ArrayList<LiveScore> scores) {

        ArrayList<LiveScore> filtered = new ArrayList<LiveScore>();

        if (scores != null && scores.size() > 0) {

            for (int i = 0; i < scores.size(); i++) {

                LiveScore score = scores.get(i);

                if (isIncluded(score)) filtered.add(score);
            }
        }

        // Order: when sortMode is LEAGUE, lower LeagueViewOrder comes first; then earlier
        // BetCloseDate; then higher Code first. Example: orders 3 and 5 give -10, so the order-3
        // match comes first.
        Collections.sort(filtered, new Comparator() {

            @Override
            public int compare(Object lhs, Object rhs) {

                return compareScores((LiveScore) lhs, (LiveScore) rhs);
            }

            public int compareScores(LiveScore score1, LiveScore score2) {
                int res = 0;

                if (liveScoreActivity.sortMode == SortOrder.LEAGUE) {

                    if (score1.LeagueViewOrder > score2.LeagueViewOrder) res = 10;
                    else if (score1.LeagueViewOrder != score2.LeagueViewOrder) res = -10;
                }

                if (res == 0) res = score1.BetCloseDate.compareTo(score2.BetCloseDate);
                if (res == 0) res = (score1.Code >= score2.Code ? -10 : 10);

                return res;
            }
        });

        super.setScores(filtered);
    }

    @Override
    public Boolean isIncluded(LiveScore score) {

        // A null id set includes nothing, so the list stays empty until notified ids exist.
        if (BetRepository.notifiedBetIds == null) return false;
        else if (BetRepository.notifiedBetIds.contains(score.BetId)) return true;
        else return false;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Calls super.setScores directly, so the held list is shown without going through this
        // class's filter and sort again.
        super.setScores(scores);
    }

}
