/*
 * Builds the lineup list for the bet held in the shared static BetRepository.selectedBet. For each
 * team it adds up to three sections: starters, substitutes, and injured and suspended players.
 * Each section is a colored header, a column title row and one row per player. onCreateView
 * inflates the layout, registers the four row types with an ItemAdapter, attaches it and calls
 * populateList. populateList clears and rebuilds the adapter and chooses between the list and the
 * not-found layout. populateList and scrollToTop can be called again later, but they do nothing
 * until onCreateView has created the adapter and list.
 */
package com.elsavo.androidNew.fragment;

import android.os.Bundle;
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
import com.elsavo.androidNew.adapters.SquadPlayerStatsRow;
import com.elsavo.androidNew.adapters.SquadTitleRow;
import com.elsavo.androidNew.service.BetRepository;

public class BetDetailLineupFragment extends BaseFragment {
    private LinearLayout notFoundLayout;

    private ListView listView;

    private ItemAdapter adapter;

    private ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast assumes the current activity is a BetDetailActivity. onCreateView later
        // overwrites this field with getActivity().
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

        // The row classes that populateList adds are registered before the adapter is attached to
        // the list view.
        adapter.registerItemType(LayoutRow.class);
        adapter.registerItemType(ColoredTitleRow.class);
        adapter.registerItemType(SquadTitleRow.class);
        adapter.registerItemType(SquadPlayerStatsRow.class);


