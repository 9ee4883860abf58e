/*
 * Shows live score rows whose data may arrive before or after the view exists. setScores keeps the
 * list and calls showScores, which does nothing while adapter is null. onCreateView creates the
 * adapter and calls showScores again, so either order ends with the rows shown. Each showScores
 * call clears the adapter, rebuilds it from scores, and then sets the empty panel from the
 * resulting row count.
 */
package com.elsavo.androidNew.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elsavo.androidNew.R;
import com.elsavo.androidNew.activity.LiveScoreActivity;
import com.elsavo.androidNew.adapter.ItemAdapter;
import com.elsavo.androidNew.adapters.LiveScoreRow;
import com.elsavo.androidNew.models.LiveScore;

import java.util.ArrayList;

/**
 * Base of the live score pages. Subclasses choose and order the scores in setScores and pass the
 * result to super.setScores, which keeps it in scores and lists those of the leagues selected in
 * the live score filter.
 */
public class LiveScoreListFragment extends BaseFragment {
    public int sortIndex;
    public int scoreType;
    public ArrayList<LiveScore> scores;
    public LiveScoreActivity liveScoreActivity;

    private ListView listView;
    private ItemAdapter adapter;
    private LinearLayout notFoundLayout;
    private TextView messageText;

    /**
     * The hosting activity must be a LiveScoreActivity, or this cast throws ClassCastException.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        liveScoreActivity = (LiveScoreActivity) getActivity();
        // onCreateView builds the adapter with activity, so it must be set here before the view is
        // created.
        activity = liveScoreActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_list, container, false);

        listView = (ListView) view.findViewById(R.id.listView);
        notFoundLayout = (LinearLayout) view.findViewById(R.id.lytNotFound);
        messageText = (TextView) view.findViewById(R.id.txtMessage);

        adapter = new ItemAdapter(activity, android.R.layout.simple_list_item_1);
        // showScores adds only LiveScoreRow items, the type registered here.
        adapter.registerItemType(LiveScoreRow.class);
        listView.setAdapter(adapter);

        // Scores that arrived before the view existed are listed now.
        showScores();
        return view;
    }

    public void setScores(ArrayList<LiveScore> scores) {
        // The caller's list is kept by reference, so changes made to it later appear at the next
        // showScores.
        this.scores = scores;
        showScores();
    }

    /**
     * Goes through setScores, so a subclass's own selection applies.
     */
    public void onScoresLoaded(ArrayList<LiveScore> scores) {
        setScores(scores);
    }

    /**
     * This base never calls it; a subclass gives it its own meaning in its setScores.
     */
    public Boolean shouldShow(LiveScore score) {
        return false;
    }

    /**
     * This base never calls it; a subclass gives it its own meaning in its setScores.
     */
    public Boolean isIncluded(LiveScore score) {
        return true;
    }

    public void scrollToTop() {
        // listView is null until onCreateView runs, so an early call does nothing.
        if (listView != null) listView.smoothScrollToPosition(0);
    }

    /**
     * Nothing happens until onCreateView has created the adapter.
     */
    private void showScores() {
        if (adapter == null) return;

        // Clearing first means every call replaces all rows, so a score that is no longer live
        // enabled drops out at the next refresh.
        adapter.clear();
        if (scores != null) {
            for (int i = 0; i < scores.size(); i++) {
                // Example: of three scores where only the second is live enabled, one row is added
                // and the empty panel is hidden.
                if (scores.get(i).isLiveEnabled()) adapter.addItem(new LiveScoreRow(scores.get(i)));
            }
        }
        // The panel follows the rows actually added, so a non-empty scores list with no live
        // enabled entry still shows the message.
        notFoundLayout.setVisibility(adapter.getCount() > 0 ? View.GONE : View.VISIBLE);
        messageText.setText("MAÇ BULUNMAMAKTADIR.");
    }
}
