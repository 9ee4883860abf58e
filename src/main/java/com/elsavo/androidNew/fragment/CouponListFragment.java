/*
 * Displays the coupons in BetRepository.predefinedCoupons as one flat list, each qualifying coupon
 * row followed by rows for its bets, or a not-found message when none qualify. The list is filled
 * when the view is created if the data is already loaded; otherwise it stays empty until
 * populateList is called. populateList, refreshAdapter and scrollToTop are public and each checks
 * that its view piece exists, so calls made before onCreateView do nothing.
 */
package com.elsavo.androidNew.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elsavo.androidNew.MyApplication;
import com.elsavo.androidNew.R;
import com.elsavo.androidNew.adapter.ItemAdapter;
import com.elsavo.androidNew.adapters.LayoutRow;
import com.elsavo.androidNew.adapters.PredefinedBetRow;
import com.elsavo.androidNew.adapters.PredefinedCouponRow;
import com.elsavo.androidNew.models.PredefinedCoupon;
import com.elsavo.androidNew.service.BetRepository;

public class CouponListFragment extends BaseFragment {
    public ListView lstCoupons;
    private TextView txtMessage = null;
    private LinearLayout lytNotFound = null;
    private LinearLayout lytContentMain = null;
    private ItemAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = MyApplication.getCurrentActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_list, container, false);
        // Read again here, replacing the onCreate value with the activity current at view
        // creation.
        activity = MyApplication.getCurrentActivity();

        lytContentMain = (LinearLayout) view.findViewById(R.id.lytListContainer);
        lytNotFound = (LinearLayout) view.findViewById(R.id.lytNotFound);
        txtMessage = (TextView) view.findViewById(R.id.txtMessage);
        lstCoupons = (ListView) view.findViewById(R.id.listView);
        adapter = new ItemAdapter(activity, android.R.layout.simple_list_item_1);
        adapter.registerItemType(LayoutRow.class);
        adapter.registerItemType(PredefinedCouponRow.class);
        adapter.registerItemType(PredefinedBetRow.class);
        lstCoupons.setAdapter(adapter);
        // Hidden by default; only populateList shows it, through showMessage.
        lytNotFound.setVisibility(View.GONE);
        if (BetRepository.predefinedCoupons != null) {
            populateList();
        }
        return view;
    }

    // Lists only coupons that have an author, each followed by its bets
    public void populateList() {
        if (adapter != null) {
            adapter.clear();
            // Counts only coupons with AuthorId above 0, so a list in which every coupon has
            // AuthorId 0 still shows the not-found message.
            int couponCount = 0;
            if (BetRepository.predefinedCoupons.size() > 0) {
                for (int i = 0; i < BetRepository.predefinedCoupons.size(); i++) {
                    PredefinedCoupon pc = BetRepository.predefinedCoupons.get(i);
                    if (pc.AuthorId > 0) {
                        couponCount++;
                        adapter.addItem(new PredefinedCouponRow(pc));
                        // A coupon with null Details still gets its own row, just no bet rows
                        // under it.
                        if (pc.Details != null) {
                            for (int j = 0; j < pc.Details.length; j++) {
                                adapter.addItem(new PredefinedBetRow(pc.Details[j]));
                            }
                        }
                    }

                }
            }
            // The adapter was cleared above, so with no qualifying coupon the list is empty and
            // the message shows; a later non-empty fill hides it again in the else branch.
            if (couponCount <= 0) {
                this.showMessage("YORUMCU KUPONU BULUNMAMAKTADIR.");
            } else {
                lytNotFound.setVisibility(View.GONE);
            }
        }
    }

    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void scrollToTop() {
        if (lstCoupons != null) {
            lstCoupons.smoothScrollToPosition(0);
        }
    }

    private void showMessage(String message) {
        lytNotFound.setVisibility(View.VISIBLE);
        txtMessage.setText(message);
    }
}
