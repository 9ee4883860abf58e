/*
 * Callback for loading bets: a successful reply merges each returned BetId into
 * BetRepository.notifiedBetIds, the shared collection that other code checks through
 * isBetNotified.
 */
package com.elsavo.androidNew.service;

import com.elsavo.androidNew.models.MemberNotificationEventBet;
import com.elsavo.androidNew.models.remote.ServiceException;

import java.util.ArrayList;

/**
 * Marks every bet returned for this device and member as notified.
 */
final class NotifiedBetsCallback extends Callback<ArrayList<MemberNotificationEventBet>> {
    @Override
    public void onSuccess(ArrayList<MemberNotificationEventBet> bets) {
        super.onSuccess(bets);

        // A null or empty response leaves notifiedBetIds unchanged.
        if (bets != null && bets.size() > 0) {
            for (int i = 0; i < bets.size(); i++) {
                MemberNotificationEventBet thisBet = bets.get(i);
                // The check keeps a bet id from being added twice across repeated loads.
                if (!BetRepository.isBetNotified(thisBet.BetId))
                    BetRepository.notifiedBetIds.add(thisBet.BetId);
            }
        }
    }

    /**
     * Only the empty base hook runs, so a failed load leaves notifiedBetIds as it was.
     */
    @Override
    public void onError(ServiceException serviceException) {
        super.onError(serviceException);
    }
}
