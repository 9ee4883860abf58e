/*
 * Shows one notification setting as a titled toggle that is checked when the shared
 * BetRepository.notificationChoices list holds an entry for this row's message type. createView
 * stores the looked-up views in a holder in the view tag, and bindView reads them back and
 * attaches the click handler. A click posts an add or delete request through RestClient. The
 * callback changes the shared list only when the server answers true, then sets the toggle from
 * the list again, so what the toggle shows always follows the list.
 */
package com.elsavo.androidNew.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.elsavo.androidNew.R;
import com.elsavo.androidNew.adapter.AdapterItem;
import com.elsavo.androidNew.models.MemberNotificationChoices;
import com.elsavo.androidNew.models.remote.ServiceException;
import com.elsavo.androidNew.models.remote.ToggleMemberNotificationChoicesRequest;
import com.elsavo.androidNew.service.BetRepository;
import com.elsavo.androidNew.service.Callback;
import com.elsavo.androidNew.service.GcmRegistrar;
import com.elsavo.androidNew.service.RestClient;

import java.util.ArrayList;

public class NotificationToggleRow extends AdapterItem {
	NotificationToggleHolder holder;
	/**
	 * Compared with each stored choice's MessageType and passed to addChoice and removeChoice on
	 * click.
	 */
	int messageType = 0;
	
	private String title;
	private Boolean isSubscribed = false;
	
	public NotificationToggleRow(String title, int messageType) {
		this.layoutRes = R.layout.settings_list_row;
		this.title = title;
		this.messageType = messageType;
	}
	
	@Override
	public View createView(LayoutInflater inflater, ViewGroup parent) {
		View convertView = super.createView(inflater, parent);
		
		holder = new NotificationToggleHolder();
		holder.titleText = (TextView) convertView.findViewById(R.id.txtTitle);
		holder.toggle = (ToggleButton) convertView.findViewById(R.id.toggleButton);
		
		convertView.setTag(holder);
		
		return convertView;
	}
	
	@Override
	public void bindView(View convertView) {
		
		holder = (NotificationToggleHolder)convertView.getTag();
		holder.titleText.setText(title);
		
		MemberNotificationChoices notificationChoice = findChoices(messageType);
		holder.toggle.setChecked(notificationChoice != null);
		holder.toggle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stays disabled until removeChoice or addChoice enables it again, which blocks
				// further taps while a request is pending.
				holder.toggle.setEnabled(false);
				
				// The toggle has already flipped when onClick runs, so checked means the user just
				// turned it on.
				if(((ToggleButton)v).isChecked())
					addChoice(messageType);
				else
					removeChoice(messageType);
			}
		});
	}
	
	/**
	 * Linear search that compares against the row's messageType field, not the parameter; it
	 * returns the first match, or null when the list is null or has no match.
	 */
	private MemberNotificationChoices findChoices(int messageType) {
		if(BetRepository.notificationChoices != null) {
			for (int i = 0; i < BetRepository.notificationChoices.size(); i++) {
				if(this.messageType == BetRepository.notificationChoices.get(i).MessageType)
					return BetRepository.notificationChoices.get(i);
			}
		}
		return null;
	}
	
	/**
	 * Sends no request when the type is not in the local list, and enables the toggle again.
	 */
	final void removeChoice(int messageType) {
		// Same search as findChoices, repeated here so the matched object itself can be removed on
		// success.
		MemberNotificationChoices notificationChoice = null;
		if(BetRepository.notificationChoices != null) {
			for (int i = 0; i < BetRepository.notificationChoices.size(); i++) {
				if(this.messageType == BetRepository.notificationChoices.get(i).MessageType) {
					notificationChoice = BetRepository.notificationChoices.get(i);
					break;
				}
			}
		}
		
		// If the choice is found, ask the server to delete it
		if(notificationChoice != null) {
			int deviceId = GcmRegistrar.getBackEndDeviceId();
			ToggleMemberNotificationChoicesRequest request = new ToggleMemberNotificationChoicesRequest();
			request.memberid = BetRepository.currentMember.MemberId;
			request.deviceid = deviceId;
			request.messagetype = messageType;
			request.isdelete = true;
			
			// Final copy for the anonymous callback, because notificationChoice is reassigned and
			// so cannot be captured directly.
			final MemberNotificationChoices fNotificationChoice = notificationChoice;
			
			RestClient.post(request, Boolean.class, new Callback<Boolean>() {
				@Override
				public void onSuccess(Boolean result) {
					super.onSuccess(result);
					if(result) {
						BetRepository.notificationChoices.remove(fNotificationChoice);
					}
					// The toggle shows the local list again, so a refusal puts it back.
					holder.toggle.setChecked(findChoices(messageType) != null);
					holder.toggle.setEnabled(true);
				}
		    	
				@Override
				public void onError(ServiceException e) {
					super.onError(e);
					// The list is unchanged on error, so the toggle goes back to checked.
					holder.toggle.setChecked(findChoices(messageType) != null);
					holder.toggle.setEnabled(true);
				}
			});
		} else {
			holder.toggle.setEnabled(true);
		}
	}
	
	/**
	 * Builds the local entry before posting, so the success callback appends an entry with the
	 * same member, device and type the request sent.
	 */
	final void addChoice(int messageType) {
		int deviceId = GcmRegistrar.getBackEndDeviceId();
		final MemberNotificationChoices memberNotificationChoice = new MemberNotificationChoices();
		memberNotificationChoice.DeviceId = deviceId;
		memberNotificationChoice.MemberId = BetRepository.currentMember.MemberId;
		memberNotificationChoice.MessageType = messageType;
		
		ToggleMemberNotificationChoicesRequest request = new ToggleMemberNotificationChoicesRequest();
		request.memberid = BetRepository.currentMember.MemberId;
		request.deviceid = deviceId;
		request.messagetype = messageType;
		request.isdelete = false;
		
		RestClient.post(request, Boolean.class, new Callback<Boolean>() {
			@Override
			public void onSuccess(Boolean result) {
				super.onSuccess(result);
				if(result) {
					// The list may still be null if no choices were loaded, so it is created on
					// the first successful add.
					if(BetRepository.notificationChoices == null)
						BetRepository.notificationChoices = new ArrayList<>();
		    		
					BetRepository.notificationChoices.add(memberNotificationChoice);
				}
				holder.toggle.setChecked(findChoices(messageType) != null);
				holder.toggle.setEnabled(true);
			}
	    	
			@Override
			public void onError(ServiceException e) {
				super.onError(e);
				holder.toggle.setChecked(findChoices(messageType) != null);
				holder.toggle.setEnabled(true);
			}
		});
	}
	
}
