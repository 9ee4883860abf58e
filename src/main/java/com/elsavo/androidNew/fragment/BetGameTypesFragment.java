/*
 * Lists the odds groups of BetRepository.selectedBet, one row per non-empty group. onCreateView
 * builds an ItemAdapter with four registered row types and calls loadBet. When a bet is selected,
 * loadBet requests its detail behind a loading dialog and, on success, calls populateOdds to
 * rebuild the rows from the bet's odds arrays. refreshList and scrollToTop are public and do
 * nothing if called before the view exists.
 */
package com.elsavo.androidNew.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.elsavo.androidNew.R;
import com.elsavo.androidNew.adapter.ItemAdapter;
import com.elsavo.androidNew.adapters.BetDetailGameTypeRow;
import com.elsavo.androidNew.adapters.BetDetailSkRow;
import com.elsavo.androidNew.adapters.BetOddsRow;
import com.elsavo.androidNew.adapters.LayoutRow;
import com.elsavo.androidNew.models.Bet;
import com.elsavo.androidNew.models.remote.ServiceException;
import com.elsavo.androidNew.service.BetRepository;
import com.elsavo.androidNew.service.Callback;
import com.elsavo.androidNew.ui.dialog.LoadingDialog;

public class BetGameTypesFragment extends BaseFragment{

	private ListView gameTypesList;
	private ItemAdapter gameTypesAdapter;
	
	@Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
    }
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_bet_detail_game_types, container, false);
   
        gameTypesList = (ListView) view.findViewById(R.id.listView);	        
        
        // The row types are registered before the adapter is attached, since rows of all of them
        // can be added later.
        gameTypesAdapter = new ItemAdapter(getActivity(), android.R.layout.simple_list_item_1);
	    gameTypesAdapter.registerItemType(LayoutRow.class);
	    gameTypesAdapter.registerItemType(BetOddsRow.class);
	    gameTypesAdapter.registerItemType(BetDetailGameTypeRow.class);
	    gameTypesAdapter.registerItemType(BetDetailSkRow.class);
	    gameTypesList.setAdapter(gameTypesAdapter);
        
        loadBet();
        
        return view;
       
    }
	
	private void loadBet(){	
        // With no selected bet nothing is requested, no dialog appears and the list stays empty.
        if (BetRepository.selectedBet != null){
	       	loadingDialog = LoadingDialog.show(getActivity());
	       	BetRepository.loadBetDetail(new Callback<Bet>(){
	      		 public void onSuccess(Bet responseObject){
	             	// Rows are built from BetRepository.selectedBet rather than from
	             	// responseObject, so the detail load must have updated that shared bet.
	             	populateOdds();
	                super.onSuccess(responseObject);
	            	loadingDialog.dismiss();
	       		 };	
	        	
	        	@Override
			    public void onError(ServiceException e){
	            	super.onError(e); 
	            	loadingDialog.dismiss();
	        };	
	        	
	       	});
        }                                    
    }
	
	public void populateOdds(){
		// The adapter is null until onCreateView has run, so an early call from outside is
		// ignored.
		if (gameTypesAdapter != null) {
			// Clearing makes each call a full rebuild instead of appending to rows from an earlier
			// load.
			gameTypesAdapter.clear();
			// The bet is read without a null check, so a caller must ensure a bet is selected;
			// loadBet checks this before its request.
			Bet bet = BetRepository.selectedBet;
			
	        					               
	        // Each group with a non-null, non-empty array adds one row, in this fixed order; for
	        // example, if only OddsMS and OddsSK have entries, the list has two rows, a game-type
	        // row followed by the SK row.
	        if(bet.OddsMS != null && bet.OddsMS.length > 0)
	        	gameTypesAdapter.addItem(new BetDetailGameTypeRow(bet.OddsMS));					
	        
	        if(bet.Odds25 != null && bet.Odds25.length > 0)
	        	gameTypesAdapter.addItem(new BetDetailGameTypeRow(bet.Odds25));					
	        
	        if(bet.OddsH != null && bet.OddsH.length > 0)
	        	gameTypesAdapter.addItem(new BetDetailGameTypeRow(bet.OddsH));					
	        
	        if(bet.OddsKG != null && bet.OddsKG.length > 0)
	        	gameTypesAdapter.addItem(new BetDetailGameTypeRow(bet.OddsKG));									
	        			   
	        if(bet.OddsCS != null && bet.OddsCS.length > 0)
	        	gameTypesAdapter.addItem(new BetDetailGameTypeRow(bet.OddsCS));					
	        
	        if(bet.Odds15 != null && bet.Odds15.length > 0)
	        	gameTypesAdapter.addItem(new BetDetailGameTypeRow(bet.Odds15));					
	        
	        if(bet.Odds35 != null && bet.Odds35.length > 0)
	        	gameTypesAdapter.addItem(new BetDetailGameTypeRow(bet.Odds35));					
	        
	        if(bet.OddsI15 != null && bet.OddsI15.length > 0)
	        	gameTypesAdapter.addItem(new BetDetailGameTypeRow(bet.OddsI15));					
	        
	        if(bet.OddsIY != null && bet.OddsIY.length > 0)
	        	gameTypesAdapter.addItem(new BetDetailGameTypeRow(bet.OddsIY));
	        
	        if(bet.OddsTG != null && bet.OddsTG.length > 0)
	        	gameTypesAdapter.addItem(new BetDetailGameTypeRow(bet.OddsTG));					
	        
	        if(bet.OddsIYMS != null && bet.OddsIYMS.length > 0)
	        	gameTypesAdapter.addItem(new BetDetailGameTypeRow(bet.OddsIYMS));	
	        
	        // The SK group is the only one built as a BetDetailSkRow, and it also receives the
	        // whole bet.
	        if(bet.OddsSK != null && bet.OddsSK.length > 0)	        
	        	gameTypesAdapter.addItem(new BetDetailSkRow(bet, bet.OddsSK));
		}
		
	}
	
	/**
	 * Redraws the existing rows without rebuilding them from the bet.
	 */
	public void refreshList(){
		if (gameTypesAdapter != null)
			gameTypesAdapter.notifyDataSetChanged();
	}
	
	public void scrollToTop(){
		if (gameTypesList != null)
			gameTypesList.smoothScrollToPosition(0);
	}

}
