/*
 * Lists the prepared coupons from BetRepository.predefinedCoupons, each followed by its bet rows,
 * and shows a message layout when none qualify. onCreateView builds the adapter with three row
 * types and fills it only if the repository list exists. refreshList rebuilds from the repository,
 * while notifyAdapterChanged only redraws the rows already built.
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

public class PredefinedCouponsFragment extends BaseFragment {
    private ItemAdapter adapter;
    public ListView listView;
    private LinearLayout listContainer;
    private LinearLayout notFoundLayout;
    private TextView messageText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity is set here and again in onCreateView, which uses it to build the adapter.
        activity = MyApplication.getCurrentActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_list, container, false);

        activity = MyApplication.getCurrentActivity();
        listContainer = (LinearLayout)view.findViewById(R.id.lytListContainer);
        notFoundLayout = (LinearLayout)view.findViewById(R.id.lytNotFound);
        messageText = (TextView) view.findViewById(R.id.txtMessage);

        listView = (ListView) view.findViewById(R.id.listView);
        adapter = new ItemAdapter(activity, android.R.layout.simple_list_item_1);

        adapter.registerItemType(LayoutRow.class);
        adapter.registerItemType(PredefinedCouponRow.class);
        adapter.registerItemType(PredefinedBetRow.class);

        listView.setAdapter(adapter);
        notFoundLayout.setVisibility(View.GONE);

        // refreshList expects BetRepository.predefinedCoupons to be non-null, so the first fill
        // waits until the list exists.
        if (BetRepository.predefinedCoupons != null) {
            refreshList();
        }

        return view;
    }

    /**
     * Only coupons with AuthorId 0 are listed, each as a PredefinedCouponRow followed by one
     * PredefinedBetRow per Details entry; count counts coupons, not rows. Example: AuthorIds 0, 4,
     * 0, where the first has two details and the third has null Details, give the rows coupon,
     * bet, bet, coupon and a count of 2.
     */
    public void refreshList() {
        if (adapter != null) {
            adapter.clear();
            int count = 0;
            if (BetRepository.predefinedCoupons.size() > 0) {
                for (int i = 0; i < BetRepository.predefinedCoupons.size(); i++) {
                    PredefinedCoupon predefinedCoupon = BetRepository.predefinedCoupons.get(i);
                    if (predefinedCoupon.AuthorId == 0) {
                        count++;
                        adapter.addItem(new PredefinedCouponRow(predefinedCoupon));
                        if (predefinedCoupon.Details != null) {
                            for (int j = 0; j < predefinedCoupon.Details.length; j++) {
                                adapter.addItem(new PredefinedBetRow(predefinedCoupon.Details[j]));
                            }
                        }
                    }
                }
            }
            // Only the message layout is toggled; the list keeps whatever rows the adapter holds,
            // which is none on the message path.
            if (count > 0) {
                notFoundLayout.setVisibility(View.GONE);
            }
            else {
                showMessage("HAZIR KUPON BULUNMAMAKTADIR.");
            }
        }
    }

    /**
     * Redraws the current rows without rebuilding them, and does nothing before the adapter
     * exists.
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
