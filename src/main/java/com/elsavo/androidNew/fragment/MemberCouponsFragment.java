/*
 * Lists the member's coupons held in BetRepository.memberCoupons, filtered by couponKind and by a
 * status code picked from five buttons in the selectStatusLayout drop-down. Every button listener
 * calls selectStatus, which highlights one button, stores the code in statusFilter and calls
 * refreshCoupons to rebuild the adapter from the repository. A cancel starts from a row and passes
 * through CancelDialogHelper and ConfirmCancelListener, which sets selectedCoupon, into
 * cancelCoupon. The reply callbacks then mark that coupon and call refreshCoupons again.
 */
package com.elsavo.androidNew.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elsavo.androidNew.R;
import com.elsavo.androidNew.adapter.ItemAdapter;
import com.elsavo.androidNew.adapters.LayoutRow;
import com.elsavo.androidNew.adapters.MemberCouponListRow;
import com.elsavo.androidNew.models.MemberCoupon;
import com.elsavo.androidNew.models.remote.MemberCouponCancelRequest;
import com.elsavo.androidNew.models.remote.MemberSoccerPoolCouponCancelRequest;
import com.elsavo.androidNew.service.BetRepository;
import com.elsavo.androidNew.service.RestClient;

public class MemberCouponsFragment  extends BaseFragment {
    private ItemAdapter adapter;
    private ListView listView;
    private LinearLayout notFoundLayout;
    private TextView notFoundText;
    private RelativeLayout statusLayout;
    private TextView statusText;
    private Button statusPendingWonButton;
    private Button statusPendingButton;
    private Button statusWonButton;
    private Button statusLostButton;
    private Button statusTotalButton;
    LinearLayout selectStatusLayout;
    private LinearLayout containerLayout;
    /**
     * Status filter code: -1 lists Status 0 and 1 together, 0, 1 and 2 match that exact Status,
     * and 10 lists all. It lives on the fragment, so a recreated view reapplies the last choice
     * through selectStatus in onCreateView.
     */
    private byte statusFilter = -1;
    private CancelDialogHelper cancelDialogHelper;
    /**
     * At -1, coupons of every kind are listed; any other value keeps only coupons whose CouponKind
     * equals it. The subclasses set 0, 1 or 3.
     */
    public int couponKind = -1;
    /**
     * The coupon whose cancel is in flight: written by ConfirmCancelListener just before
     * cancelCoupon and read by both cancel callbacks.
     */
    MemberCoupon selectedCoupon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_member_coupons, container, false);

        notFoundLayout = (LinearLayout)view.findViewById(R.id.lytNotFound);
        notFoundText = (TextView) view.findViewById(R.id.txtCouponNotFound);

        containerLayout = (LinearLayout)view.findViewById(R.id.lytContainer);

        statusLayout = (RelativeLayout)view.findViewById(R.id.lytStatus);
        selectStatusLayout = (LinearLayout)view.findViewById(R.id.lytSelectStatus);

        statusText = (TextView) view.findViewById(R.id.txtCouponStatus);
        statusPendingWonButton = (Button) view.findViewById(R.id.btnStatus0);
        statusPendingButton = (Button) view.findViewById(R.id.btnStatus1);
        statusWonButton = (Button) view.findViewById(R.id.btnStatus2);
        statusLostButton = (Button) view.findViewById(R.id.btnStatus3);
        statusTotalButton= (Button) view.findViewById(R.id.btnStatus10);

        listView = (ListView) view.findViewById(R.id.listView);
        adapter = new ItemAdapter(getActivity(), android.R.layout.simple_list_item_1);

        adapter.registerItemType(LayoutRow.class);
        adapter.registerItemType(MemberCouponListRow.class);
        listView.setAdapter(adapter);
        notFoundLayout.setVisibility(View.GONE);

        statusLayout.setOnClickListener(new StatusToggleListener(this));

        // Default highlight for the initial -1 filter; the selectStatus call below re-highlights
        // whichever code statusFilter holds.
        statusPendingWonButton.setSelected(true);

        statusPendingWonButton.setOnClickListener(new PendingWonFilterListener(this));
        statusPendingButton.setOnClickListener(new PendingFilterListener(this));
        statusWonButton.setOnClickListener(new WonFilterListener(this));
        statusLostButton.setOnClickListener(new LostFilterListener(this));
        statusTotalButton.setOnClickListener(new AllFilterListener(this));
        cancelDialogHelper = new CancelDialogHelper(this);
        // Has to run after every view lookup and the adapter setup. selectStatus writes statusText
        // and the buttons, and refreshCoupons needs adapter, containerLayout and notFoundLayout.
        selectStatus(statusFilter);
        return view;
    }

    /**
     * Builds the request that matches the coupon's kind and posts it expecting a boolean reply.
     * Kind 0 goes with CancelCouponCallback and kind 1 with CancelSoccerPoolCouponCallback. Any
     * other kind, such as 3, sends nothing and no callback runs. BetRepository.currentMember must
     * be loaded for the member id.
     */
    void cancelCoupon(MemberCoupon coupon) {
        if (coupon.CouponKind == 0) {
            MemberCouponCancelRequest request = new MemberCouponCancelRequest();
            request.memberid = BetRepository.currentMember.MemberId;
            request.integrationid = coupon.IntegrationId;
            RestClient.post(request, boolean.class, new CancelCouponCallback(this));
        }
        else if (coupon.CouponKind == 1) {
            MemberSoccerPoolCouponCancelRequest request = new MemberSoccerPoolCouponCancelRequest();
            request.memberid = BetRepository.currentMember.MemberId;
            request.integrationid = coupon.IntegrationId;
            RestClient.post(request, boolean.class, new CancelSoccerPoolCouponCallback(this));
        }
    }

    /**
     * Maps a filter code to its label and button, stores it, hides the drop-down and rebuilds the
     * list. A code outside -1, 0, 1, 2 and 10 leaves the label empty and the highlight unchanged,
     * but it is still stored and applied as an exact Status match.
     */
    void selectStatus(int status) {
        String text = "";
        switch(status) {
            case -1: {
                text = "Bekliyor / Kazandı";
                highlightButton(statusPendingWonButton);
                break;
            }
            case 0: {
                text = "Bekliyor";
                highlightButton(statusPendingButton);
                break;
            }
            case 1: {
                text = "Kazandı";
                highlightButton(statusWonButton);
                break;
            }
            case 2: {
                text = "Kaybetti";
                highlightButton(statusLostButton);
                break;
            }
            case 10: {
                text = "Tümü";
                highlightButton(statusTotalButton);
                break;
            }
        }
        statusFilter = (byte)status;
        statusText.setText(text);
        selectStatusLayout.setVisibility(View.GONE);
        refreshCoupons();
    }

    /**
     * Deselects all five buttons before selecting one, so exactly one shows as chosen.
     */
    private void highlightButton(Button button) {
        statusPendingWonButton.setSelected(false);
        statusPendingButton.setSelected(false);
        statusWonButton.setSelected(false);
        statusLostButton.setSelected(false);
        statusTotalButton.setSelected(false);
        button.setSelected(true);
    }

    /**
     * Rebuilds the rows from BetRepository.memberCoupons on every call, so repository changes show
     * only after a call here; it does nothing before onCreateView has set the adapter. Example:
     * with filter -1 and coupons of Status 0, 1, 2 and 3, two rows are listed. A cancelled coupon,
     * Status 3, appears only under filter 10.
     */
    public void refreshCoupons() {
        if (adapter != null) {
            selectStatusLayout.setVisibility(View.GONE);
            adapter.clear();
            int count = 0;
            if (BetRepository.memberCoupons != null && BetRepository.memberCoupons.size() > 0) {
                containerLayout.setVisibility(View.VISIBLE);
                notFoundLayout.setVisibility(View.GONE);
                for (int i = 0; i < BetRepository.memberCoupons.size(); i++) {
                    MemberCoupon coupon = BetRepository.memberCoupons.get(i);
                    // filter -1 shows statuses 0 and 1, filter 10 shows every status
                    if ((couponKind == -1 || couponKind == coupon.CouponKind) &&
                            (coupon.Status == statusFilter || statusFilter == -1 && (coupon.Status == 0 || coupon.Status == 1) || statusFilter == 10)) {
                        MemberCouponListRow row = new MemberCouponListRow(coupon, cancelDialogHelper);
                        count++;
                        adapter.addItem(row);
                    }
                }
                // Coupons exist but none passed the filters, for example filter 2 with no coupon
                // of Status 2; the message replaces the hidden container.
                if (count == 0) {
                    showNotFound();
                    containerLayout.setVisibility(View.GONE);
                }
                else {
                    containerLayout.setVisibility(View.VISIBLE);
                }
            }
            else {
                // A null or empty repository list takes the same not-found path.
                showNotFound();
                containerLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Does nothing until onCreateView has bound listView.
     */
    public void scrollToTop() {
        if(listView != null) {
            listView.smoothScrollToPosition(0);
        }
    }

    /**
     * Picks the empty-list text from couponKind and statusFilter. Kind 3 uses one text for every
     * listed filter, other kinds get a text per filter, and an unlisted filter keeps the initial
     * text. Both values are also logged at verbose level.
     */
    private void showNotFound() {
        String message = "KAYIT BULUNAMADI";

        Log.v("ZALSAZA", " CouponKind : " + couponKind + " - " + statusFilter);

        switch (couponKind) {
            case 3 : {
                switch (statusFilter) {
                    case 0: message = "BİLETİNİZ BULUNMAMAKTADIR."; break;
                    case 1: message = "BİLETİNİZ BULUNMAMAKTADIR."; break;
                    case 2: message = "BİLETİNİZ BULUNMAMAKTADIR."; break;
                    case 10: message = "BİLETİNİZ BULUNMAMAKTADIR."; break;
                    case -1: message = "BİLETİNİZ BULUNMAMAKTADIR."; break;
                }
                break;
            }
            default : {
                switch (statusFilter) {
                    case 0: message = "SON 1 HAFTAYA AİT BEKLEYEN KUPONUNUZ BULUNMAMAKTADIR."; break;
                    case 1: message = "SON 1 HAFTAYA AİT KAZANAN KUPONUNUZ BULUNMAMAKTADIR."; break;
                    case 2: message = "SON 1 HAFTAYA AİT KAYBEDEN KUPONUNUZ BULUNMAMAKTADIR."; break;
                    case 10: message = "SON 1 HAFTAYA AİT KUPONUNUZ BULUNMAMAKTADIR."; break;
                    case -1: message = "SON 1 HAFTAYA AİT KUPONUNUZ BULUNMAMAKTADIR."; break;
                }
                break;
            }
        }

        notFoundLayout.setVisibility(View.VISIBLE);
        notFoundText.setText(message);
    }
}
