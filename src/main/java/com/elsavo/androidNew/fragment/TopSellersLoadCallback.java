/*
 * Receives the top-seller reply for TopSellersFragment. On success it stores the list, filters it
 * and rebuilds the rows before the base handler runs, then hides the progress bar.
 */
package com.elsavo.androidNew.fragment;

import android.view.View;

import com.elsavo.androidNew.models.TopSellerBet;
import com.elsavo.androidNew.models.remote.ServiceException;
import com.elsavo.androidNew.service.Callback;

import java.util.ArrayList;

class TopSellersLoadCallback extends Callback<ArrayList<TopSellerBet>> {
    final TopSellersFragment fragment;

    TopSellersLoadCallback(TopSellersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ArrayList<TopSellerBet> result) {
        fragment.topSellers = result;
        fragment.filterSellers();
        fragment.refreshList();
        super.onSuccess(result);
        fragment.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onError(ServiceException e) {
        // On error the stored list and the rows stay as they were; only the progress bar is
        // hidden.
        super.onError(e);
        fragment.progressBar.setVisibility(View.GONE);
    }
}
