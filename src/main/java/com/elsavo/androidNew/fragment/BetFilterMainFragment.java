/*
 * Main page of the bet filter screen: it mirrors the static LeagueFilter state into day buttons, a
 * toggle, four checkboxes and a summary of the chosen leagues. Each control writes its value back
 * into LeagueFilter and calls FilterStore.save right away, so close can finish without saving. The
 * league row opens page 1 of BetFilterActivity, and onResume rebuilds the widgets from
 * LeagueFilter. Clear resets LeagueFilter and refreshes both pages.
 */
package com.elsavo.androidNew.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.elsavo.androidNew.MyApplication;
import com.elsavo.androidNew.R;
import com.elsavo.androidNew.activity.BetFilterActivity;
import com.elsavo.androidNew.codes.DayRange;
import com.elsavo.androidNew.models.League;
import com.elsavo.androidNew.service.LeagueFilter;
import com.elsavo.androidNew.FilterStore;

import java.util.ArrayList;

public class BetFilterMainFragment extends BaseFragment {	
	
	private Button applyButton;
	private Button clearButton;
	Button allDayButton;
	Button tomorrowButton;
    Button todayButton;
    private Button closeButton;	    
	private ToggleButton ratiosToggle;	
	private CheckBox mbc1Checkbox;
	private CheckBox mbc2Checkbox;
	private CheckBox mbc3Checkbox;
	private CheckBox mbc4Checkbox;
	private TextView leaguesNameText;
	private LinearLayout leagueFilterLayout;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		// Taken from MyApplication rather than getActivity(); close and apply finish this
		// activity, and buildLeagueNames reads strings from it.
		activity = MyApplication.getCurrentActivity();		
	}
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
				
		View view = inflater.inflate(R.layout.f_filter_page1, container, false);				
		
		applyButton = (Button) view.findViewById(R.id.btnApplyFilter);
		clearButton = (Button) view.findViewById(R.id.btnClearFilter);
	    closeButton = (Button) view.findViewById(R.id.btnClose);
	    todayButton = (Button) view.findViewById(R.id.btnToday);
	    tomorrowButton = (Button) view.findViewById(R.id.btnTomorrow);
	    allDayButton = (Button) view.findViewById(R.id.btnAllDay);
	    leaguesNameText = (TextView) view.findViewById(R.id.txtLeaguesName);
	    leagueFilterLayout = (LinearLayout) view.findViewById(R.id.btnLeagueFilter);
		
		ratiosToggle = (ToggleButton) view.findViewById(R.id.tglRatios);
        
        mbc1Checkbox = (CheckBox) view.findViewById(R.id.cbxMbc1);
        mbc2Checkbox = (CheckBox) view.findViewById(R.id.cbxMbc2);
        mbc3Checkbox = (CheckBox) view.findViewById(R.id.cbxMbc3);
        mbc4Checkbox = (CheckBox) view.findViewById(R.id.cbxMbc4);
        
        closeButton.setOnClickListener(new OnClickListener() {				
			@Override
			public void onClick(View v) {
				activity.finish();				
			}
		});
        
        applyButton.setOnClickListener(new OnClickListener() {				
			@Override
			public void onClick(View v) {
				saveFilter();
				activity.finish();				
			}
		});
        
        clearButton.setOnClickListener(new OnClickListener() {				
			@Override
			public void onClick(View v) {
				// The order matters: the reset state is saved first, then drawn here, and then the
				// league page is redrawn so it does not keep showing the old selections.
				LeagueFilter.reset();
				saveFilter();
				refreshViews();
				((BetFilterActivity)getActivity()).refreshSecondPage();				
			}
		});
        
        todayButton.setOnClickListener(new OnClickListener() {				
			@Override
			public void onClick(View v) {
				selectDay(todayButton);
			}
		});
        
        tomorrowButton.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				selectDay(tomorrowButton);
			}
		});
        
        allDayButton.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				selectDay(allDayButton);
			}
		});
        
        // Switches the hosting BetFilterActivity to page 1.
        leagueFilterLayout.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				((BetFilterActivity)getActivity()).setPage(1);
			}
		});
        
        ratiosToggle.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v){
				// Perform action on clicks, depending on whether it's now checked
				LeagueFilter.dateFilter = ((ToggleButton)v).isChecked();
				saveFilter();
			}
		});
        
        // One listener serves all four checkboxes. Whichever box is clicked, saveSelections copies
        // the state of all four, so flags 1 to 4 match the boxes after any click.
        OnClickListener mbcFilterClicked = new OnClickListener() {

			@Override
			public void onClick(View v) {
				saveSelections();
			}			
        };
        
        mbc1Checkbox.setOnClickListener(mbcFilterClicked);
        mbc2Checkbox.setOnClickListener(mbcFilterClicked);
        mbc3Checkbox.setOnClickListener(mbcFilterClicked);
        mbc4Checkbox.setOnClickListener(mbcFilterClicked);
				
		refreshViews();
		
		return view;
	}
	
	public final void refreshViews(){		
		// All three day buttons are cleared first; if filterMode holds none of the three DayRange
		// values, no day button stays selected.
		allDayButton.setSelected(false);
		tomorrowButton.setSelected(false);
		todayButton.setSelected(false);
		if (LeagueFilter.filterMode == DayRange.ALL){
			allDayButton.setSelected(true);
		} else if (LeagueFilter.filterMode == DayRange.TOMORROW){
			tomorrowButton.setSelected(true);
		} else if (LeagueFilter.filterMode == DayRange.TODAY){
			todayButton.setSelected(true);
		}
		
		ratiosToggle.setChecked(LeagueFilter.dateFilter);
		
		// Checkbox n shows flag n of LeagueFilter, which matches the indexes that saveSelections
		// writes.
		mbc1Checkbox.setChecked(LeagueFilter.getFlag(1));
		mbc2Checkbox.setChecked(LeagueFilter.getFlag(2));
		mbc3Checkbox.setChecked(LeagueFilter.getFlag(3));
		mbc4Checkbox.setChecked(LeagueFilter.getFlag(4));	
		
		leaguesNameText.setText(buildLeagueNames());
	}			
	
	final void saveFilter(){
		FilterStore.save();
	}

	/**
	 * Returns the all_leagues string when LeagueFilter.noLeaguesSelected or allLeaguesSelected is
	 * set. Otherwise it joins, in list order and with ", ", the tr_LeagueName of each League whose
	 * Selected is true. Example: leagues A, B and C with A and C selected give "A, C"; if no
	 * league has Selected set, the result is empty.
	 */
	private String buildLeagueNames() {
		String leaguesName = "";
		ArrayList<League> leagues = LeagueFilter.leaguesBySport.get(LeagueFilter.sport);
		
		if (LeagueFilter.noLeaguesSelected || LeagueFilter.allLeaguesSelected) {
			leaguesName = activity.getString(R.string.all_leagues);
		} else {
				for (int i = 0; i < leagues.size(); i++) {
				League league = leagues.get(i);
				
				if (league.Selected) {
					// The separator goes before every name except the first, so no trailing comma
					// is left.
					if (!leaguesName.isEmpty())
						leaguesName += ", ";
					leaguesName += league.tr_LeagueName;
				}			
			}
		}
		
		return leaguesName;
	}

	public void saveSelections(){		
		LeagueFilter.setFlag(1, mbc1Checkbox.isChecked());
		LeagueFilter.setFlag(2, mbc2Checkbox.isChecked());
		LeagueFilter.setFlag(3, mbc3Checkbox.isChecked());
		LeagueFilter.setFlag(4, mbc4Checkbox.isChecked());
		saveFilter();
	}
			
	/**
	 * Clears all three buttons, maps the clicked button's id to a DayRange in filterMode, then
	 * selects that button and saves. An id outside the three cases leaves filterMode unchanged but
	 * still selects the button.
	 */
	public void selectDay(Button dayButton){
		todayButton.setSelected(false);
        tomorrowButton.setSelected(false);
        allDayButton.setSelected(false);
        
		switch (dayButton.getId()) {
        case R.id.btnToday:
        	LeagueFilter.filterMode = DayRange.TODAY;
            break;
        case R.id.btnTomorrow:
        	LeagueFilter.filterMode = DayRange.TOMORROW;
            break;
        case R.id.btnAllDay:
        	LeagueFilter.filterMode = DayRange.ALL;
            break;
		}
        
        dayButton.setSelected(true);
        saveFilter();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Redraws from LeagueFilter on every resume, so state changed while this page was hidden
		// is shown.
		refreshViews();
	}

	@Override
	public void onPause() {
		super.onPause();
	}		

}
