/*
 * Shows the active lottery program on one screen: ticket prices, the jackpot, and the available
 * tickets split into full, half and quarter tabs that the user can pick from and buy. Each resume
 * without a pending login runs loadPrices, which fetches the program and then calls reloadTickets.
 * That fills the shared LotteryCart ticket list, picks a starting tab and updates the totals.
 * LotteryCart is the state shared with the three LotteryFragment tabs, and its listener keeps the
 * tabs and totals in step while the screen is resumed. Buying checks the selection, asks for an
 * account (or sends the user to log in first, resuming on return) and posts the sale.
 */
package com.elsavo.androidNew.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.elsavo.androidNew.MyApplication;
import com.elsavo.androidNew.R;
import com.elsavo.androidNew.fragment.LotteryFragment;
import com.elsavo.androidNew.listener.AccountListener;
import com.elsavo.androidNew.listener.CouponListener;
import com.elsavo.androidNew.models.Account;
import com.elsavo.androidNew.models.LotteryTicket;
import com.elsavo.androidNew.models.ServiceMemberLotteryTickets;
import com.elsavo.androidNew.models.remote.LotterySaleTicketsRequest;
import com.elsavo.androidNew.models.remote.LotteryTicketListRequest;
import com.elsavo.androidNew.models.remote.ServiceException;
import com.elsavo.androidNew.service.AppUtils;
import com.elsavo.androidNew.service.BetRepository;
import com.elsavo.androidNew.service.Callback;
import com.elsavo.androidNew.service.LotteryCart;
import com.elsavo.androidNew.service.RestClient;
import com.elsavo.androidNew.service.ServiceErrorMessages;
import com.elsavo.androidNew.ui.view.LotteryMenu;
import com.elsavo.androidNew.ui.view.SelectAccount;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class LotteryActivity extends BaseActivity {

    TextView quarterPriceText;
    TextView halfPriceText;
    TextView fullPriceText;
    private TextView totalPriceText;
    private TextView fullTicketCountText;
    private TextView halfTicketCountText;
    private TextView quarterTicketCountText;
    private TextView totalTicketCountText;

    /**
     * One fragment per ticket type, kept as fields so the activity can refresh each tab directly
     * instead of going through the adapter.
     */
    LotteryFragment quarterFragment;
    LotteryFragment halfFragment;
    LotteryFragment fullFragment;

    ProgressBar loadingProgress;
    private LinearLayout notFoundLayout;
    LinearLayout contentLayout;

    private LinearLayout refreshButton;
    private LinearLayout buyButton;

    private LotteryMenu lotteryMenu;


    private SelectAccount selectAccountView;

    /**
     * Insertion order into this list fixes the tab positions: full at 0, half at 1, quarter at 2.
     */
    List<Fragment> fragments;
    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;

    /**
     * Set by selectFragment whenever the user switches tabs, so it holds the position of the tab
     * last selected.
     */
    public int selectedPage = 0;

    public int lastPage = 0;
    TextView prizeText;
    /**
     * True only between a buy attempt without a logged-in member and the next onResume, which uses
     * it to resume the purchase instead of reloading prices.
     */
    private Boolean loginPending = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lottery);
        hasSideMenu = true;

        lotteryMenu = (LotteryMenu) findViewById(R.id.lotteryMenu);

        loadingProgress = (ProgressBar) findViewById(R.id.progressBar);
        notFoundLayout = (LinearLayout) findViewById(R.id.lytNotFound);

        contentLayout = (LinearLayout) findViewById(R.id.lytContent);

        refreshButton = (LinearLayout) findViewById(R.id.btnRefresh);
        buyButton = (LinearLayout) findViewById(R.id.btnBuy);

        prizeText = (TextView) findViewById(R.id.txtPrize);
        quarterPriceText = (TextView) findViewById(R.id.txtQuarterPrice);
        halfPriceText = (TextView) findViewById(R.id.txtHalfPrice);
        fullPriceText = (TextView) findViewById(R.id.txtFullPrice);

        totalPriceText = (TextView) findViewById(R.id.txtTotalPrice);
        fullTicketCountText = (TextView) findViewById(R.id.txtFullTicketCount);
        halfTicketCountText = (TextView) findViewById(R.id.txtHalfTicketCount);
        quarterTicketCountText = (TextView) findViewById(R.id.txtQuarterTicketCount);
        totalTicketCountText = (TextView) findViewById(R.id.txtTotalTicketCount);

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // With three pages and a limit of 3, every fragment stays created, so refreshTickets and
        // refreshAdapter can be called on all three even when a tab is off screen.
        viewPager.setOffscreenPageLimit(3);

        // Adding Fragments...
        fragments = new Vector<Fragment>();
        // Ticket type codes run opposite to tab positions: full is type 2 at position 0, and
        // quarter is type 0 at position 2. selectInitialPage compares each ticket's TicketType
        // against these fields, not against positions.
        fullFragment = new LotteryFragment();
        fullFragment.ticketType = 2;

        fragments.add(fullFragment);
        halfFragment = new LotteryFragment();
        halfFragment.ticketType = 1;
        fragments.add(halfFragment);
        quarterFragment = new LotteryFragment();
        quarterFragment.ticketType = 0;
        fragments.add(quarterFragment);

        LotteryPagerAdapter adapter = new LotteryPagerAdapter(this, getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        tabStrip.setViewPager(viewPager);

        // Only page selection is handled; it records the page and refreshes the ticket list of the
        // tab that just became visible.
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectFragment(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        Button btnBack = (Button) findViewById(R.id.btnBack);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A manual refresh goes through reloadTickets, so any tickets the user had
                // selected are dropped before the new list arrives.
                reloadTickets();
            }
        });

        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buyTickets();
            }
        });


        // The content stays hidden until loadPrices succeeds; if the program load fails, only the
        // progress bar is hidden and the content remains invisible.
        contentLayout.setVisibility(View.GONE);
        lotteryMenu.setSelectedMenu(1);

        selectAccountView = (SelectAccount) findViewById(R.id.selectAccount);
    }

    /**
     * Loads the active program and, on success, starts the ticket reload, then writes the three
     * prices and the jackpot from LotteryCart's program into the labels.
     */
    private void loadPrices() {
        loadingProgress.setVisibility(View.VISIBLE);
        BetRepository.loadLotteryActiveProgram(true, new Callback() {
            @Override
            public void onSuccess(Object object) {
                super.onSuccess(object);
                reloadTickets();
                fullPriceText.setText(AppUtils.formatMoney(LotteryCart.getInstance().program.FullTicketPrice) + " TL");
                halfPriceText.setText(AppUtils.formatMoney(LotteryCart.getInstance().program.HalfTicketPrice) + " TL");
                quarterPriceText.setText(AppUtils.formatMoney(LotteryCart.getInstance().program.QuarterTicketPrice) + " TL");
                // The jackpot uses a whole-number grouping pattern, while the three ticket prices
                // go through formatMoney.
                prizeText.setText(AppUtils.formatWithPattern(LotteryCart.getInstance().program.JackPot, ",##0") + " TL");

                loadingProgress.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(ServiceException ex) {
                super.onError(ex);
                loadingProgress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Refuses to continue with an empty selection. With a member logged in, the chosen account is
     * stored on the cart before the sale is sent. Without one, the login screen is opened and
     * onResume calls this method again once a member exists.
     */
    final void buyTickets() {
        if (LotteryCart.getInstance().selectedTickets.size() <= 0) {
            AppUtils.showDialog(MyApplication.getCurrentActivity(), null, "En az 1 bilet se\u00e7melisiniz");
        } else {
            // This braceless if covers only the selectAccountView.show call; the else branch is
            // the login path.
            if(BetRepository.currentMember != null)
            selectAccountView.show(new AccountListener() {
                @Override
                public void onAccountChanged(final Account account) {
                    LotteryCart.getInstance().account = account;
                    sendSaleRequest();
                }
            });
            else {
                loginPending = true;
                AppUtils.openLogin(this);
            }
        }
    }

    /**
     * Converts the cart's selection into the service ticket list and posts it. A false result
     * shows a failure dialog and keeps the selection so the user can retry. A true result clears
     * the selection and reloads the member. Service errors are turned into a readable message by
     * ServiceErrorMessages.
     */
    final void sendSaleRequest() {
        ArrayList<ServiceMemberLotteryTickets> list = LotteryCart.getInstance().toServiceTickets();
        LotterySaleTicketsRequest request = new LotterySaleTicketsRequest();
        request.sltmList = list;

        RestClient.post(request, Boolean.class, new Callback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                super.onSuccess(result);
                if (!result) {
                    AppUtils.showDialog(MyApplication.getCurrentActivity(), null, "Sat\u0131n alma i\u015flemi ger\u00e7ekle\u015ftirilemedi");
                    return;
                }
                AppUtils.showDialog(MyApplication.getCurrentActivity(), null, "Sat\u0131n alma i\u015flemi ba\u015far\u0131l\u0131 oldu. \u0130yi \u015fanslar dileriz");
                LotteryCart.getInstance().clearSelection();
                // update member
                BetRepository.loadMember();
            }

            @Override
            public void onError(ServiceException e) {
                super.onError(e);
                AppUtils.showDialog(MyApplication.getCurrentActivity(), null, ServiceErrorMessages.getErrorMessage(LotteryActivity.this, e));
            }
        });
    }

    final void reloadTickets() {
        // The selection is cleared first so that tickets chosen from the previous list cannot
        // survive into a list that may no longer contain them.
        LotteryCart.getInstance().clearSelection();
        loadingProgress.setVisibility(View.VISIBLE);
        LotteryTicketListRequest request = new LotteryTicketListRequest();
        request.type = 1;
        // No ticket type is set on the request; the single returned list is split by TicketType on
        // the client in selectInitialPage and by the tabs.
        request.tickettype = null;
        RestClient.post(request, LotteryTicket.class, new Callback<ArrayList<LotteryTicket>>() {
            @Override
            public void onSuccess(ArrayList<LotteryTicket> result) {
                super.onSuccess(result);
                // The result replaces the cart's whole ticket list, which the fragments read when
                // refreshTickets is called.
                LotteryCart.getInstance().tickets = result;

                selectInitialPage();
                updateTotals();

                loadingProgress.setVisibility(View.GONE);

            }

            @Override
            public void onError(ServiceException e) {
                super.onError(e);
                loadingProgress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Position to type: 0 is full, 1 is half, 2 is quarter, matching the order the fragments were
     * added.
     */
    private void selectFragment(int position) {
        // Recorded before the refresh, so selectedPage matches the visible tab even if the refresh
        // is slow.
        selectedPage = position;
        switch (position) {
            case 0:
                fullFragment.refreshTickets();
                break;
            case 1:
                halfFragment.refreshTickets();
                break;
            case 2:
                quarterFragment.refreshTickets();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onResume sets the listener again
        LotteryCart.getInstance().setListener(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After returning from login, a logged-in member goes straight back into buyTickets with
        // the current selection, and prices are not reloaded. If login was cancelled, nothing is
        // reloaded and the screen is left as it was.
        if(loginPending) {
            if (BetRepository.currentMember != null) {
                buyTickets();
            }
        }
        else
            loadPrices();
        // Cleared on every resume, so a cancelled login does not trigger the purchase again on a
        // later resume.
        loginPending = false;

        // The listener is set again on each resume. On each change, all three tab adapters and the
        // totals are refreshed together.
        LotteryCart.getInstance().setListener(new CouponListener() {
            @Override
            public void onCouponChanged() {
                fullFragment.refreshAdapter();
                halfFragment.refreshAdapter();
                quarterFragment.refreshAdapter();
                updateTotals();
            }

            @Override
            public void onSystemsReady() {

            }
        });
    }

    /**
     * All values are read from LotteryCart. This runs after each ticket load and on every cart
     * change while the screen is resumed. The total count is the size of the selected list, not
     * the sum of the three type counts.
     */
    final void updateTotals() {
        totalPriceText.setText(AppUtils.formatMoney(LotteryCart.getInstance().totalPrice) + " TL");
        fullTicketCountText.setText(Integer.toString(LotteryCart.getInstance().fullTicketCount));
        halfTicketCountText.setText(Integer.toString(LotteryCart.getInstance().halfTicketCount));
        quarterTicketCountText.setText(Integer.toString(LotteryCart.getInstance().quarterTicketCount));
        totalTicketCountText.setText(Integer.toString(LotteryCart.getInstance().selectedTickets.size()));
    }

    /**
     * Opens the first tab that has tickets. fullCount covers full and any other type, halfCount
     * half, quarterCount quarter. For example, counts of 0, 0 and 5 jump to the quarter tab (2).
     * Counts of 0, 3 and 5 go to half (1). Otherwise the current page is kept.
     */
    final void selectInitialPage() {
        int fullCount = 0;
        int halfCount = 0;
        int quarterCount = 0;

        for (int i = 0; i < LotteryCart.getInstance().tickets.size(); i++) {

            int ticketType = LotteryCart.getInstance().tickets.get(i).TicketType;
            if (ticketType == quarterFragment.ticketType)
                quarterCount++;
            else if (ticketType == halfFragment.ticketType)
                halfCount++;
            else
                fullCount++;
        }

        // The page changes only when the full group is empty. For example, counts of 4, 0 and 0
        // leave the pager wherever it was, which may be a tab chosen by an earlier call or by the
        // user.
        if (fullCount == 0 && halfCount == 0)
            viewPager.setCurrentItem(2);
        else if (fullCount == 0)
            viewPager.setCurrentItem(1);

        // All three tabs are refreshed, not only the visible one, because the whole ticket list
        // was just replaced.
        fullFragment.refreshTickets();
        halfFragment.refreshTickets();
        quarterFragment.refreshTickets();
    }

}
