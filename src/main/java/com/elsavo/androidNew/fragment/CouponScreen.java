/*
 * Loads the bets for a sport through BetRepository and turns them into list rows. onCreateView
 * wires the back, sport menu, sort, filter and search controls, then starts the first load.
 * Changes to sort, search or the coupon, and each successful load, end in refreshList, which does
 * nothing until a load has succeeded. refreshList walks the bets in order and adds a header or
 * group row each time the day, league, bet or game type differs from the previous shown bet.
 * onResume installs the global refresh listener and the coupon listener so that other code can
 * start a rebuild.
 */
package com.elsavo.androidNew.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.elsavo.androidNew.AppGlobals;
import com.elsavo.androidNew.MyApplication;
import com.elsavo.androidNew.R;
import com.elsavo.androidNew.activity.BetDetailActivity;
import com.elsavo.androidNew.activity.BetFilterActivity;
import com.elsavo.androidNew.adapter.ItemAdapter;
import com.elsavo.androidNew.adapters.BasketballBetRow;
import com.elsavo.androidNew.adapters.ChoiceRow;
import com.elsavo.androidNew.adapters.DateHeaderRow;
import com.elsavo.androidNew.adapters.FootballBetRow;
import com.elsavo.androidNew.adapters.FootballSeBetRow;
import com.elsavo.androidNew.adapters.GameTypeRow;
import com.elsavo.androidNew.adapters.LeagueHeaderRow;
import com.elsavo.androidNew.codes.SortOrder;
import com.elsavo.androidNew.codes.SportType;
import com.elsavo.androidNew.listener.ActionListener;
import com.elsavo.androidNew.listener.CouponListener;
import com.elsavo.androidNew.models.Bet;
import com.elsavo.androidNew.models.remote.ServiceException;
import com.elsavo.androidNew.service.AppUtils;
import com.elsavo.androidNew.service.BetRepository;
import com.elsavo.androidNew.service.Callback;
import com.elsavo.androidNew.service.LeagueFilter;
import com.elsavo.androidNew.ui.view.SportTypeSelectListener;
import com.elsavo.androidNew.ui.view.BetTypesMenu;
import com.elsavo.androidNew.ui.view.MyCouponButton;

import java.util.ArrayList;

/**
 * Bet program of BetRepository.currentGroup. The bets passing matchesFilter are listed under date
 * or league headers for the four main sports, and as bet, game type and choice rows for the
 * one-row-per-odd special lists. The sport picker reports here through SportTypeSelectListener.
 */
