/*
 * Shows up to two lottery tickets side by side in one list row and ties them to the shared
 * LotteryCart singleton. bindView shows each ticket's IntegrationId and hides the slot of a null
 * ticket. It marks a slot selected when the cart holds that ticket. Tapping a slot calls
 * toggleTicket on the cart, and the selected look comes from the cart at bind time.
 */
package com.elsavo.androidNew.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elsavo.androidNew.R;
import com.elsavo.androidNew.adapter.AdapterItem;
import com.elsavo.androidNew.models.LotteryTicket;
import com.elsavo.androidNew.service.LotteryCart;

public class LotteryTicketRow extends AdapterItem {

    public LotteryTicketViewHolder viewHolder;
    /**
     * Either ticket may be null; bindView then hides that ticket's slot.
     */
    LotteryTicket firstTicket;
    LotteryTicket secondTicket;

    public LotteryTicketRow(LotteryTicket firstTicket, LotteryTicket secondTicket) {
        this.firstTicket = firstTicket;
        this.secondTicket = secondTicket;
        layoutRes = R.layout.lottery_list_row;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup root) {
        final View view = super.createView(inflater, root);

        viewHolder = new LotteryTicketViewHolder();
        viewHolder.ticket1View = (TextView) view.findViewById(R.id.txtTicket1);
        viewHolder.ticket2View = (TextView) view.findViewById(R.id.txtTicket2);
        viewHolder.ticket1Layout = (RelativeLayout) view.findViewById(R.id.lytTicket1);
        viewHolder.ticket2Layout = (RelativeLayout) view.findViewById(R.id.lytTicket2);

        view.setTag(viewHolder);

        return view;
    }

    @Override
    public void bindView(View bindingView) {
        viewHolder = (LotteryTicketViewHolder) bindingView.getTag();

        if (firstTicket != null) {
            viewHolder.ticket1Layout.setVisibility(View.VISIBLE);
            viewHolder.ticket1View.setText(firstTicket.IntegrationId);
            // Selection is read from the cart on every bind, so a redraw after toggling shows the
            // cart's current contents.
            viewHolder.ticket1Layout.setSelected(LotteryCart.getInstance().isSelected(firstTicket));
        }
        else {
            // The slot is hidden with GONE, and a GONE view receives no taps, so its click
            // listener below is not reachable.
            viewHolder.ticket1Layout.setVisibility(View.GONE);
        }

        if (secondTicket != null) {
            viewHolder.ticket2Layout.setVisibility(View.VISIBLE);
            viewHolder.ticket2View.setText(secondTicket.IntegrationId);
            viewHolder.ticket2Layout.setSelected(LotteryCart.getInstance().isSelected(secondTicket));
        }
        else {
            viewHolder.ticket2Layout.setVisibility(View.GONE);
        }


        // Listeners are reattached on each bind so a reused view toggles this row's tickets, not
        // those of the row it showed before.
        viewHolder.ticket1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LotteryCart.getInstance().toggleTicket(firstTicket);
            }
        });

        viewHolder.ticket2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LotteryCart.getInstance().toggleTicket(secondTicket);
            }
        });
    }
}
