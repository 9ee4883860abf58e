package com.elsavo.androidNew.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsavo.androidNew.MyApplication;
import com.elsavo.androidNew.R;
import com.elsavo.androidNew.models.Campaign;
import com.elsavo.androidNew.models.remote.IsMemberInCampaignRequest;
import com.elsavo.androidNew.models.remote.ServiceException;
import com.elsavo.androidNew.models.remote.SubscribeCampaignRequest;
import com.elsavo.androidNew.service.AppUtils;
import com.elsavo.androidNew.service.BetRepository;
import com.elsavo.androidNew.service.Callback;
import com.elsavo.androidNew.service.RestClient;
import com.elsavo.androidNew.service.ServiceErrorMessages;
import com.elsavo.androidNew.ui.view.CampaignImage;

import java.text.SimpleDateFormat;

/**
 * Shows the campaign at index BetRepository.selectedCampaignIndex in BetRepository.campaigns, which the list page
 * sets when a row is tapped.
 */
public class CampaignDetailFragment  extends BaseFragment {
	
	private LinearLayout contentLayout;
	private CampaignImage campaignImage;	
	private TextView titleText;
	private TextView startDateText;
	private TextView endDateText;
	private TextView summaryText;
	private TextView detailText;
	Button subscribeButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = MyApplication.getCurrentActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.f_campaign_detail, container, false);		
		
		contentLayout = (LinearLayout) view.findViewById(R.id.lytContent);		
		campaignImage = (CampaignImage) view.findViewById(R.id.imgCampaign);
		titleText = (TextView) view.findViewById(R.id.txtCampaignTitle);
		startDateText = (TextView) view.findViewById(R.id.txtStartDate);
		endDateText = (TextView) view.findViewById(R.id.txtEndDate);
		summaryText = (TextView) view.findViewById(R.id.txtSummary);
		detailText = (TextView) view.findViewById(R.id.txtDetail);
		subscribeButton = (Button) view.findViewById(R.id.btnSubscribe);
		subscribeButton.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				subscribe();			
			}
		});
		
		Button backButton = (Button) view.findViewById(R.id.btnBack);
		backButton.setOnClickListener(new OnClickListener() {		
			@Override
			public void onClick(View v) {
				MyApplication.getCurrentActivity().onBackPressed();
			}
		});
		
		// Content stays hidden until showCampaign runs: after the membership check answers, or
		// straight away when no member is logged in.
		contentLayout.setVisibility(View.GONE);
		
		//Check if current member is subscribed to this event
		//for this to work call IsMemberInCampaign service		
		if (BetRepository.currentMember != null) {
			IsMemberInCampaignRequest request = new IsMemberInCampaignRequest();
			request.memberid = BetRepository.currentMember.MemberId;
			request.campaignid = BetRepository.campaigns.get(BetRepository.selectedCampaignIndex).CampaignId;
			// Both success and error end in showCampaign, so the details appear even if the check
			// fails; only a true result hides the subscribe button.
			RestClient.post(request, Boolean.class, new Callback<Boolean>(){
				@Override
				public void onSuccess(Boolean result) {
					super.onSuccess(result);
					//If returns true, hide subscribe button
					if (result) {
						subscribeButton.setVisibility(View.GONE);
					}
					showCampaign();
				}
				
				@Override
				public void onError(ServiceException e) {
					super.onError(e);
					showCampaign();
				}

			});
		} else {
			showCampaign();
		}
		
		
		return view;
	}

	/**
	 * Without a member this opens login and sets activity.awaitingLogin; onResume sees the flag and calls
	 * subscribe again once a member exists.
	 */
	final void subscribe(){
		//If member is not logged in, open login screen
		if (BetRepository.currentMember == null) {
			
			activity.awaitingLogin = true;
			AppUtils.openLogin(activity);			
			return;
		}
		
		//disable subscribeButton
	    subscribeButton.setEnabled(false);
		
		//call subscribe campaign service
		SubscribeCampaignRequest request = new SubscribeCampaignRequest();
		request.memberid = BetRepository.currentMember.MemberId;
		request.campaignid = BetRepository.campaigns.get(BetRepository.selectedCampaignIndex).CampaignId;			
		
		// After a true result the button stays disabled so the same request is not sent twice; a
		// false result or an error enables it again.
		RestClient.post(request, Boolean.class, new Callback<Boolean>(){
			@Override
			public void onSuccess(Boolean result) {
				super.onSuccess(result);
				//check result
				if (result) {
					//success
					AppUtils.showDialog(activity, null, "Kampanyaya katılma isteğiniz alınmıştır, teşekkür ederiz");
					return;
				}
				else {
				//not successful
					subscribeButton.setEnabled(true);
					AppUtils.showDialog(activity, null, "Bir hata oluştu lütfen tekrar deneyiniz");
				}				
			}
			
			@Override
			public void onError(ServiceException e) {
				super.onError(e);
				subscribeButton.setEnabled(true);
				String message = ServiceErrorMessages.getErrorMessage(activity, e);
				AppUtils.showDialog(activity, null, message);
			}

		});
	}
	
	final void showCampaign(){
		// count is used as a list index; get throws if it is outside campaigns.
		Campaign campaign = BetRepository.campaigns.get(BetRepository.selectedCampaignIndex);

		if (campaign != null) {
			titleText.setText(campaign.MobileName);			
			// Day, full month name, year and 24-hour time, formatted with the device's default
			// locale.
			SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM yyyy HH:mm");
			startDateText.setText(dateFormat.format(campaign.SubscrStartDate));
			endDateText.setText(dateFormat.format(campaign.SubscrEndDate));
			summaryText.setText(campaign.MobileSpot);
			detailText.setText(campaign.MobileDesc);
			campaignImage.setPath(campaign.SmallPhotoOrijinal);
			contentLayout.setVisibility(View.VISIBLE);
		} else {
			contentLayout.setVisibility(View.GONE);			
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// awaitingLogin is cleared before subscribe so a later resume does not repeat it; while no member
		// exists the flag is kept for a later resume.
		if (activity.awaitingLogin && BetRepository.currentMember != null){
			activity.awaitingLogin = false;
			subscribe();
		}
	}

}
