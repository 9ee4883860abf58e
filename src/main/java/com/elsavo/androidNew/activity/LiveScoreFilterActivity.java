/*
 * Lets the user pick which leagues of one sport appear in the live score list. The sport comes
 * from the "betType" intent extra. The rows come from BetRepository.liveLeagueCounts for that
 * sport and are pre-marked from LeagueSelection.selectedLeagueIds. Each row tap edits that shared
 * selection list at once. Select-all and clear rewrite it wholesale and notify
 * AppGlobals.refreshListener. Apply only notifies and closes, so closing without applying still
 * keeps the taps already made.
 */
package com.elsavo.androidNew.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ListView;

import com.elsavo.androidNew.AppGlobals;
import com.elsavo.androidNew.R;
import com.elsavo.androidNew.adapter.AdapterItem;
import com.elsavo.androidNew.adapter.ItemAdapter;
import com.elsavo.androidNew.adapters.LayoutRow;
import com.elsavo.androidNew.adapters.LeagueFilterListener;
import com.elsavo.androidNew.adapters.LeagueFilterRow;
import com.elsavo.androidNew.codes.SportType;
import com.elsavo.androidNew.models.League;
import com.elsavo.androidNew.service.BetRepository;
import com.elsavo.androidNew.service.LeagueSelection;

import java.util.ArrayList;

public class LiveScoreFilterActivity extends BaseActivity {
	
	private ListView leagueListView;
	private ItemAdapter leagueAdapter;
	
	private Button closeButton;
	private Button selectAllButton;
	private Button clearButton;
	private Button applyButton;
	
	SportType betType;
	private LeagueFilterListener leagueListener;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_live_score_filter);
		
		closeButton = (Button) findViewById(R.id.btnClose);
		selectAllButton = (Button) findViewById(R.id.btnSelectAll);
		clearButton = (Button) findViewById(R.id.btnClearFilter);
		applyButton = (Button) findViewById(R.id.btnApplyFilter);
		
		leagueListView = (ListView) findViewById(R.id.lvLeagues);
		leagueAdapter = new ItemAdapter(this, android.R.layout.simple_list_item_1);
		// Both row types must be registered before rows are added; select-all and clear skip any
		// item that is not a LeagueFilterRow.
		leagueAdapter.registerItemType(LayoutRow.class);
		leagueAdapter.registerItemType(LeagueFilterRow.class);
		leagueListView.setAdapter(leagueAdapter);
		
		
		// BET TYPE
		Bundle extras = getIntent().getExtras();
		betType = SportType.fromCode(extras.getInt("betType"));
		
		leagueListener = new LeagueFilterListener() {
			
			@Override
			public void onLeagueSelected(LeagueFilterRow row) {
				// The per-sport list is created on first use, because clearFilter and selectAll
				// remove the whole entry.
				if(LeagueSelection.selectedLeagueIds.get(betType) == null)
					LeagueSelection.selectedLeagueIds.put(betType, new ArrayList<Integer>());
				
				if(row.isSelected()) {
					LeagueSelection.selectedLeagueIds.get(betType).add(Integer.valueOf(row.league.LeagueId));
				}else {
					// Integer.valueOf makes this remove(Object), removing the id by value rather
					// than the element at that index.
					LeagueSelection.selectedLeagueIds.get(betType).remove(Integer.valueOf(row.league.LeagueId));
				}
			}
		};
		
		
		// SETUP BUTTONS
		closeButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		selectAllButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				selectAll();
			}
		});
		
		clearButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				clearFilter();
			}
		});
		
		applyButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				applyFilter();
				finish();
			}
		});
		
		
		// Populate list
		ArrayList<League> leagues = BetRepository.liveLeagueCounts.get(betType);
		if(leagues != null) {
			ArrayList<Integer> selectedIds = LeagueSelection.selectedLeagueIds.get(betType);
			for(int i=0; i<leagues.size(); i++) {
				League league = leagues.get(i);
				// Only sets Selected to true; a league already marked stays marked even if its id
				// is no longer selected.
				if(selectedIds != null && selectedIds.contains(league.LeagueId)) {
					league.Selected = true;
				}
				leagueAdapter.addItem(new LeagueFilterRow(league, leagueListener));
			}
			
		}
		
	}
	
	final void applyFilter() {
		AppGlobals.refreshListener.onAction();
	}
	
	/**
	 * Replaces the sport's list with the id of every league row and marks each row selected, then
	 * notifies the refresh listener without closing.
	 */
	final void selectAll() {
		LeagueSelection.selectedLeagueIds.remove(betType);
		ArrayList<Integer> leagueIds = new ArrayList<Integer>();
		for(int i=0; i<leagueAdapter.getCount(); i++) {
			AdapterItem item = leagueAdapter.getItemAt(i);
			if(item instanceof LeagueFilterRow) {
				leagueIds.add(Integer.valueOf(((LeagueFilterRow)item).league.LeagueId));
				((LeagueFilterRow)item).setSelected(true);
			}
		}
		LeagueSelection.selectedLeagueIds.put(betType, leagueIds);
		AppGlobals.refreshListener.onAction();
	}
	
	final void clearFilter() {
		for(int i=0; i<leagueAdapter.getCount(); i++) {
			AdapterItem item = leagueAdapter.getItemAt(i);
			if(item instanceof LeagueFilterRow) {
				((LeagueFilterRow)item).setSelected(false);
			}
		}
		// The sport's entry is removed rather than emptied, so the next row tap builds a fresh
		// list.
		LeagueSelection.selectedLeagueIds.remove(betType);
		AppGlobals.refreshListener.onAction();
	}
}
