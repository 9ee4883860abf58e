/*
 * Keeps the lottery purchase in one shared instance. Screens toggle or clear tickets, and each
 * change rebuilds totalPrice and the three per-type counts in recalculate before notifying the
 * listener. toServiceTickets turns the selection into request items stamped with the account,
 * program, source, platform and member ids. Only the selection methods keep the totals in step;
 * writing selectedTickets directly leaves them stale until the next toggle or clear.
 */
package com.elsavo.androidNew.service;

import com.elsavo.androidNew.AppGlobals;
import com.elsavo.androidNew.listener.CouponListener;
import com.elsavo.androidNew.models.Account;
import com.elsavo.androidNew.models.LotteryProgram;
import com.elsavo.androidNew.models.LotteryTicket;
import com.elsavo.androidNew.models.ServiceMemberLotteryTickets;

import java.util.ArrayList;

/**
 * Singleton lottery cart: the active program, the tickets on sale and the selected ones with their
 * totals. Ticket types are 2 full, 1 half and 0 quarter. The listener's onCouponChanged runs after every
 * change of the selection.
 */
public class LotteryCart {

    public LotteryProgram program;
    public ArrayList<LotteryTicket> tickets;
    public ArrayList<LotteryTicket> selectedTickets = new ArrayList<LotteryTicket>();
    public Account account;
    /**
     * These totals are derived: recalculate overwrites them after every selection change, so any
     * value set from outside lasts only until then.
     */
    public float totalPrice = 0;
    public int quarterTicketCount = 0;
    public int halfTicketCount = 0;
    public int fullTicketCount = 0;

    private CouponListener listener;

    // Singleton
    private static LotteryCart instance;

    /**
     * The instance is created lazily on first use and kept for the process, so the selection
     * survives leaving and reopening a screen.
     */
    public static LotteryCart getInstance() {
        if (instance == null) {
            instance = new LotteryCart();
        }
        return instance;
    }

    public void setListener(CouponListener listener) {
        this.listener = listener;
    }

    public boolean isSelected(LotteryTicket ticket) {
        return selectedTickets.contains(ticket);
    }

    /**
     * remove returns false when the ticket was absent, so one call either drops the ticket or adds
     * it. Matching follows LotteryTicket.equals.
     */
    public void toggleTicket(LotteryTicket ticket) {
        if (!selectedTickets.remove(ticket)) {
            selectedTickets.add(ticket);
        }
        recalculate();
    }

    public void clearSelection() {
        selectedTickets.clear();
        recalculate();
    }

    /**
     * account, program and BetRepository.currentMember must be non-null here.
     */
    public ArrayList<ServiceMemberLotteryTickets> toServiceTickets() {
        // Returns an empty list when nothing is selected. Items follow the selection order.
        ArrayList<ServiceMemberLotteryTickets> list = new ArrayList<ServiceMemberLotteryTickets>();
        for (LotteryTicket ticket : selectedTickets) {
            ServiceMemberLotteryTickets item = new ServiceMemberLotteryTickets();
            item.AccountId = account.AccountId;
            item.ProgramId = program.ProgramId;
            item.IntegrationId = ticket.IntegrationId;
            item.TicketType = ticket.TicketType;
            item.Price = ticket.Price;
            item.SourceId = AppGlobals.sourceId;
            item.PlatformId = AppGlobals.platformId;
            item.MemberId = BetRepository.currentMember.MemberId;
            list.add(item);
        }
        return list;
    }

    /**
     * The totals are rebuilt from zero rather than adjusted, so they always match the current
     * list. Example: prices 10, 5 and 2.5 with types 2, 1 and 0 give totalPrice 17.5 and one
     * ticket of each kind.
     */
    private void recalculate() {
        totalPrice = 0;
        quarterTicketCount = 0;
        halfTicketCount = 0;
        fullTicketCount = 0;
        for (LotteryTicket ticket : selectedTickets) {
            totalPrice += ticket.Price;
            // Any type other than 2 or 1 counts as a quarter ticket.
            if (ticket.TicketType == 2)
                fullTicketCount++;
            else if (ticket.TicketType == 1)
                halfTicketCount++;
            else
                quarterTicketCount++;
        }
        // The screens set the listener on resume; a selection cleared before that has no one to tell.
        if (listener != null) {
            listener.onCouponChanged();
        }
    }
}