        listView.setAdapter(adapter);
        // All three views are hidden and the not-found layout is then shown. populateList sets the
        // final visibility. When MatchStats is null it only shows the not-found layout, so the
        // list stays hidden.
        progressBar.setVisibility(View.GONE);
        notFoundLayout.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);

        notFoundLayout.setVisibility(View.VISIBLE);
        populateList();


        return rowView;
    }

    public void populateList() {

        // adapter is null until onCreateView runs, so a call before then is ignored.
        if (adapter != null) {

            // Clearing first means a repeated call rebuilds the list instead of adding a second
            // copy of every section.
            adapter.clear();

            if (BetRepository.selectedBet.MatchStats != null) {

                listView.setVisibility(View.VISIBLE);
                notFoundLayout.setVisibility(View.GONE);

                // BetName is split on "-" with home first, so "A-B" gives home "A" and away "B".
                // The parts are not trimmed, so "A - B" gives "A " and " B". A name with no "-"
                // throws ArrayIndexOutOfBoundsException at index 1.
                String awayTeamName = BetRepository.selectedBet.BetName.split("-")[1];
                String homeTeamName = BetRepository.selectedBet.BetName.split("-")[0];

                // Each flag decides whether one section's header is added. The check after all
                // sections shows the not-found layout when every flag is still false.
                Boolean thereIsHomeDisabledPlayers = false;
                Boolean thereIsHomeStarterPlayers = false;
                Boolean thereIsHomeSubstitutePlayers = false;

                Boolean thereIsAwayDisabledPlayers = false;
                Boolean thereIsAwayStarterPlayers = false;
                Boolean thereIsAwaySubstitutePlayers = false;

                // This first pass only sets flags. PlayerFirstEleven 1 marks a starter and 0 a
                // substitute. A player with any other value sets neither flag and is never listed.
                if (BetRepository.selectedBet.MatchStats.HomeTeamPlayers != null && BetRepository.selectedBet.MatchStats.HomeTeamPlayers.size() > 0) {
                    for (int i = 0; i < BetRepository.selectedBet.MatchStats.HomeTeamPlayers.size(); i++) {
                        if (BetRepository.selectedBet.MatchStats.HomeTeamPlayers.get(i).PlayerFirstEleven == 1) {
                            thereIsHomeStarterPlayers = true;
                        }

                        if (BetRepository.selectedBet.MatchStats.HomeTeamPlayers.get(i).PlayerFirstEleven == 0) {
                            thereIsHomeSubstitutePlayers = true;
                        }

                    }
                }


                // This second pass adds the header and the column title, then the matching players
                // in list order. For example, players flagged 1, 0, 1 put the first and third in
                // the starters section and the second in the substitutes section.
                if (thereIsHomeStarterPlayers) {
                    adapter.addItem(new ColoredTitleRow(R.layout.list_title_row, homeTeamName + " İlk 11", "#86cc82"));
                    adapter.addItem(new SquadTitleRow());
                    for (int i = 0; i < BetRepository.selectedBet.MatchStats.HomeTeamPlayers.size(); i++) {
                        if (BetRepository.selectedBet.MatchStats.HomeTeamPlayers.get(i).PlayerFirstEleven == 1) {
                            adapter.addItem(new SquadPlayerStatsRow(BetRepository.selectedBet.MatchStats.HomeTeamPlayers.get(i)));
                        }

                    }


                }
                if (thereIsHomeSubstitutePlayers) {

                    adapter.addItem(new ColoredTitleRow(R.layout.list_title_row, homeTeamName + " Yedekler", "#86cc82"));

                    adapter.addItem(new SquadTitleRow());
                    for (int i = 0; i < BetRepository.selectedBet.MatchStats.HomeTeamPlayers.size(); i++) {
                        if (BetRepository.selectedBet.MatchStats.HomeTeamPlayers.get(i).PlayerFirstEleven == 0) {
                            adapter.addItem(new SquadPlayerStatsRow(BetRepository.selectedBet.MatchStats.HomeTeamPlayers.get(i)));
                        }

                    }
                }

                // From here thereIsHomeDisabledPlayers only records whether the injured and suspended list
                // is non-empty. Those players are added without checking PlayerFirstEleven.
                thereIsHomeDisabledPlayers = false;
                // A null or empty injured and suspended list adds no section and leaves the flag
                // false.
                if (BetRepository.selectedBet.MatchStats.HomeTeamDisabledPlayers != null && BetRepository.selectedBet.MatchStats.HomeTeamDisabledPlayers.size() > 0) {
                    thereIsHomeDisabledPlayers = true;

                    adapter.addItem(new ColoredTitleRow(R.layout.list_title_row, homeTeamName + " Sakat ve Cezalılar", "#488d47"));

                    adapter.addItem(new SquadTitleRow());
                    for (int i = 0; i < BetRepository.selectedBet.MatchStats.HomeTeamDisabledPlayers.size(); i++) {
                        adapter.addItem(new SquadPlayerStatsRow(BetRepository.selectedBet.MatchStats.HomeTeamDisabledPlayers.get(i)));
                    }
                }

                // The away team repeats the home steps with different header colors. All home
                // sections come before any away section: home starters, substitutes and disabled,
                // then the same three for the away team.
                if (BetRepository.selectedBet.MatchStats.AwayTeamPlayers != null && BetRepository.selectedBet.MatchStats.AwayTeamPlayers.size() > 0) {
                    for (int i = 0; i < BetRepository.selectedBet.MatchStats.AwayTeamPlayers.size(); i++) {

                        if (BetRepository.selectedBet.MatchStats.AwayTeamPlayers.get(i).PlayerFirstEleven == 1) {
                            thereIsAwayStarterPlayers = true;
                        }

                        if (BetRepository.selectedBet.MatchStats.AwayTeamPlayers.get(i).PlayerFirstEleven == 0) {
                            thereIsAwaySubstitutePlayers = true;
                        }

                    }

                }


                if (thereIsAwayStarterPlayers) {

                    adapter.addItem(new ColoredTitleRow(R.layout.list_title_row, awayTeamName + " İlk 11", "#fba21d"));
                    adapter.addItem(new SquadTitleRow());
                    for (int i = 0; i < BetRepository.selectedBet.MatchStats.AwayTeamPlayers.size(); i++) {
                        if (BetRepository.selectedBet.MatchStats.AwayTeamPlayers.get(i).PlayerFirstEleven == 1) {
                            adapter.addItem(new SquadPlayerStatsRow(BetRepository.selectedBet.MatchStats.AwayTeamPlayers.get(i)));
                        }

                    }
                }

                if (thereIsAwaySubstitutePlayers) {
                    adapter.addItem(new ColoredTitleRow(R.layout.list_title_row, awayTeamName + " Yedekler", "#fba21d"));
                    adapter.addItem(new SquadTitleRow());
                    for (int i = 0; i < BetRepository.selectedBet.MatchStats.AwayTeamPlayers.size(); i++) {
                        if (BetRepository.selectedBet.MatchStats.AwayTeamPlayers.get(i).PlayerFirstEleven == 0) {
                            adapter.addItem(new SquadPlayerStatsRow(BetRepository.selectedBet.MatchStats.AwayTeamPlayers.get(i)));
                        }

                    }
                }

                // As for the home team, this flag only records whether the away injured and
                // suspended list is non-empty.
                thereIsAwayDisabledPlayers = false;
                if (BetRepository.selectedBet.MatchStats.AwayTeamDisabledPlayers != null && BetRepository.selectedBet.MatchStats.AwayTeamDisabledPlayers.size() > 0) {
                    thereIsAwayDisabledPlayers = true;
                    adapter.addItem(new ColoredTitleRow(R.layout.list_title_row, awayTeamName + " Sakat ve Cezalılar", "#e89212"));
                    adapter.addItem(new SquadTitleRow());
                    for (int i = 0; i < BetRepository.selectedBet.MatchStats.AwayTeamDisabledPlayers.size(); i++) {
                        adapter.addItem(new SquadPlayerStatsRow(BetRepository.selectedBet.MatchStats.AwayTeamDisabledPlayers.get(i)));
                    }
                }


                // The not-found layout appears only when no section was added. For example,
                // MatchStats exists but all four player lists are null or empty.
                if (!thereIsHomeSubstitutePlayers && !thereIsHomeStarterPlayers && !thereIsAwayStarterPlayers && !thereIsAwaySubstitutePlayers && !thereIsAwayDisabledPlayers && !thereIsHomeDisabledPlayers) {

                    notFoundLayout.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);

                } else {

                    notFoundLayout.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                }
            } else {
                // no match stats for this bet, show the not-found layout
                notFoundLayout.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * listView is null before onCreateView, so an early call is ignored.
     */
    public void scrollToTop() {
        if (listView != null) {
            listView.smoothScrollToPosition(0);
        }
    }
}
