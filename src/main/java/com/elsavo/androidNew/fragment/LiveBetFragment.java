/*
 * Shows live bets as a list rebuilt one bet at a time and polled every 30 seconds. A pass starts
 * in refresh, which sets loading, clears the adapter and walks BetRepository.liveBets by
 * currentIndex; for each bet the bet detail loads first, then the score detail, and only then are
 * its rows added and the next index loaded. When the index passes the end, polling is rescheduled
 * and loading is cleared. The loading flag keeps the timer and the refresh button from starting a
 * second pass; polling stops in onStop and onDestroy and restarts in onResume.
 */
package com.elsavo.androidNew.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.elsavo.androidNew.MainActivity;
import com.elsavo.androidNew.MyApplication;
import com.elsavo.androidNew.R;
import com.elsavo.androidNew.adapter.ItemAdapter;
import com.elsavo.androidNew.adapters.LayoutRow;
import com.elsavo.androidNew.adapters.LiveBetEventRow;
import com.elsavo.androidNew.adapters.LiveBetGameTypeRow;
import com.elsavo.androidNew.codes.MarketType;
import com.elsavo.androidNew.listener.CouponListener;
import com.elsavo.androidNew.models.LiveBet;
import com.elsavo.androidNew.models.LiveBetDetail;
import com.elsavo.androidNew.models.LiveScoreDetail;
import com.elsavo.androidNew.models.remote.ServiceException;
import com.elsavo.androidNew.service.BetRepository;
import com.elsavo.androidNew.service.Callback;
import com.elsavo.androidNew.ui.view.MyCouponButton;
import com.elsavo.androidNew.ui.view.StatusBar;

import java.util.ArrayList;

public class LiveBetFragment extends BaseFragment {
    private MyCouponButton btnCoupon;
    private StatusBar statusBar;
    private Button btnBack;
    private ImageButton btnRefresh;
    ProgressBar progressBar;
    private LinearLayout lytNotFound;
    private LinearLayout lytContent;
    private ListView listView;
    Handler handler;
    ItemAdapter adapter;
    /**
     * Position in BetRepository.liveBets of the bet being loaded; -1 between passes.
     */
    int currentIndex = -1;

    /**
     * True from the start of a pass in refresh until loadNextDetail runs past the last bet.
     */
    Boolean loading = false;