public class CouponScreen extends BaseFragment implements SportTypeSelectListener {
    private ListView listView;
    private ItemAdapter adapter;
    private LinearLayout notFoundLayout;
    private TextView messageText;
    ProgressBar progressBar;
    private Button filterButton;
    private ToggleButton sortButton;
    private BetTypesMenu betTypesMenu;
    private MyCouponButton couponButton;
    /**
     * False while a load runs or after it failed. BetRepository.bets may then hold another sport,
     * and sorting it would file it under the current one.
     */
    private boolean loaded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity is not declared in this class. It is set here before onCreateView uses it for
        // the adapter and the filter intent.
        activity = MyApplication.getCurrentActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_coupon_screen, container, false);

        listView = (ListView) view.findViewById(R.id.listView);
        notFoundLayout = (LinearLayout) view.findViewById(R.id.lytNotFound);
        messageText = (TextView) view.findViewById(R.id.txtMessage);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        filterButton = (Button) view.findViewById(R.id.btnBetFilter);
        sortButton = (ToggleButton) view.findViewById(R.id.btnBetSort);
        betTypesMenu = (BetTypesMenu) view.findViewById(R.id.betTypesMenu);
        couponButton = (MyCouponButton) view.findViewById(R.id.btnMyCoupon);
        // Final because the click listener below uses it as the anchor that the menu is shown
        // from.
        final ImageButton betTypeButton = (ImageButton) view.findViewById(R.id.btnBetType);
        EditText searchText = (EditText) view.findViewById(R.id.txtSearch);

        // All seven row classes that refreshList can add are registered here.
        adapter = new ItemAdapter(activity, android.R.layout.simple_list_item_1);
        adapter.registerItemType(DateHeaderRow.class);
        adapter.registerItemType(LeagueHeaderRow.class);
        adapter.registerItemType(FootballBetRow.class);
        adapter.registerItemType(BasketballBetRow.class);
        adapter.registerItemType(FootballSeBetRow.class);
        adapter.registerItemType(GameTypeRow.class);
        adapter.registerItemType(ChoiceRow.class);
        listView.setAdapter(adapter);

        // The empty message stays hidden until a refresh finds no rows.
        notFoundLayout.setVisibility(View.GONE);

        view.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.getCurrentActivity().onBackPressed();
            }
        });

        // The menu reports the chosen sport to onSelected, which starts a new load for it.
        betTypesMenu.listener = this;
        betTypeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                betTypesMenu.show(betTypeButton);
            }
        });

        // Checked is date order, as in the live scores screen.
        sortButton.setChecked(BetRepository.sortOrder == SortOrder.DATE);
        sortButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle's new checked state picks the order, and refreshList then rebuilds
                // the rows with headers for that order.
                BetRepository.sortOrder = sortButton.isChecked() ? SortOrder.DATE : SortOrder.LEAGUE;
                refreshList();
            }
        });

        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The filter pages read the league list of LeagueFilter.sport from leaguesBySport.
                LeagueFilter.leaguesBySport = BetRepository.betLeagueCounts;
                LeagueFilter.setSport(BetRepository.currentGroup);
                startActivity(new Intent(activity, BetFilterActivity.class));
            }
        });

        // The shared search text is the only source, so the field keeps no state of its own.
        searchText.setText(LeagueFilter.searchText);
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every keystroke stores the text in the shared filter and rebuilds the whole
                // list.
                LeagueFilter.searchText = s.toString();
                refreshList();
            }
        });

        // The first load uses the repository's current group.
        loadBets(BetRepository.currentGroup);
        return view;
    }

    @Override
    public void onSelected(SportType sportType) {
        loadBets(sportType);
    }

    private void loadBets(SportType sportType) {
        loaded = false;
        progressBar.setVisibility(View.VISIBLE);
        BetRepository.loadBets(sportType, false, new Callback<ArrayList<Bet>>() {
            @Override
            public void onSuccess(ArrayList<Bet> result) {
                super.onSuccess(result);
                loaded = true;
                progressBar.setVisibility(View.GONE);
                refreshList();

                // A bet chosen before this screen opened (headline or push) is shown once.
                if (AppGlobals.pendingBetId > 0) {
                    Bet bet = BetRepository.findBet(BetRepository.currentGroup, AppGlobals.pendingBetId);
                    // The id is cleared before the result is checked, so the detail screen opens
                    // at most once, even when no bet is found.
                    AppGlobals.pendingBetId = 0;
                    if (bet != null) {
                        BetRepository.selectedBet = bet;
                        AppUtils.startActivity(BetDetailActivity.class, null);
                    }
                }
            }

            @Override
            public void onError(ServiceException e) {
                super.onError(e);
                // Only the progress bar is hidden. loaded stays false, so the list keeps its old
                // rows until another load succeeds.
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Rebuilds the rows from the current group's bets; until a load succeeds the rows stay as they
     * are.
     */
    final void refreshList() {
        if (!loaded) return;

        // The filter is pointed at the current league counts and group on every rebuild, so
        // hasFilter reflects the group that is shown.
        LeagueFilter.leaguesBySport = BetRepository.betLeagueCounts;
        LeagueFilter.setSport(BetRepository.currentGroup);
        filterButton.setSelected(LeagueFilter.hasFilter());

        SportType group = BetRepository.currentGroup;
        // Only the four main sports are kept in date or league order; the other lists stay in
        // the BetId order that keeps the odds of one bet together.
        boolean mainSport = group == SportType.SOCCER || group == SportType.BASKETBALL
                || group == SportType.HANDBALL || group == SportType.VOLLEYBALL;
        ArrayList<Bet> bets = mainSport ? BetRepository.getBets(BetRepository.sortOrder) : BetRepository.bets;

        adapter.clear();
        // previous is the last bet that passed the filter. Headers therefore compare only shown
        // bets, and a bet that is filtered out never starts a new header.
        Bet previous = null;
        // A null bet list leaves the adapter empty, so the not-found message is shown.
        if (bets != null) {
            for (int i = 0; i < bets.size(); i++) {
                Bet bet = bets.get(i);
                if (!bet.matchesFilter()) continue;

                if (mainSport) {
                    if (BetRepository.sortOrder == SortOrder.DATE) {
                        // Days are compared by startOfDay, so bets closing at 20:00 and at 23:30
                        // on the same day share one header, while a bet at 00:15 the next day gets
                        // a new one.
                        if (previous == null || !AppUtils.startOfDay(previous.BetCloseDate).equals(AppUtils.startOfDay(bet.BetCloseDate)))
                            adapter.addItem(new DateHeaderRow(bet.BetCloseDate));
                    } else if (previous == null || previous.LeagueId != bet.LeagueId) {
                        adapter.addItem(new LeagueHeaderRow(bet.LeagueName));
                    }
                    // Handball and volleyball use the football row.
                    if (group == SportType.BASKETBALL) adapter.addItem(new BasketballBetRow(bet));
                    else adapter.addItem(new FootballBetRow(bet));
                } else {
                    // Consecutive entries with the same BetId form one bet. A bet row opens it,
                    // and each change of GameTypeId under it adds a game type row.
                    boolean newBet = previous == null || previous.BetId != bet.BetId;
                    if (newBet) adapter.addItem(new FootballSeBetRow(bet));
                    // When newBet is false, previous is always set, so the GameTypeId comparison
                    // always has a bet to read.
                    if (newBet || previous.GameTypeId != bet.GameTypeId) adapter.addItem(new GameTypeRow(bet));
                    // Choices show only under the expanded game type; the last one of its group
                    // has no divider.
                    if (BetRepository.expandedGameTypeId == bet.GameTypeId) {
                        Bet next = i + 1 < bets.size() ? bets.get(i + 1) : null;
                        // The flag compares this bet with the next entry of bets, whether or not
                        // that entry passes the filter. It is true when there is no next entry or
                        // when that entry has a different BetId or GameTypeId.
                        adapter.addItem(new ChoiceRow(bet, next == null || next.BetId != bet.BetId || next.GameTypeId != bet.GameTypeId));
                    }
                }
                previous = bet;
            }
        }

        // The count includes headers, so a single passing bet is enough to hide the message.
        if (adapter.getCount() > 0) {
            notFoundLayout.setVisibility(View.GONE);
        } else {
            notFoundLayout.setVisibility(View.VISIBLE);
            messageText.setText("ETKİNLİK BULUNMAMAKTADIR.");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rows and the filter call this global listener; another screen may have replaced it.
        AppGlobals.refreshListener = new ActionListener() {
            @Override
            public void onAction() {
                refreshList();
            }
        };

        // Coupon changes only redraw the current rows through notifyDataSetChanged and do not
        // rebuild them.
        couponButton.setOnCouponChangeListener(new CouponListener() {
            @Override
            public void onCouponChanged() {
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onSystemsReady() {
            }
        });
        // Calling it once here brings the button and the rows in line with the coupon as it is
        // when the screen resumes.
        couponButton.onCouponChanged();

        // Back from the filter or a bet detail, the filter or the coupon may have changed.
        refreshList();
    }
}
