/*
 * Builds the standings and match history list for the bet in the shared static
 * BetRepository.selectedBet. The list can have up to four sections: both teams' league positions
 * from the "TOPLAM" standings entry, a head-to-head summary with a win and draw graph plus match
 * rows, and each team's recent matches. onCreateView registers the row types and hides the
 * progress bar, the not-found layout and the list, but it does not fill the list. Nothing is shown
 * until a caller invokes populateList after the view exists. populateList clears and rebuilds the
 * adapter from selectedBet on each call.
 */
package com.elsavo.androidNew.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.elsavo.androidNew.MyApplication;
import com.elsavo.androidNew.R;
import com.elsavo.androidNew.activity.BetDetailActivity;
import com.elsavo.androidNew.adapter.ItemAdapter;
import com.elsavo.androidNew.adapters.ColoredTitleRow;
import com.elsavo.androidNew.adapters.LayoutRow;
import com.elsavo.androidNew.adapters.LastMatchRow;
import com.elsavo.androidNew.adapters.LeagueStatusGraphRow;
import com.elsavo.androidNew.adapters.LeagueStatusRow;
import com.elsavo.androidNew.adapters.LeagueStatusTitleRow;
import com.elsavo.androidNew.service.BetRepository;
import com.elsavo.androidNew.models.LeagueStatus;

public class BetDetailStandingsFragment extends BaseFragment {
    private LinearLayout notFoundLayout;

    private ListView listView;

    private ItemAdapter adapter;

    private ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast assumes the current activity is a BetDetailActivity. onCreateView later
        // replaces this value with getActivity().
        activity = (BetDetailActivity) MyApplication.getCurrentActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rowView = inflater.inflate(R.layout.f_bet_detail_stats, container, false);

        activity = (BetDetailActivity) getActivity();

        progressBar = (ProgressBar) rowView.findViewById(R.id.progressBar);
        notFoundLayout = (LinearLayout) rowView.findViewById(R.id.lytNotFound);

        listView = (ListView) rowView.findViewById(R.id.listView);
        adapter = new ItemAdapter(activity, android.R.layout.simple_list_item_1);

        // Six row types are registered before the adapter is attached to the list view.
        adapter.registerItemType(LayoutRow.class);
        adapter.registerItemType(ColoredTitleRow.class);
        adapter.registerItemType(LastMatchRow.class);
        adapter.registerItemType(LeagueStatusTitleRow.class);
        adapter.registerItemType(LeagueStatusRow.class);
        adapter.registerItemType(LeagueStatusGraphRow.class);