    // Reloads the live bets every 30 seconds unless a load is still running
    Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            if (!loading) {
                refresh();
            }
            // Rescheduled on every run, busy or not, so the 30-second cycle keeps going until
            // stopPolling removes it.
            handler.postDelayed(refreshTask, 30000);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (MainActivity) MyApplication.getCurrentActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_live_bet, container, false);
        statusBar = (StatusBar) view.findViewById(R.id.statusBar);
        // Replaces the onCreate value with the activity this fragment is attached to.
        activity = (MainActivity) getActivity();
        btnBack = (Button) view.findViewById(R.id.btnBack);
        btnRefresh = (ImageButton) view.findViewById(R.id.btnRefresh);
        btnCoupon = (MyCouponButton) view.findViewById(R.id.myCouponButton);
        lytContent = (LinearLayout) view.findViewById(R.id.lytContent);
        lytNotFound = (LinearLayout) view.findViewById(R.id.lytNotFound);
        listView = (ListView) view.findViewById(R.id.listView);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        lytNotFound.setVisibility(View.GONE);
        adapter = new ItemAdapter(activity, android.R.layout.simple_list_item_1);
        adapter.registerItemType(LayoutRow.class);
        adapter.registerItemType(LiveBetEventRow.class);
        adapter.registerItemType(LiveBetGameTypeRow.class);
        listView.setAdapter(adapter);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.getSupportFragmentManager().popBackStack();
            }
        });
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored while a pass is running; otherwise it starts a pass at once and resets
                // the 30-second timer.
                if (!loading) {
                    restartPolling();
                }
            }
        });
        // The button is hidden, so in practice passes start only from onResume and from the timer.
        btnRefresh.setVisibility(View.GONE);
        // refreshTask and stopPolling both use this handler, so polling must not start before
        // onCreateView has run.
        handler = new Handler();
        return view;
    }

    public void refresh() {
        // With no live bets or a null list, or while a pass is already running, the else branch
        // shows the not-found layout instead of the content.
        if (!loading && BetRepository.liveBets != null && BetRepository.liveBets.size() > 0) {
            loading = true;
            currentIndex = 0;
            // Removes the pending tick; the pass schedules a new one when it finishes.
            stopPolling();
            adapter.clear();
            loadNextDetail();
            lytContent.setVisibility(View.VISIBLE);
            lytNotFound.setVisibility(View.GONE);
        } else {
            lytContent.setVisibility(View.GONE);
            lytNotFound.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each successful load here calls loadScoreDetail, whose callback calls back here for the next
     * index.
     */
    public void loadNextDetail() {
        // Turns the -1 idle marker into the first bet, so a call made outside refresh still starts
        // at index 0.
        if (currentIndex < 0) {
            currentIndex = 0;
        }
        if (currentIndex < BetRepository.liveBets.size()) {
            final int betId = BetRepository.liveBets.get(currentIndex).BetId;
            progressBar.setVisibility(View.VISIBLE);
            BetRepository.loadLiveBetDetail(betId, new Callback<ArrayList<LiveBetDetail>>() {
                @Override
                public void onSuccess(ArrayList<LiveBetDetail> details) {
                    super.onSuccess(details);
                    // The score load is started before the index moves on; as long as its callback
                    // arrives after this method returns, its loadNextDetail call sees the next
                    // index.
                    loadScoreDetail(betId);
                    currentIndex++;
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onError(ServiceException exception) {
                    super.onError(exception);
                    progressBar.setVisibility(View.GONE);
                    // A failed detail load skips this bet, so the pass still ends.
                    currentIndex++;
                    loadNextDetail();
                }
            });
        } else {
            if (BetRepository.liveBets.size() > 0) {
                // Runs while loading is still true, so refreshTask.run() does not start a new pass
                // but only schedules the next tick 30 seconds out; loading is cleared right after.
                restartPolling();
                loading = false;
                currentIndex = -1;
            }
        }
    }

    void restartPolling() {
        stopPolling();
        refreshTask.run();
    }

    void stopPolling() {
        if (handler != null && refreshTask != null) {
            handler.removeCallbacks(refreshTask);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (statusBar != null) {
            statusBar.clearSession();
        }
        // Set on every pass through onResume(), replacing any earlier listener.
        btnCoupon.setOnCouponChangeListener(new CouponListener() {

            @Override
            public void onCouponChanged() {
                // A coupon change only redraws the rows already in the list; nothing is reloaded.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onSystemsReady() {
            }
        });
        // Starts a pass straight away unless one is running, then keeps the 30-second timer going.
        restartPolling();
    }

    /**
     * Looks the bet up by id rather than by currentIndex, which has already moved on; if the list
     * no longer holds that id, no rows are added.
     */
    private void addBetItems(int betId, LiveScoreDetail detail) {
        LiveBet liveBet = null;
        for (int i = 0; i < BetRepository.liveBets.size(); i++) {
            if (BetRepository.liveBets.get(i).BetId == betId) {
                liveBet = BetRepository.liveBets.get(i);
                break;
            }
        }
        if (liveBet != null) {
            adapter.addItem(new LiveBetEventRow(liveBet, detail));
            if (liveBet.Detail != null) {
                // A market row is added only when its odd exists with a ChoiceId above 0; MS is
                // checked through its first odd, and each over/under market through its Under odd.
                if (liveBet.Detail.getOddMS1() != null && liveBet.Detail.getOddMS1().ChoiceId > 0) {
                    adapter.addItem(new LiveBetGameTypeRow(liveBet, MarketType.MS));
                }
                if (liveBet.Detail.getOddAU15Under() != null && liveBet.Detail.getOddAU15Under().ChoiceId > 0) {
                    adapter.addItem(new LiveBetGameTypeRow(liveBet, MarketType.AU15));
                }
                if (liveBet.Detail.getOddAU25Under() != null && liveBet.Detail.getOddAU25Under().ChoiceId > 0) {
                    adapter.addItem(new LiveBetGameTypeRow(liveBet, MarketType.AU25));
                }
                if (liveBet.Detail.getOddAU35Under() != null && liveBet.Detail.getOddAU35Under().ChoiceId > 0) {
                    adapter.addItem(new LiveBetGameTypeRow(liveBet, MarketType.AU35));
                }
            }
        }
    }

    private void loadScoreDetail(final int betId) {
        progressBar.setVisibility(View.VISIBLE);
        BetRepository.loadLiveScoreDetail(betId, new Callback<LiveScoreDetail>() {
            @Override
            public void onSuccess(LiveScoreDetail detail) {
                super.onSuccess(detail);
                // Rows for a bet are added only after both of its requests succeed, which keeps
                // the list in the order of BetRepository.liveBets.
                addBetItems(betId, detail);
                loadNextDetail();
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onError(ServiceException exception) {
                super.onError(exception);
                progressBar.setVisibility(View.GONE);
                // A failed score load leaves this bet without rows but still moves on, so the pass
                // reaches its end.
                loadNextDetail();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes any pending tick so the timer stops with the fragment.
        stopPolling();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removes the pending tick; onResume starts polling again.
        stopPolling();
    }
}
