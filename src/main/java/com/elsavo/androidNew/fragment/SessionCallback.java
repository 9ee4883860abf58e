/*
 * Session listener for MainFragment that refreshes the login area when the member changes. On
 * logout it first clears the current member, the service user and the session id, then refreshes.
 * Empty and tick events do nothing.
 */
package com.elsavo.androidNew.fragment;

import com.elsavo.androidNew.AppGlobals;
import com.elsavo.androidNew.listener.StateListener;
import com.elsavo.androidNew.service.BetRepository;

class SessionCallback implements StateListener{
    final MainFragment owner;

    SessionCallback(MainFragment owner) {
        this.owner = owner;
    }

    @Override
	public void onMemberChanged() {
		owner.updateUserInfo();
	}
	@Override
	public void onEmpty() {
		
	}	
	@Override
	public void onLoggedOut() {
		BetRepository.currentMember = null;
		AppGlobals.serviceUser = null; 
		AppGlobals.setSessionId(null);
		owner.updateUserInfo();
	}
	@Override
	public void onTick() {
		
	}
}
