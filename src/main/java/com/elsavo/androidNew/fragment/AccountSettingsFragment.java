/*
 * Shows the member's notification settings as a list of title, toggle and separator rows in an
 * ItemAdapter. On each resume, a logged-in member triggers loadNotificationChoices, whose callback
 * calls refreshAdapter on success and on error alike. Without a member, the fragment opens login
 * once and goes back if there is still no member. The activity's awaitingLogin flag carries that
 * state between resumes.
 */
package com.elsavo.androidNew.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.elsavo.androidNew.MainActivity;
import com.elsavo.androidNew.MyApplication;
import com.elsavo.androidNew.R;
import com.elsavo.androidNew.adapter.ItemAdapter;
import com.elsavo.androidNew.adapters.LayoutRow;
import com.elsavo.androidNew.adapters.NotificationToggleRow;
import com.elsavo.androidNew.adapters.SettingsTitleRow;
import com.elsavo.androidNew.service.AppUtils;
import com.elsavo.androidNew.service.BetRepository;
import com.elsavo.androidNew.ui.view.StatusBar;

public class AccountSettingsFragment extends BaseFragment {
	
	private StatusBar statusBar;
	
	private Button btnBack;
	private ListView listView;
	
	private ItemAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = (MainActivity) MyApplication.getCurrentActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.f_account_settings, container, false);
		
		activity = (MainActivity) getActivity();
		statusBar = (StatusBar) view.findViewById(R.id.statusBar);
		btnBack = (Button) view.findViewById(R.id.btnBack);
		
		btnBack.setOnClickListener(new SettingsBackClickListener(this));
		
		adapter = new ItemAdapter(MyApplication.getCurrentActivity(), android.R.layout.simple_list_item_1);
		// Each row class used in refreshAdapter is registered here, before the list is filled.
		adapter.registerItemType(SettingsTitleRow.class);
		adapter.registerItemType(NotificationToggleRow.class);
		adapter.registerItemType(LayoutRow.class);
		
		listView = (ListView) view.findViewById(R.id.listView);
		listView.setAdapter(adapter);
		
		return view;
	}
	
	
	private void loadNotificationChoices() {
		// The result comes back through NotificationChoicesCallback, which rebuilds the rows
		// whatever the outcome.
		BetRepository.loadNotificationChoices(new NotificationChoicesCallback(this));
	}

	/**
	 * Clears and re-adds all eleven rows, so repeated loads never duplicate them. Nothing here
	 * reads the loaded choices.
	 */
	final void refreshAdapter() {
		
		Log.v("SPORTAPP", " Settingd Adapter " + adapter);
		
		// adapter is null until the view has been created, and in that case nothing is built.
		if (adapter != null) {
			adapter.clear();
			
			// SCORE NOTIFICATION INDEXES
			adapter.addItem(new SettingsTitleRow("CANLI SKOR BİLDİRİMLERİ"));
			adapter.addItem(new NotificationToggleRow("Skor", 0));
			adapter.addItem(new NotificationToggleRow("Goller", 1));
			adapter.addItem(new NotificationToggleRow("Sarı Kartlar", 2));
			adapter.addItem(new NotificationToggleRow("Kırmızı Kartlar", 3));
			adapter.addItem(new NotificationToggleRow("Oyuncu Değişiklikleri", 4));
			adapter.addItem(new LayoutRow(R.layout.seperator_row_20));
			
			// COUPON NOTIFICATION INDEXES
			adapter.addItem(new SettingsTitleRow("KUPON BİLDİRİMLERİ"));
			// The number is the choice index, not the position: this row is listed first but uses
			// 7, which comes after 5 and 6.
			adapter.addItem(new NotificationToggleRow("Kuponumdaki Maçlar", 7));
			adapter.addItem(new NotificationToggleRow("Kazanan Kupon", 5));
			adapter.addItem(new NotificationToggleRow("Kaybeden Kupon", 6));
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		if (BetRepository.currentMember != null) {
			// Clearing the flag means a later resume without a member starts the login round again
			// instead of going back.
			activity.awaitingLogin = false;
			loadNotificationChoices();
		}
		else {
			// no member: open login once, go back if still none on the next resume
			if (activity.awaitingLogin) {
				activity.awaitingLogin = false;
				MyApplication.getCurrentActivity().onBackPressed();
			}
			else {
				activity.awaitingLogin = true;
				// awaitingLogin is set before login opens, so the resume after returning takes the back
				// branch.
				AppUtils.openLogin(activity);
			}
		}
		
		// statusBar is null until onCreateView has run.
		if (statusBar != null) {
			statusBar.clearSession();
		}
	}
}
