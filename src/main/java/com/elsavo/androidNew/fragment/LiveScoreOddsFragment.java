/*
 * Lists the betting odds of one live-score match, grouped by market. onCreateView builds the
 * adapter and either fetches odds through BetRepository.loadLiveScoreDetailOdds or, when odds is
 * already set, redraws from it. The callback stores the result in odds and calls showOdds, which
 * turns each non-empty market into one row in a fixed market order.
 */
package com.elsavo.androidNew.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.elsavo.androidNew.R;
import com.elsavo.androidNew.activity.LiveScoreDetailActivity;
import com.elsavo.androidNew.adapter.ItemAdapter;
import com.elsavo.androidNew.adapters.BetDetailSkRow;
import com.elsavo.androidNew.adapters.LayoutRow;
import com.elsavo.androidNew.adapters.LiveScoreOddsRow;
import com.elsavo.androidNew.codes.MarketType;
import com.elsavo.androidNew.models.LiveScoreDetailOdds;
import com.elsavo.androidNew.models.LiveScoreOdd;
import com.elsavo.androidNew.models.remote.ServiceException;
import com.elsavo.androidNew.service.BetRepository;
import com.elsavo.androidNew.service.Callback;

public class LiveScoreOddsFragment extends BaseFragment {

    public LiveScoreDetailActivity detailActivity;

    private ListView listView;
    private ItemAdapter adapter;

    ProgressBar progressBar;
    private LinearLayout notFoundLayout;

    /**
     * Kept on the fragment rather than the view, so a re-created view reuses it instead of loading
     * again.
     */
    LiveScoreDetailOdds odds;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read in onCreate, so activity already holds the hosting LiveScoreDetailActivity when
        // onCreateView hands it to the adapter.
        activity = (LiveScoreDetailActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.f_list, container, false);

        notFoundLayout = (LinearLayout) view.findViewById(R.id.lytNotFound);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

        listView = (ListView) view.findViewById(R.id.listView);

        adapter = new ItemAdapter(activity, android.R.layout.simple_list_item_1);
        adapter.registerItemType(LayoutRow.class);
        adapter.registerItemType(LiveScoreOddsRow.class);
        adapter.registerItemType(BetDetailSkRow.class);
        listView.setAdapter(adapter);

        notFoundLayout.setVisibility(View.GONE);

        // Skips the request when odds are already held, and lists those instead.
        if (odds == null) loadOdds();
        else showOdds();

        return view;
    }

    private void loadOdds() {

        // Shown before the request and hidden in both callbacks, so both success and failure end
        // with it gone.
        progressBar.setVisibility(View.VISIBLE);

        BetRepository.loadLiveScoreDetailOdds(new Callback<LiveScoreDetailOdds>() {

            @Override
            public void onSuccess(LiveScoreDetailOdds res) {

                // Stored before showOdds runs, because showOdds reads the field and returns early
                // while it is null.
                odds = res;
                showOdds();

                super.onSuccess(res);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onError(ServiceException ex) {
                super.onError(ex);
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    public void showOdds() {

        // Returns without change when called before onCreateView has built the adapter or before
        // any odds have arrived; a later load or view creation draws them.
        if (adapter == null || odds == null) return;

        // Cleared first so that each call rebuilds the list instead of appending duplicate market
        // rows.
        adapter.clear();

        LiveScoreOdd[] marketOdds;

        // Each market type is looked up in turn and added only when it has at least one odd, so
        // the list keeps this fixed order and missing markets are skipped.
        marketOdds = odds.getOddsByGameType(MarketType.MS);
        if (marketOdds != null && marketOdds.length > 0) adapter.addItem(new LiveScoreOddsRow(marketOdds, odds));

        marketOdds = odds.getOddsByGameType(MarketType.AU25);
        if (marketOdds != null && marketOdds.length > 0) adapter.addItem(new LiveScoreOddsRow(marketOdds, odds));

        marketOdds = odds.getOddsByGameType(MarketType.H);
        if (marketOdds != null && marketOdds.length > 0) adapter.addItem(new LiveScoreOddsRow(marketOdds, odds));

        marketOdds = odds.getOddsByGameType(MarketType.KG);
        if (marketOdds != null && marketOdds.length > 0) adapter.addItem(new LiveScoreOddsRow(marketOdds, odds));

        marketOdds = odds.getOddsByGameType(MarketType.CS);
        if (marketOdds != null && marketOdds.length > 0) adapter.addItem(new LiveScoreOddsRow(marketOdds, odds));

        marketOdds = odds.getOddsByGameType(MarketType.AU15);
        if (marketOdds != null && marketOdds.length > 0) adapter.addItem(new LiveScoreOddsRow(marketOdds, odds));

        marketOdds = odds.getOddsByGameType(MarketType.AU35);
        if (marketOdds != null && marketOdds.length > 0) adapter.addItem(new LiveScoreOddsRow(marketOdds, odds));

        marketOdds = odds.getOddsByGameType(MarketType.AUI15);
        if (marketOdds != null && marketOdds.length > 0) adapter.addItem(new LiveScoreOddsRow(marketOdds, odds));

        marketOdds = odds.getOddsByGameType(MarketType.IY);
        if (marketOdds != null && marketOdds.length > 0) adapter.addItem(new LiveScoreOddsRow(marketOdds, odds));

        marketOdds = odds.getOddsByGameType(MarketType.TG);
        if (marketOdds != null && marketOdds.length > 0) adapter.addItem(new LiveScoreOddsRow(marketOdds, odds));

        marketOdds = odds.getOddsByGameType(MarketType.IYMS);
        if (marketOdds != null && marketOdds.length > 0) adapter.addItem(new LiveScoreOddsRow(marketOdds, odds));

        marketOdds = odds.getOddsByGameType(MarketType.SK);
        // The SK market uses BetDetailSkRow, which takes only the odds array, unlike the
        // LiveScoreOddsRow used for the other markets.
        if (marketOdds != null && marketOdds.length > 0) adapter.addItem(new BetDetailSkRow(marketOdds));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void scrollToTop() {

        // listView is null until onCreateView runs, so scrolling before the view exists does
        // nothing.
        if (listView != null) listView.smoothScrollToPosition(0);
    }
}
