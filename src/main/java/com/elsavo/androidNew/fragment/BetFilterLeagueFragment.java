/*
 * Shows the leagues stored for the current LeagueFilter.sport as selectable rows, lets the user
 * tick or clear all of them, and writes the filter out through FilterStore. onCreateView wires the
 * buttons and fills the list through loadLeagues. The close button goes back to page 0 of
 * BetFilterActivity, while apply saves and then finishes the whole activity.
 */
package com.elsavo.androidNew.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.elsavo.androidNew.R;
import com.elsavo.androidNew.activity.BaseActivity;
import com.elsavo.androidNew.activity.BetFilterActivity;
import com.elsavo.androidNew.adapter.AdapterItem;
import com.elsavo.androidNew.adapter.ItemAdapter;
import com.elsavo.androidNew.adapters.LayoutRow;
import com.elsavo.androidNew.adapters.LeagueFilterRow;
import com.elsavo.androidNew.models.League;
import com.elsavo.androidNew.service.LeagueFilter;
import com.elsavo.androidNew.FilterStore;

import java.util.ArrayList;

/**
 * The adapter is created in onCreateView, so selectAll and deselectAll depend on the view having
 * been built first.
 */
public class BetFilterLeagueFragment extends BaseFragment {
	
	private Button closeButton;	
	private Button selectAllButton;
	private Button clearButton;
	private Button applyButton;
	private ItemAdapter adapter;
	private ListView leaguesList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept in the activity field from BaseFragment, because the apply button later finishes
		// this activity.
		activity = (BaseActivity) this.getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
				
		View view = inflater.inflate(R.layout.f_filter_league, container, false);		
		
		closeButton = (Button) view.findViewById(R.id.btnClose);
        selectAllButton = (Button) view.findViewById(R.id.btnSelectAll);
        clearButton = (Button) view.findViewById(R.id.btnClearFilter);
        applyButton = (Button) view.findViewById(R.id.btnApplyFilter);        
        leaguesList = (ListView) view.findViewById(R.id.lvLeagues);
		
        adapter = new ItemAdapter(activity, android.R.layout.simple_list_item_1);
        // LayoutRow is registered as a type too, but only LeagueFilterRow rows are added here; the
        // select loops therefore check each item's type before casting it.
        adapter.registerItemType(LayoutRow.class);
        adapter.registerItemType(LeagueFilterRow.class);        
        leaguesList.setAdapter(adapter);
    
        loadLeagues();    
                
        closeButton.setOnClickListener(new OnClickListener() {				
			@Override
			public void onClick(View v) {
				((BetFilterActivity) getActivity()).setPage(0);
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
				deselectAll();
			}
		});
        
        applyButton.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				saveFilter();
				activity.finish();
			}
		});								
		
		return view;
	}	
	
	public void loadLeagues(){
		// This method is public and may be called before onCreateView; with no adapter yet it does
		// nothing, and onCreateView calls it after the adapter is created.
		if (adapter != null){
			//Clear earlier found items
			adapter.clear();
			
			//Fill with found items			
			ArrayList<League> leagues = LeagueFilter.leaguesBySport.get(LeagueFilter.sport);
			// With no list for the current sport the adapter stays cleared, so the screen shows no
			// rows.
			if (leagues == null) return;
			
			if (leagues != null){										
				for (int i = 0; i < leagues.size(); i++) {
					League league = leagues.get(i);
					adapter.addItem(new LeagueFilterRow(league));					
				}
			}			
		}
	}
	

	final void saveFilter(){
		FilterStore.save();
	}
	
	/**
	 * Marks every LeagueFilterRow in the adapter and skips other row types. It then saves at once,
	 * so the change is stored even if the user leaves with the close button rather than apply.
	 */
	final void selectAll(){
		for (int i = 0; i < adapter.getCount(); i++) {
			AdapterItem item = adapter.getItemAt(i);				
			if (item instanceof LeagueFilterRow) {				
				LeagueFilterRow row = (LeagueFilterRow)item;
				row.setSelected(true);
			}	
		}
		FilterStore.save();
	}
	
	final void deselectAll(){
		for (int i = 0; i < adapter.getCount(); i++) {
			AdapterItem item = adapter.getItemAt(i);				
			if (item instanceof LeagueFilterRow) {				
				LeagueFilterRow row = (LeagueFilterRow)item;
				row.setSelected(false);
			}	
		}
		FilterStore.save();
	}


	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	

}
