/*
 * Narrows the live-score list to matches whose Status equals one of seven MatchStatus codes before
 * the base list fragment shows them. setScores runs each incoming score through isIncluded and
 * hands only the kept ones to the superclass, so the base class never receives the others.
 */
package com.elsavo.androidNew.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elsavo.androidNew.codes.MatchStatus;
import com.elsavo.androidNew.models.LiveScore;

import java.util.ArrayList;

public class ActiveLiveScoreFragment extends LiveScoreListFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set after super.onCreate, so it overrides any value the base onCreate gave scoreType.
        scoreType = 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void setScores(ArrayList<LiveScore> scores) {

        ArrayList<LiveScore> filtered = new ArrayList<LiveScore>();

        // A null or empty input still reaches super.setScores, as an empty list rather than null.
        if (scores != null && scores.size() > 0) {

            for (int i = 0; i < scores.size(); i++) {

                LiveScore score = scores.get(i);

                if (isIncluded(score)) filtered.add(score);
            }
        }

        super.setScores(filtered);
    }

    @Override
    public Boolean isIncluded(LiveScore score) {

        // Only finished or postponed matches are listed
        return (score.Status == MatchStatus.BASKET_FINISHED.getCode() ||
                score.Status == MatchStatus.BASKET_FINISHED_AET.getCode() ||
                score.Status == MatchStatus.FINISHED.getCode() ||
                score.Status == MatchStatus.FINISHED_AET.getCode() ||
                score.Status == MatchStatus.FINISHED_AP.getCode() ||
                score.Status == MatchStatus.POSTPONED.getCode() ||
                score.Status == MatchStatus.BASKET_POSTPONED.getCode());
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
