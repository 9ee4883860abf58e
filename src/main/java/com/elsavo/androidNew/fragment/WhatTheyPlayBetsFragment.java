/*
 * Lists popular bets for one sport and can reload them on demand. onCreateView binds the views,
 * hides the empty panel and calls filterBets, which shows the progress bar and asks
 * BetRepository.loadPopularBets for sportType. Every successful delivery stores the list in
 * popularBets and rebuilds the rows through refreshList. notifyAdapterChanged only redraws the
 * rows the adapter already holds, without reading popularBets.
 */
package com.elsavo.androidNew.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elsavo.androidNew.R;
import com.elsavo.androidNew.adapter.ItemAdapter;
import com.elsavo.androidNew.adapters.PopularBetRow;
import com.elsavo.androidNew.codes.SportType;
import com.elsavo.androidNew.models.PopularBet;
import com.elsavo.androidNew.models.remote.ServiceException;
import com.elsavo.androidNew.service.BetRepository;
import com.elsavo.androidNew.service.Callback;

import java.util.ArrayList;

/**
 * Loads the most played bets for sportType into popularBets and lists them. The host sets
 * activity before the view is created.
 */
public class WhatTheyPlayBetsFragment extends BaseFragment {
    private ItemAdapter adapter;
    private ListView listView;
    /**
     * Package-private; filterBets shows it and both of its callbacks hide it.
     */
    ProgressBar progressBar;
    public ArrayList<PopularBet> popularBets;
    private LinearLayout notFoundLayout;
    private TextView messageText;
    /**
     * The load starts in onCreateView and passes this value, so set it before the view is created.
     */
    public SportType sportType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_list, container, false);

        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        notFoundLayout = (LinearLayout) view.findViewById(R.id.lytNotFound);
        messageText = (TextView) view.findViewById(R.id.txtMessage);

        // Only the empty panel starts hidden; refreshList decides whether it appears.
        notFoundLayout.setVisibility(View.GONE);

        listView = (ListView) view.findViewById(R.id.listView);
        // activity is the host-set context the class comment requires, and here it is only passed
        // to the adapter.
        adapter = new ItemAdapter(activity, android.R.layout.simple_list_item_1);
        adapter.registerItemType(PopularBetRow.class);
        listView.setAdapter(adapter);

        filterBets();
        return view;
    }

    /**
     * Loads the bets of sportType again. Cached bets are listed at once, and the fresh reply
     * replaces them, so the list may be rebuilt twice.
     */
    public void filterBets() {
        // progressBar is set only in onCreateView, so filterBets must not run before the view
        // exists, unlike refreshList, which checks adapter.
        progressBar.setVisibility(View.VISIBLE);
        BetRepository.loadPopularBets(sportType, new Callback<ArrayList<PopularBet>>() {
            @Override
            public void onSuccess(ArrayList<PopularBet> result) {
                super.onSuccess(result);
                popularBets = result;
                refreshList();
                // With a cached list this runs first for the cache and then for the fresh reply,
                // so the progress bar is hidden after the cached delivery while the request is
                // still open.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onError(ServiceException e) {
                // The earlier list is kept; only the progress bar is hidden.
                super.onError(e);
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shows popularBets, or the not-found message when it is null or empty. Nothing happens until
     * onCreateView has created the adapter.
     */
    public void refreshList() {
        if (adapter != null) {
            // Rows are always rebuilt from popularBets, so any earlier rows are dropped.
            adapter.clear();
            if (popularBets != null && popularBets.size() > 0) {
                for (int i = 0; i < popularBets.size(); i++) {
                    // Example: a reply of three bets gives three PopularBetRow rows and hides the
                    // empty panel.
                    adapter.addItem(new PopularBetRow(popularBets.get(i)));
                }
                notFoundLayout.setVisibility(View.GONE);
            } else {
                notFoundLayout.setVisibility(View.VISIBLE);
                messageText.setText("ETKİNLİK BULUNMAMAKTADIR.");
            }
        }
    }

    public void notifyAdapterChanged() {
        if (adapter != null) {
            // Redraws current rows without rebuilding them, and does nothing before onCreateView.
            adapter.notifyDataSetChanged();
        }
    }
}
