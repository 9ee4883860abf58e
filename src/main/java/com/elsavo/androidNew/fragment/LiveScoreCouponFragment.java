/*
 * Lists the member's live coupons with their events, with pull to refresh. loadCoupons asks
 * BetRepository for the member's coupons. On success, loadCouponEvents walks
 * BetRepository.memberCoupons one index at a time and fetches event details only for coupons with
 * CouponKind 0 and Status 0. Each fetch starts the next one from its callback, so the requests run
 * one after another and a failure just moves to the next coupon. When the index passes the end,
 * showCoupons rebuilds the adapter, adding a header row, one row per event and a footer row for
 * each coupon.
 */
package com.elsavo.androidNew.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elsavo.androidNew.R;
import com.elsavo.androidNew.activity.LiveScoreActivity;
import com.elsavo.androidNew.adapter.ItemAdapter;
import com.elsavo.androidNew.adapters.LayoutRow;
import com.elsavo.androidNew.adapters.MemberCouponEventRow;
import com.elsavo.androidNew.adapters.MemberCouponFooterRow;
import com.elsavo.androidNew.adapters.MemberCouponHeaderRow;
import com.elsavo.androidNew.models.MemberCoupon;
import com.elsavo.androidNew.models.MemberCouponEvent;
import com.elsavo.androidNew.models.remote.ServiceException;
import com.elsavo.androidNew.service.BetRepository;
import com.elsavo.androidNew.service.Callback;

import java.util.ArrayList;

public class LiveScoreCouponFragment extends BaseFragment {
    private ListView listView;
    private ItemAdapter adapter;
    private SwipeRefreshLayout refreshLayout;

