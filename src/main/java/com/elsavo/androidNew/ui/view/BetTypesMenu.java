/*
 * A pop-up list of bet types opened from a button. show marks the button selected and fills the
 * list from BetRepository, loading it asynchronously when the cached list is empty. populate keeps
 * only the types whose BetTypeId maps to a SportType and then makes the menu visible. Tapping a
 * row reports its sport type to listener and hides the menu, tapping the background also hides it,
 * and hide unselects the button.
 */
package com.elsavo.androidNew.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.elsavo.androidNew.R;
import com.elsavo.androidNew.adapter.ItemAdapter;
import com.elsavo.androidNew.adapters.BetTypeRow;
import com.elsavo.androidNew.codes.SportType;
import com.elsavo.androidNew.models.BetType;
import com.elsavo.androidNew.models.remote.ServiceException;
import com.elsavo.androidNew.service.BetRepository;
import com.elsavo.androidNew.service.Callback;

import java.util.ArrayList;

public class BetTypesMenu extends RelativeLayout {
	ItemAdapter adapter;
    
	/**
	 * Must be set before a row is tapped, because it is called without a null check.
	 */
	public SportTypeSelectListener listener;
	
	private ImageButton selectedButton;	
    private ListView listView;
    
    private View backgroundView;
    
    /**
     * Set after the first populate. Later shows with a cached list reuse the rows already built
     * instead of rebuilding them.
     */
    private Boolean loaded = false;
	
	public BetTypesMenu(Context context) {
		super(context);
		init(context);
	}

	public BetTypesMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public BetTypesMenu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}	

	public void init(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.bet_types_menu, this, true);
		backgroundView = view.findViewById(R.id.vwBg);
		
        adapter = new ItemAdapter(context, android.R.layout.simple_list_item_1);	
        
        adapter.registerItemType(BetTypeRow.class);
        
        this.listView = (ListView) view.findViewById(R.id.list);
        listView.setAdapter(adapter);
        
		backgroundView.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		    	hide();
		    }
		});	
	}
	
	private void populate(ArrayList<BetType> list) {
		adapter.clear();
		
		for (int i = 0; i < list.size(); i++) {
    		BetType betType = list.get(i);

    		// Types with no matching SportType are dropped, so the list can be shorter than its
    		// input.
    		if (SportType.fromCode(betType.BetTypeId) != null) {
	    		BetTypeRow row = new BetTypeRow(betType);
	    		adapter.addItem(row);
    		}
    	}
		
		adapter.notifyDataSetChanged();
		
		// A new listener is installed on each populate, replacing the previous one.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {	
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				BetTypeRow row = (BetTypeRow)adapter.getItemAt(position);
					
				listener.onSelected(row.sportType);
				
				hide();
			}
		});
		
		loaded = true;	
		makeVisible();
	}
	    
	public void show(ImageButton button) {
		this.selectedButton = button;
		this.selectedButton.setSelected(true);
		
		ArrayList<BetType> betTypes = BetRepository.getBetTypes();
		
		// If the load fails, populate never runs, so this call does not make the menu visible and
		// the button stays selected until hide.
		if (betTypes == null || betTypes.size() <= 0) {
			BetRepository.loadBetTypes(new Callback<ArrayList<BetType>>() {
				@Override
           		public void onSuccess(ArrayList<BetType> result) {
					super.onSuccess(result);
				
					populate(result);
				}
				
				@Override
           		public void onError(ServiceException e) {
					super.onError(e);
				}
			});
		} else {
			if (loaded == false) {
				populate(betTypes);				
			} else {
				adapter.notifyDataSetChanged();				
				makeVisible();
			}
		}
	}
	
	private void makeVisible() {
		BetTypesMenu.this.setVisibility(View.VISIBLE);
	}
	
	public void hide() {
		if (selectedButton != null) {
			selectedButton.setSelected(false);
		}
		
		BetTypesMenu.this.setVisibility(View.GONE);
	}
	
}
