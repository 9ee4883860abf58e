/*
 * Shows the line-ups of one live-score match from BetRepository.liveScoreDetail as two-column
 * rows, home on the left and away on the right. onCreateView sets up the adapter, marks
 * squadLoaded and calls showSquad, which is public and can be called again to redraw. The rows are
 * a managers row, the starting players paired by index, and a titled bench section. The number of
 * rows added decides whether the list or the not-found layout is shown.
 */
package com.elsavo.androidNew.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.elsavo.androidNew.R;
import com.elsavo.androidNew.activity.LiveScoreDetailActivity;
import com.elsavo.androidNew.adapter.ItemAdapter;
import com.elsavo.androidNew.adapters.ColoredTitleRow;
import com.elsavo.androidNew.adapters.LayoutRow;
import com.elsavo.androidNew.adapters.SquadPlayerRow;
import com.elsavo.androidNew.service.BetRepository;

public class LiveScoreSquadFragment extends BaseFragment {

    public LiveScoreDetailActivity detailActivity;

    private ListView listView;
    private ItemAdapter adapter;

    private LinearLayout notFoundLayout;

    /**
     * Becomes true once the view has been built and the squad first drawn; nothing here sets it
     * back.
     */
    public Boolean squadLoaded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = (LiveScoreDetailActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.f_list, container, false);

        notFoundLayout = (LinearLayout) view.findViewById(R.id.lytNotFound);

        listView = (ListView) view.findViewById(R.id.listView);

        adapter = new ItemAdapter(activity, android.R.layout.simple_list_item_1);
        adapter.registerItemType(LayoutRow.class);
        adapter.registerItemType(SquadPlayerRow.class);
        adapter.registerItemType(ColoredTitleRow.class);
        listView.setAdapter(adapter);

        notFoundLayout.setVisibility(View.GONE);

        squadLoaded = true;
        showSquad();

        return view;
    }

    public void showSquad() {

        // With no detail loaded only the not-found layout is shown, and the adapter is not cleared
        // here.
        if (BetRepository.liveScoreDetail == null) notFoundLayout.setVisibility(View.VISIBLE);
        else {
            notFoundLayout.setVisibility(View.GONE);

            String[] homeTeamPlayers = BetRepository.liveScoreDetail.HomeTeamPlayer;
            String[] homeTeamPlayersNo = BetRepository.liveScoreDetail.HomeTeamPlayerNo;
            String[] awayTeamPlayers = BetRepository.liveScoreDetail.AwayTeamPlayer;
            String[] awayTeamPlayersNo = BetRepository.liveScoreDetail.AwayTeamPlayerNo;

            // Bench lists are not checked here: when both starting lists are null the squad counts
            // as empty even if bench players exist.
            if (homeTeamPlayers == null && awayTeamPlayers == null) notFoundLayout.setVisibility(View.VISIBLE);
            else {

                adapter.clear();

                int rowCount = 0;

                // Added when at least one manager is known; a null manager is passed to the row as
                // it is.
                if (BetRepository.liveScoreDetail.HomeTeamManager != null ||
                        BetRepository.liveScoreDetail.AwayTeamManager != null) {
                    adapter.addItem(new SquadPlayerRow("TD", BetRepository.liveScoreDetail.HomeTeamManager,
                            "TD", BetRepository.liveScoreDetail.AwayTeamManager));
                    rowCount++;
                }

                int homeCount = (homeTeamPlayers != null ? homeTeamPlayers.length : 0);
                int awayCount = (awayTeamPlayers != null ? awayTeamPlayers.length : 0);
                // Loops to the longer side and fills missing cells with empty strings. Example: 11
                // home and 10 away players give 11 rows, the last with a blank away number and
                // name.
                int count = Math.max(homeCount, awayCount);

                String homeTeamNo, homeTeamPlayer, awayTeamNo, awayTeamPlayer;

                for (int i = 0; i < count; i++) {

                    // Numbers come from separate arrays indexed like the names, so a number array
                    // shorter than its name array yields blank numbers.
                    homeTeamNo = (homeTeamPlayersNo != null && homeTeamPlayersNo.length > i ? homeTeamPlayersNo[i] : "");
                    homeTeamPlayer = (homeTeamPlayers != null && homeTeamPlayers.length > i ? homeTeamPlayers[i] : "");
                    awayTeamNo = (awayTeamPlayersNo != null && awayTeamPlayersNo.length > i ? awayTeamPlayersNo[i] : "");
                    awayTeamPlayer = (awayTeamPlayers != null && awayTeamPlayers.length > i ? awayTeamPlayers[i] : "");

                    adapter.addItem(new SquadPlayerRow(homeTeamNo, homeTeamPlayer, awayTeamNo, awayTeamPlayer));
                    rowCount++;
                }

                String[] homeBenchPlayers = BetRepository.liveScoreDetail.HomeTeamBenchPlayer;
                String[] homeBenchNo = BetRepository.liveScoreDetail.HomeTeamBenchPlayerNo;
                String[] awayBenchPlayers = BetRepository.liveScoreDetail.AwayTeamBenchPlayer;
                String[] awayBenchNo = BetRepository.liveScoreDetail.AwayTeamBenchPlayerNo;

                // The bench section appears only when both bench name arrays are present; a
                // missing number array only blanks the numbers.
                if (homeBenchPlayers != null && awayBenchPlayers != null) {

                    homeCount = (homeBenchPlayers.length);
                    awayCount = (awayBenchPlayers.length);
                    count = Math.max(homeCount, awayCount);

                    // The title row is not counted in rowCount, so only manager and player rows
                    // decide visibility.
                    adapter.addItem(new ColoredTitleRow(R.layout.live_score_squad_title_row, "YEDEKLER", ""));

                    for (int i = 0; i < count; i++) {

                        homeTeamPlayer = (homeBenchPlayers != null && homeBenchPlayers.length > i ? homeBenchPlayers[i] : "");
                        homeTeamNo = (homeBenchNo != null && homeBenchNo.length > i ? homeBenchNo[i] : "");
                        awayTeamPlayer = (awayBenchPlayers != null && awayBenchPlayers.length > i ? awayBenchPlayers[i] : "");
                        awayTeamNo = (awayBenchNo != null && awayBenchNo.length > i ? awayBenchNo[i] : "");

                        adapter.addItem(new SquadPlayerRow(homeTeamNo, homeTeamPlayer, awayTeamNo, awayTeamPlayer));
                        rowCount++;
                    }
                }

                // rowCount stays 0 only when no manager is known and the starting and bench loops
                // added nothing, for example with empty but non-null player arrays.
                if (rowCount > 0) {
                    listView.setVisibility(View.VISIBLE);
                    notFoundLayout.setVisibility(View.GONE);
                } else {
                    listView.setVisibility(View.GONE);
                    notFoundLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void scrollToTop() {

        // listView is null until onCreateView runs, so calling this before then does nothing.
        if (listView != null) listView.smoothScrollToPosition(0);
    }
}