    private LinearLayout notFoundLayout;
    public TextView messageView;
    ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The activity field is cast to LiveScoreActivity, so hosting this fragment in another
        // activity throws a ClassCastException.
        activity = (LiveScoreActivity) this.getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_list_refresh, container, false);

        notFoundLayout = (LinearLayout)view.findViewById(R.id.lytNotFound);
        messageView = (TextView)view.findViewById(R.id.txtMessage);
        progressBar = (ProgressBar)view.findViewById(R.id.progressBar);
        refreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.mSwipeRefreshLayout);

        // for ListView
        listView = (ListView)view.findViewById(R.id.listView);
        // The resource id is not used to draw rows because ItemAdapter overrides getView and each
        // item inflates its own layout.
        adapter = new ItemAdapter(activity, android.R.layout.simple_list_item_1);
        // Registration order sets the view types (LayoutRow 0, footer 1, header 2, event 3). All
        // four must be registered before setAdapter, because ListView reads the view type count
        // when the adapter is set and addItem throws for an unregistered class.
        adapter.registerItemType(LayoutRow.class);
        adapter.registerItemType(MemberCouponFooterRow.class);
        adapter.registerItemType(MemberCouponHeaderRow.class);
        adapter.registerItemType(MemberCouponEventRow.class);


        listView.setAdapter(adapter);
        // A pull to refresh runs the whole load again, from the coupon list through every detail
        // request.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
            @Override
            public void onRefresh(){
                loadCoupons();
            }
        });

        notFoundLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        loadCoupons();

        return view;
    }

    final void loadCoupons() {
        // With no logged-in member, the message is shown, the list is hidden and no request is
        // made.
        if(BetRepository.currentMember == null){
            showMessage("KUPONLARINIZI GÖREBİLMEK İÇİN GİRİŞ YAPMALISINIZ");
            listView.setVisibility(View.GONE);
            return;
        }

        // The progress bar is shown only for loads not started by a pull, so the swipe indicator
        // and the bar never show together.
        if(!refreshLayout.isRefreshing()) progressBar.setVisibility(View.VISIBLE);

        BetRepository.loadMemberCoupons(null, new Callback<ArrayList<MemberCoupon>>() {
            @Override
            public void onSuccess(ArrayList<MemberCoupon> coupons) {
                super.onSuccess(coupons);

                // The coupon list is read afterwards from BetRepository.memberCoupons, not from
                // the callback argument.
                loadCouponEvents(0);
            }

            @Override
            public void onError(ServiceException error) {
                super.onError(error);

                // On error only the progress bar is hidden, and the list keeps what it showed
                // before.
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    private void loadCouponEvents(final int index){
        // The walk stops when the index reaches the list size or the list is null, and that is the
        // only path to showCoupons.
        if(BetRepository.memberCoupons != null && index < BetRepository.memberCoupons.size()) {
            final MemberCoupon coupon = BetRepository.memberCoupons.get(index);
            // Skipped coupons recurse at once without a request; for example, with three coupons
            // where index 1 has a nonzero Status, details are fetched only for 0 and 2.
            if(coupon == null || coupon.CouponKind != 0 || coupon.Status != 0){
                loadCouponEvents(index + 1);
                return;
            }

            if(!refreshLayout.isRefreshing()) progressBar.setVisibility(View.VISIBLE);

            // The next index is requested only inside this callback, so at most one detail request
            // is running and the events are attached in list order.
            BetRepository.loadMemberCouponDetail(coupon.IntegrationId, new Callback<ArrayList<MemberCouponEvent>>() {
                @Override
                public void onSuccess(ArrayList<MemberCouponEvent> events) {
                    super.onSuccess(events);

                    progressBar.setVisibility(View.GONE);

                    // The events are stored on the shared coupon object, which is where
                    // showCoupons reads them.
                    coupon.CouponEvents = events;

                    loadCouponEvents(index + 1);
                }

                @Override
                public void onError(ServiceException error) {
                    super.onError(error);
                    progressBar.setVisibility(View.GONE);
                    // A failed coupon keeps whatever CouponEvents it had; showCoupons skips it if
                    // that is null or empty.
                    loadCouponEvents(index + 1);
                }
            });
        } else {
            // bütün kuponlar yüklendi.
            showCoupons();
            // The bar is hidden after the rows are built, and is also hidden when the list is
            // empty.
            progressBar.setVisibility(View.GONE);
        }
    }

    public void showCoupons(){
        // adapter is null until onCreateView has run.
        if(adapter == null || BetRepository.memberCoupons == null){
            showMessage("CANLI OLARAK DEVAM EDEN KUPONUNUZ BULUNMAMAKTADIR.");
            return;
        }

        // Stops the swipe indicator once the data is ready to show.
        refreshLayout.setRefreshing(false);

        // Clearing first prevents rows from an earlier load being shown twice.
        adapter.clear();

        int totalCoupon = 0;
        // The loop stops at the first coupon with CouponKind 0 and Status 0, so totalCoupon is
        // only ever 0 or 1 and works as a flag.
        for (int i = 0; i < BetRepository.memberCoupons.size(); i++) {
            if(BetRepository.memberCoupons.get(i) != null && BetRepository.memberCoupons.get(i).CouponKind == 0 && BetRepository.memberCoupons.get(i).Status == 0) {
                totalCoupon++;
                break;
            }
        }

        Log.v("KUPONAPP", "totalCoupon " + totalCoupon);

        if(totalCoupon > 0) {
            listView.setVisibility(View.VISIBLE);

            for (int i = 0; i < BetRepository.memberCoupons.size(); i++) {
                MemberCoupon coupon = BetRepository.memberCoupons.get(i);
                // Rows are built for each coupon with CouponKind 0 and at least one event; Status
                // is not checked here, since events are fetched only for Status 0 coupons.
                if (coupon == null || coupon.CouponKind != 0 || coupon.CouponEvents == null || coupon.CouponEvents.size() <= 0)
                    continue;

                // The header is built from the coupon's first event.
                adapter.addItem(new MemberCouponHeaderRow(coupon.CouponEvents.get(0)));

                for (int j = 0; j < coupon.CouponEvents.size(); j++) {
                    adapter.addItem(new MemberCouponEventRow(coupon.CouponEvents.get(j)));
                }

                // The footer gets the whole event list and the coupon, so a coupon with 3 events
                // adds 5 rows in total.
                adapter.addItem(new MemberCouponFooterRow(coupon.CouponEvents, coupon));
            }

            // After a rebuild the list scrolls back to the first row.
            listView.smoothScrollToPosition(0);
        } else {
            showMessage("CANLI OLARAK DEVAM EDEN KUPONUNUZ BULUNMAMAKTADIR.");
            listView.setVisibility(View.GONE);
        }
    }

    private void showMessage(String message){
        // Before onCreateView the layout is null and the message is dropped.
        if(notFoundLayout != null) {
            notFoundLayout.setVisibility(View.VISIBLE);
            messageView.setText(message);
        }
    }

    public  void scrollToTop(){
        // Does nothing before the view has been created.
        if(listView != null) listView.smoothScrollToPosition(0);

    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
