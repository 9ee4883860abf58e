/*
 * Rebuilds the settings rows once the notification choices request ends, after a success or an
 * error alike. The received list goes only to the base callback, never to the fragment.
 */
package com.elsavo.androidNew.fragment;

import com.elsavo.androidNew.models.MemberNotificationChoices;
import com.elsavo.androidNew.models.remote.ServiceException;
import com.elsavo.androidNew.service.Callback;

import java.util.ArrayList;

class NotificationChoicesCallback extends Callback<ArrayList<MemberNotificationChoices>> {

	final AccountSettingsFragment fragment;

	NotificationChoicesCallback(AccountSettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(ArrayList<MemberNotificationChoices> result) {
		super.onSuccess(result);
		fragment.refreshAdapter();
	}

	@Override
	public void onError(ServiceException ex) {
		super.onError(ex);
		fragment.refreshAdapter();
	}
}
