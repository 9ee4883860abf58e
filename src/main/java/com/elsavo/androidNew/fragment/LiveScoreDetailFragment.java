/*
 * Lists the events of BetRepository.liveScoreDetail, one row per non-null event, or shows the
 * not-found panel when there are none. onCreateView registers the row types, sets the adapter and
 * calls loadEvents once. loadEvents is public and can be called again to rebuild the list from the
 * current repository data.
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
import com.elsavo.androidNew.adapters.LayoutRow;
import com.elsavo.androidNew.adapters.LiveScoreEventRow;
import com.elsavo.androidNew.models.LiveScoreEvent;
import com.elsavo.androidNew.service.BetRepository;

public class LiveScoreDetailFragment extends BaseFragment {
    private ListView listView;
    private ItemAdapter adapter;

    private LinearLayout notFoundLayout;
    private ProgressBar progressBar;
    public LiveScoreDetailActivity detailActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The activity field is cast to LiveScoreDetailActivity, so hosting this fragment
        // elsewhere throws a ClassCastException.
        activity = (LiveScoreDetailActivity) this.getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_list, container, false);

        notFoundLayout = (LinearLayout)view.findViewById(R.id.lytNotFound);
        progressBar = (ProgressBar)view.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        // for ListView
        listView = (ListView)view.findViewById(R.id.listView);
        adapter = new ItemAdapter(activity, android.R.layout.simple_list_item_1);
        // Registration order gives LayoutRow view type 0 and LiveScoreEventRow type 1, and it must
        // happen before setAdapter.
        adapter.registerItemType(LayoutRow.class);
        adapter.registerItemType(LiveScoreEventRow.class);

        listView.setAdapter(adapter);

        notFoundLayout.setVisibility(View.GONE);

        loadEvents();

        return view;
    }

    public void loadEvents(){
        // A null detail, a null array or an empty array shows the not-found panel and leaves the
        // adapter's rows unchanged.
        if( BetRepository.liveScoreDetail != null && BetRepository.liveScoreDetail.events != null && BetRepository.liveScoreDetail.events.length > 0){
            LiveScoreEvent[] events = BetRepository.liveScoreDetail.events;

            // Clearing first stops a repeated call from adding the same events twice.
            adapter.clear();


            for(int i = 0 ; i < events.length; i++) {
                // Null entries are skipped, so the row count can be smaller than the array length.
                if (events[i] != null) {
                    adapter.addItem(new LiveScoreEventRow(events[i]));
                }
            }
            notFoundLayout.setVisibility(View.GONE);
        } else {
            notFoundLayout.setVisibility(View.VISIBLE);
        }

    };

    @Override
    public void onResume() {
        super.onResume();

    }

    public  void scrollToTop(){
        // Does nothing before onCreateView has set the list.
        if(listView != null) {
            listView.smoothScrollToPosition(0);
        }
    }

}
