/*
 * Handles the live-bet menu response for MainFragment. Both success and error hide the progress
 * bar that loadLiveBets showed. A non-empty result shows the live bet box with its first entry and
 * reveals the live iddaa menu button; a null or empty result hides both.
 */
package com.elsavo.androidNew.fragment;

import android.view.View;

import com.elsavo.androidNew.models.LiveBet;
import com.elsavo.androidNew.models.remote.ServiceException;
import com.elsavo.androidNew.service.Callback;

import java.util.ArrayList;

class LiveBetCallback extends Callback<ArrayList<LiveBet>> {
    final MainFragment owner;

    LiveBetCallback(MainFragment owner) {
        this.owner = owner;
    }

    @Override
	public void onSuccess(ArrayList<LiveBet> result) {
		super.onSuccess(result);
		
		owner.progressBar.setVisibility(View.GONE);
		
		if (result != null && result.size() > 0) {
			owner.liveBetBox.setVisibility(View.VISIBLE);			
			owner.liveBetBox.setData(result.get(0));
			
			owner.liveIddaaButton.setVisibility(View.VISIBLE);
		} else {
			owner.liveBetBox.setVisibility(View.GONE);			
			owner.liveIddaaButton.setVisibility(View.GONE);
		}
	}
	@Override
	public void onError(ServiceException error) {
		super.onError(error);
		
		owner.progressBar.setVisibility(View.GONE);
	}
}