        listView.setAdapter(adapter);
        // Everything starts hidden. Unlike the lineup fragment, this method does not call
        // populateList, so the screen stays blank until populateList runs.
        progressBar.setVisibility(View.GONE);
        notFoundLayout.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);

        return rowView;
    }

    public void populateList() {

        // The log line reads selectedBet before the adapter check. A null selectedBet throws
        // NullPointerException even when the view has not been created yet.
        Log.v("BETAPP", " Stats DataManager.activeBet.MatchStats " + BetRepository.selectedBet.MatchStats);
        // adapter is null until onCreateView, so an earlier call does nothing after logging.
        if (adapter != null) {
            adapter.clear();

            if (BetRepository.selectedBet.MatchStats != null) {

                // The list is shown as soon as MatchStats exists. If every section below turns out
                // empty, an empty list appears rather than the not-found layout.
                notFoundLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);

                //////////////////////////Ligd durumu için
                String homeTeamName = BetRepository.selectedBet.BetName.split("-")[0].trim();
                // The names are trimmed, so "A - B" gives "A" and "B". A name with no "-" throws
                // ArrayIndexOutOfBoundsException.
                String awayTeamName = BetRepository.selectedBet.BetName.split("-")[1].trim();

                if (BetRepository.selectedBet.MatchStats.TeamsLeagueStatus != null && BetRepository.selectedBet.MatchStats.TeamsLeagueStatus.size() > 0) {
                    LeagueStatus status = null;
                    // Takes the first entry whose StateStatus equals "TOPLAM". If no entry
                    // matches, status stays null and no standings section is added. A null
                    // StateStatus throws NullPointerException from equals.
                    for (int i = 0; i < BetRepository.selectedBet.MatchStats.TeamsLeagueStatus.size(); i++) {
                        if (BetRepository.selectedBet.MatchStats.TeamsLeagueStatus.get(i).StateStatus.equals("TOPLAM")) {
                            status = BetRepository.selectedBet.MatchStats.TeamsLeagueStatus.get(i);
                            break;
                        }
                    }

                    // Only the home team's win, loss and draw total is checked. The section
                    // appears once that total exceeds zero, whatever the away counts are.
                    if (status != null && (status.HomeTeamWin + status.HomeTeamLost + status.HomeTeamScoreless) > 0) {
                        adapter.addItem(new ColoredTitleRow(R.layout.list_title_row, "Puan Durumu", "#3e3e3e"));

                        adapter.addItem(new LeagueStatusTitleRow());

                        LeagueStatusRow homeTeamRow = new LeagueStatusRow(status.HomeTeamLeagueOrder, homeTeamName, status.HomeTeamWin, status.HomeTeamScoreless, status.HomeTeamLost, status.HomeTeamLeagueScore);
                        LeagueStatusRow awayTeamRow = new LeagueStatusRow(status.AwayTeamLeagueOrder, awayTeamName, status.AwayTeamWin, status.AwayTeamScoreless, status.AwayTeamLost, status.AwayTeamLeagueScore);

                        // The team with the lower league order is listed first. For example, home
                        // order 5 and away order 2 puts the away row on top. Equal orders also put
                        // the away row first.
                        if (status.HomeTeamLeagueOrder < status.AwayTeamLeagueOrder) {
                            adapter.addItem(homeTeamRow);
                            adapter.addItem(awayTeamRow);
                        } else {
                            adapter.addItem(awayTeamRow);
                            adapter.addItem(homeTeamRow);
                        }
                    }
                }
                ///////////////////////TAkımların aralarındaki maçlar için
                if (BetRepository.selectedBet.MatchStats.TeamsLastMatches != null && BetRepository.selectedBet.MatchStats.TeamsLastMatches.size() > 0) {

                    adapter.addItem(new ColoredTitleRow(R.layout.list_title_row, "Aralarındaki Son Maçlar", "#818181"));

                    // These totals feed the graph row. Each head-to-head match adds exactly one to
                    // one of the three counters.
                    int awayTeamWinCount = 0;
                    int homeTeamWinCount = 0;
                    int matchScoreless = 0;
                    for (int i = 0; i < BetRepository.selectedBet.MatchStats.TeamsLastMatches.size(); i++) {

                        if (BetRepository.selectedBet.MatchStats.TeamsLastMatches.get(i).HomeTeamScore > BetRepository.selectedBet.MatchStats.TeamsLastMatches.get(i).AwayTeamScore) {
                            // home side of that match won
                            if (BetRepository.selectedBet.MatchStats.TeamsLastMatches.get(i).HomeTeamId == BetRepository.selectedBet.MatchStats.ProviderHomeTeamId) {
                                // winner is this bet's home team
                                homeTeamWinCount = homeTeamWinCount + 1;
                            } else {
                                // winner is this bet's away team
                                awayTeamWinCount = awayTeamWinCount + 1;
                            }
                        } else if (BetRepository.selectedBet.MatchStats.TeamsLastMatches.get(i).HomeTeamScore < BetRepository.selectedBet.MatchStats.TeamsLastMatches.get(i).AwayTeamScore) {
                            // away side of that match won
                            if (BetRepository.selectedBet.MatchStats.TeamsLastMatches.get(i).AwayTeamId == BetRepository.selectedBet.MatchStats.ProviderAwayTeamId) {
                                // The winning away side is this bet's away team.
                                awayTeamWinCount = awayTeamWinCount + 1;
                            } else {
                                // Any other winning away side is counted for this bet's home team.
                                // For example, a 0-3 match whose AwayTeamId differs from
                                // ProviderAwayTeamId adds one home win.
                                homeTeamWinCount = homeTeamWinCount + 1;
                            }
                        } else {
                            // Equal scores count as a draw. For example, matches ending 2-1, 1-1
                            // and 0-2 give one decided result each for the first and third and one
                            // draw.
                            matchScoreless = matchScoreless + 1;
                        }

                    }

                    // The counts are passed in the order home wins, draws, away wins. The graph
                    // sits between the section header and the individual match rows.
                    adapter.addItem(new LeagueStatusGraphRow(homeTeamName, awayTeamName, homeTeamWinCount, matchScoreless, awayTeamWinCount));

                    for (int i = 0; i < BetRepository.selectedBet.MatchStats.TeamsLastMatches.size(); i++) {

                        // Head-to-head rows receive this bet's home team id and false. The
                        // per-team history rows below pass true.
                        adapter.addItem(new LastMatchRow(BetRepository.selectedBet.MatchStats.TeamsLastMatches.get(i), BetRepository.selectedBet.MatchStats.ProviderHomeTeamId, false));

                    }
                }


                if (BetRepository.selectedBet.MatchStats.HomeTeamLastTenMatches != null && BetRepository.selectedBet.MatchStats.HomeTeamLastTenMatches.size() > 0) {

                    adapter.addItem(new ColoredTitleRow(R.layout.list_title_row, homeTeamName + " Son Maçlar", "#57025a"));

                    for (int i = 0; i < BetRepository.selectedBet.MatchStats.HomeTeamLastTenMatches.size(); i++) {

                        // The home team's own recent matches are paired with the home team id.
                        adapter.addItem(new LastMatchRow(BetRepository.selectedBet.MatchStats.HomeTeamLastTenMatches.get(i), BetRepository.selectedBet.MatchStats.ProviderHomeTeamId, true));

                    }
                }


                if (BetRepository.selectedBet.MatchStats.AwayTeamLastTenMatches != null && BetRepository.selectedBet.MatchStats.AwayTeamLastTenMatches.size() > 0) {

                    adapter.addItem(new ColoredTitleRow(R.layout.list_title_row, awayTeamName + " Son Maçlar", "#c27200"));

                    for (int i = 0; i < BetRepository.selectedBet.MatchStats.AwayTeamLastTenMatches.size(); i++) {

                        // The away team's recent matches are paired with the away team id instead.
                        adapter.addItem(new LastMatchRow(BetRepository.selectedBet.MatchStats.AwayTeamLastTenMatches.get(i), BetRepository.selectedBet.MatchStats.ProviderAwayTeamId, true));

                    }
                }

            } else {
                // no match stats for this bet, show the not-found layout
                notFoundLayout.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * listView is null until onCreateView runs, so an earlier call is ignored.
     */
    public void scrollToTop() {
        if (listView != null) {
            listView.smoothScrollToPosition(0);
        }
    }

}
