/*
 * Shows one SoccerPoolItem row per entry in BetRepository.soccerPools, each built from the
 * fragment's kind and the entry's position rather than from the pool object. onCreateView sets up
 * the adapter and fills it at once. refreshPools rebuilds the rows, while notifyAdapterChanged
 * only redraws them.
 */
package com.elsavo.androidNew.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.elsavo.androidNew.R;
import com.elsavo.androidNew.adapter.ItemAdapter;
import com.elsavo.androidNew.adapters.LayoutRow;
import com.elsavo.androidNew.adapters.SoccerPoolItem;
import com.elsavo.androidNew.models.SoccerPool;
import com.elsavo.androidNew.service.BetRepository;

import java.util.ArrayList;

public class SoccerPoolFragment extends BaseFragment {
    private ItemAdapter adapter;
    private ListView listView;
    /**
     * Read only when rows are built, so it must be set before the view is created or followed by
     * refreshPools to take effect.
     */
    public int kind = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_soccer_pool, container, false);
        listView = (ListView) view.findViewById(R.id.listView);
        adapter = new ItemAdapter(getActivity(), android.R.layout.simple_list_item_1);

        adapter.registerItemType(LayoutRow.class);
        adapter.registerItemType(SoccerPoolItem.class);
        listView.setAdapter(adapter);
        refreshPools();
        return view;
    }

    public void refreshPools() {
        ArrayList<SoccerPool> soccerPools = BetRepository.soccerPools;
        // With no adapter yet or a null pool list, nothing is cleared and the previous rows stay;
        // an empty list clears the rows and adds none.
        if (adapter != null && soccerPools != null) {
            adapter.clear();
            for (int i = 0; i < soccerPools.size(); i++) {
                adapter.addItem(new SoccerPoolItem(kind, i));
            }
        }
    }

    public void notifyAdapterChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void scrollToTop() {
        if(listView != null) {
            listView.smoothScrollToPosition(0);
        }
    }

}
