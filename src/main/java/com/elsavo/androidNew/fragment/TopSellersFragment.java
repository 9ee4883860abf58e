/*
 * Creating the view starts a load through BetRepository.loadTopSellers with a
 * TopSellersLoadCallback. The callback stores the reply and runs filterSellers then refreshList,
 * so the list fills only after the reply arrives. The progress bar is shown when the load starts
 * and hidden by the callback on success or error.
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

import com.elsavo.androidNew.MyApplication;
import com.elsavo.androidNew.R;
import com.elsavo.androidNew.activity.TopSellersActivity;
import com.elsavo.androidNew.adapter.ItemAdapter;
import com.elsavo.androidNew.adapters.BetListTopSellerItem;
import com.elsavo.androidNew.adapters.LayoutRow;
import com.elsavo.androidNew.codes.SportType;
import com.elsavo.androidNew.models.TopSellerBet;
import com.elsavo.androidNew.service.BetRepository;

import java.util.ArrayList;

/**
 * Loads top-selling bets for sportType and keeps the full result in topSellers. The entries
 * passing matchesFilter go into filteredSellers, which is what gets listed.
 */
public class TopSellersFragment extends BaseFragment {
    private ItemAdapter adapter;
    private ListView listView;
    ProgressBar progressBar;
    public ArrayList<TopSellerBet> topSellers;
    public ArrayList<TopSellerBet> filteredSellers;
    private LinearLayout notFoundLayout;
    private TextView messageText;
    /**
     * Passed to the load in onCreateView, so it has to be assigned before the view is created.
     */
    public SportType sportType;
    public TopSellersActivity topSellersActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity is set here and again in onCreateView, where the adapter is built from it.
        activity = MyApplication.getCurrentActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_list, container, false);

        activity = MyApplication.getCurrentActivity();
        progressBar = (ProgressBar)view.findViewById(R.id.progressBar);
        notFoundLayout = (LinearLayout)view.findViewById(R.id.lytNotFound);
        messageText = (TextView) view.findViewById(R.id.txtMessage);

        notFoundLayout.setVisibility(View.GONE);

        listView = (ListView) view.findViewById(R.id.listView);
        adapter = new ItemAdapter(activity, android.R.layout.simple_list_item_1);

        adapter.registerItemType(LayoutRow.class);
        adapter.registerItemType(BetListTopSellerItem.class);

        listView.setAdapter(adapter);

        loadTopSellers();
        return view;
    }

    /**
     * Runs on every view creation, so recreating the view requests the data again.
     */
    private void loadTopSellers() {
        progressBar.setVisibility(View.VISIBLE);
        BetRepository.loadTopSellers(sportType, new TopSellersLoadCallback(this));
    }

    /**
     * Always replaces filteredSellers with a new list, which is empty when topSellers is null or
     * empty, so a following refreshList shows the message. It works on the stored topSellers, so
     * it can be rerun without another request.
     */
    public void filterSellers() {
        filteredSellers = new ArrayList<>();
        if (topSellers != null && topSellers.size() > 0) {
            for (int i = 0; i < topSellers.size(); i++) {
                if (topSellers.get(i).matchesFilter()) {
                    filteredSellers.add(topSellers.get(i));
                }
            }
        }
    }

    /**
     * Does nothing before the adapter exists. A null or empty filteredSellers shows the message;
     * only the message layout toggles, and the cleared list stays empty.
     */
    public void refreshList() {
        if (adapter != null) {
            adapter.clear();
            if (filteredSellers != null && filteredSellers.size() > 0) {
                for (int i = 0; i < filteredSellers.size(); i++) {
                    adapter.addItem(new BetListTopSellerItem(filteredSellers.get(i)));
                }
                notFoundLayout.setVisibility(View.GONE);
            }
            else {
                showMessage("ETKİNLİK BULUNMAMAKTADIR.");
            }
        }
    }

    /**
     * Redraws the current rows without rebuilding them; nothing happens before the adapter exists.
     */
    public void notifyAdapterChanged() {
        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void scrollToTop() {
        if(listView != null) {
            listView.smoothScrollToPosition(0);
        }
    }

    private void showMessage(String message) {
        notFoundLayout.setVisibility(View.VISIBLE);
        messageText.setText(message);
    }
}
