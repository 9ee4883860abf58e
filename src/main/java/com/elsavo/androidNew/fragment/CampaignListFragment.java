/*
 * Fetches campaigns from the service, stores them in BetRepository.campaigns and lists them. A tap
 * records the row index in BetRepository.selectedCampaignIndex and opens CampaignDetailFragment,
 * which reads the campaign at that index. The list and the not-found panel both start hidden, and
 * only refreshList shows one of them.
 */
package com.elsavo.androidNew.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.elsavo.androidNew.MyApplication;
import com.elsavo.androidNew.R;
import com.elsavo.androidNew.adapter.ItemAdapter;
import com.elsavo.androidNew.adapters.CampaignRow;
import com.elsavo.androidNew.adapters.LayoutRow;
import com.elsavo.androidNew.models.Campaign;
import com.elsavo.androidNew.models.remote.GetCampaignDetailsRequest;
import com.elsavo.androidNew.models.remote.ServiceException;
import com.elsavo.androidNew.service.BetRepository;
import com.elsavo.androidNew.service.Callback;
import com.elsavo.androidNew.service.RestClient;

import java.util.ArrayList;

public class CampaignListFragment extends BaseFragment {
	
	private ListView campaignList;
	private ItemAdapter adapter;
	private LinearLayout notFoundLayout;
	ProgressBar progressBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = MyApplication.getCurrentActivity();				
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.f_campaigns, container, false);
		
		campaignList = (ListView) view.findViewById(R.id.listView);
		notFoundLayout = (LinearLayout) view.findViewById(R.id.lytNotFound);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
		
		adapter = new ItemAdapter(activity, android.R.layout.simple_list_item_1);
        adapter.registerItemType(LayoutRow.class);
        adapter.registerItemType(CampaignRow.class);
        campaignList.setAdapter(adapter);
		
		Button backButton = (Button) view.findViewById(R.id.btnBack);
		backButton.setOnClickListener(new OnClickListener() {		
			@Override
			public void onClick(View v) {
				MyApplication.getCurrentActivity().onBackPressed();
			}
		});
		// Both stay hidden while the request runs, so only the progress bar is visible.
		campaignList.setVisibility(View.GONE);
		notFoundLayout.setVisibility(View.GONE);
		
		loadCampaigns();
		
		return view;
	}
		private void loadCampaigns() {
		progressBar.setVisibility(View.VISIBLE);
		RestClient.post(new GetCampaignDetailsRequest(), Campaign.class, new Callback<ArrayList<Campaign>>(){

			@Override
			public void onSuccess(ArrayList<Campaign> result) {
				super.onSuccess(result);
				// The fetched list replaces the shared BetRepository.campaigns before the rows are
				// built, because row positions are later used as indexes into it.
				BetRepository.campaigns = result;
				refreshList();
				progressBar.setVisibility(View.GONE);
			}

			@Override
			public void onError(ServiceException e) {
				super.onError(e);

				// On error only the progress bar is hidden; the list and the not-found panel both
				// stay hidden, which leaves the page blank.
				progressBar.setVisibility(View.GONE);
			}

		});
	}
	
	/**
	 * A null or empty campaign list shows the not-found panel instead of the list. Rows are added
	 * in list order and nothing else is added, so row position n matches campaigns index n.
	 */
	final void refreshList(){		
		adapter.clear();
		
		if (BetRepository.campaigns != null && BetRepository.campaigns.size() > 0) {
			//filled with items
			for (int i = 0; i < BetRepository.campaigns.size(); i++) {
				adapter.addItem(new CampaignRow(BetRepository.campaigns.get(i)));					
			}
			
			campaignList.setVisibility(View.VISIBLE);
			notFoundLayout.setVisibility(View.GONE);
			
			// The listener is set only when there are campaigns. Example: tapping the third row
			// stores 2, and the detail page then shows BetRepository.campaigns.get(2).
			campaignList.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapter, View view,
						int position, long id) {
					BetRepository.selectedCampaignIndex = position;
					MyApplication.getCurrentActivity().showFragment(CampaignDetailFragment.class, true);
				}
			});
			
		} else {
			campaignList.setVisibility(View.GONE);
			notFoundLayout.setVisibility(View.VISIBLE);			
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
