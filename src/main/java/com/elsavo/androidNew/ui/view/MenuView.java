/*
 * Sliding side menu. It inflates R.layout.lm, binds an ItemAdapter to the list and wires the info
 * button. populateMenu builds the rows from AppGlobals.openMenuSection and BetRepository.liveBets.
 * MenuItemClickListener reads the public adapter and context fields and calls populateMenu again
 * after a header tap, so this view and that listener share the open-section state through
 * AppGlobals.
 */
package com.elsavo.androidNew.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.elsavo.androidNew.AppGlobals;
import com.elsavo.androidNew.R;
import com.elsavo.androidNew.adapter.ItemAdapter;
import com.elsavo.androidNew.adapters.ExpandableLevel0Row;
import com.elsavo.androidNew.adapters.IconLevel0Row;
import com.elsavo.androidNew.adapters.Level1Row;
import com.elsavo.androidNew.adapters.LayoutRow;
import com.elsavo.androidNew.service.BetRepository;

public class MenuView extends RelativeLayout{
	
	/**
	 * Public so the click listener can reach the hosting activity's sliding menu through it.
	 */
	public final Context context;
	private Button infoButton;
	public ItemAdapter adapter;
	public ListView listView;
	
	private int tabIndex = 1;

	public MenuView(Context context) {
		super(context);
		this.context = context;
		setupViews();
	}

	public void setupViews() {
		View view = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.lm, this, true);
		
		// The row classes are registered before any rows are added.
		adapter = new ItemAdapter(context, android.R.layout.simple_list_item_1);
		adapter.registerItemType(ExpandableLevel0Row.class);
		adapter.registerItemType(IconLevel0Row.class);
		adapter.registerItemType(Level1Row.class);
		adapter.registerItemType(LayoutRow.class);
		infoButton = (Button) view.findViewById(R.id.btnInfo);
		listView = (ListView) view.findViewById(R.id.list);
		listView.setAdapter(adapter);
		
		infoButton.setOnClickListener(new InfoClickListener(this));

		// This must come last, because it uses both adapter and listView assigned above.
		populateMenu();
	}
	
	// Rebuilds the menu; only the section selected in AppGlobals.openMenuSection shows its sub-items
	public void populateMenu(){
		// The list is cleared first so that a rebuild does not append a second copy of every row.
		adapter.clear();
		
		// The last constructor argument is the itemId that MenuItemClickListener switches on.
		adapter.addItem(new ExpandableLevel0Row(R.drawable.icon_menu_iddaa, "İDDAA", false, 1));
		if (AppGlobals.openMenuSection == 1 ){
			adapter.addItem(new Level1Row(R.drawable.lm_icon_bg_makecoupon, "KUPON YAP", 10));
			// CANLI İDDAA appears only when liveBets is non-null and non-empty. When it is absent,
			// every later row moves up one position, which is harmless because clicks dispatch by
			// itemId.
			if (BetRepository.liveBets != null && BetRepository.liveBets.size() > 0){
				adapter.addItem(new Level1Row(R.drawable.lm_icon_bg_liveiddaa, "CANLI İDDAA", 11));
			}
			adapter.addItem(new Level1Row(R.drawable.lm_icon_bg_livescores, "CANLI SKORLAR", 12));
			adapter.addItem(new Level1Row(R.drawable.lm_icon_bg_mycoupon, "KUPONLARIM", 13));
			adapter.addItem(new Level1Row(R.drawable.lm_icon_bg_topmatches, "EN ÇOK SATANLAR", 14));
			adapter.addItem(new Level1Row(R.drawable.lm_icon_bg_prepared, "HAZIR KUPONLAR", 15));
			adapter.addItem(new Level1Row(R.drawable.lm_icon_bg_whatisplaying, "NE OYNUYORLAR", 16));
		}
		
		adapter.addItem(new ExpandableLevel0Row(R.drawable.icon_menu_mp, "MİLLİ PİYANGO", true, 2));
		if (AppGlobals.openMenuSection == 2 ){
			adapter.addItem(new Level1Row(R.drawable.lm_icon_bg_biletsec, "BİLET SEÇ", 20));
			adapter.addItem(new Level1Row(R.drawable.lm_icon_bg_tumbiletler, "TÜM BİLETLER", 21));
			adapter.addItem(new Level1Row(R.drawable.lm_icon_bg_ikramiyeler, "İKRAMİYELER", 22));
			adapter.addItem(new Level1Row(R.drawable.lm_icon_bg_cekilissonuclari, "ÇEKİLİŞ SONUÇLARI", 23));
			adapter.addItem(new Level1Row(R.drawable.lm_icon_bg_biletlerim, "BİLETLERİM", 24));
		}

		adapter.addItem(new ExpandableLevel0Row(R.drawable.icon_menu_sportoto, "SPOR TOTO", true, 3));
		if (AppGlobals.openMenuSection == 3 ){
			adapter.addItem(new Level1Row(R.drawable.lm_icon_bg_makecoupon, "KUPON YAP", 30));
			adapter.addItem(new Level1Row(R.drawable.lm_icon_bg_soccerpool_sonuclar, "SONUÇLAR", 31));
			adapter.addItem(new Level1Row(R.drawable.lm_icon_bg_mycoupon, "KUPONLARIM", 32));
		}
		
		// These four rows are added on every rebuild, whichever section is open.
		adapter.addItem(new IconLevel0Row(R.drawable.icon_menu_campaigns,
				"Kampanyalar", 4));
		adapter.addItem(new IconLevel0Row(R.drawable.icon_menu_settings,
				"Ayarlar", 6));
		adapter.addItem(new IconLevel0Row(R.drawable.icon_menu_help, "Yardım",
				7));
		adapter.addItem(new IconLevel0Row(R.drawable.icon_menu_contact,
				"İletişim", 8));

		// Each rebuild installs a fresh listener that replaces the previous one.
		listView.setOnItemClickListener(new MenuItemClickListener(this));
	}
}
