/*
 * Lists the LotteryCart tickets of one ticket type, two per row, in a list backed by an
 * ItemAdapter that has the LayoutRow and LotteryTicketRow item types registered. onCreateView
 * builds the list, hides the not-found layout and fills the rows through refreshTickets. Callers
 * can run refreshTickets again after changing ticketType or the cart. refreshAdapter only redraws
 * the rows that already exist.
 */
package com.elsavo.androidNew.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elsavo.androidNew.R;
import com.elsavo.androidNew.adapter.ItemAdapter;
import com.elsavo.androidNew.adapters.LayoutRow;
import com.elsavo.androidNew.adapters.LotteryTicketRow;
import com.elsavo.androidNew.models.LotteryTicket;
import com.elsavo.androidNew.service.LotteryCart;

import java.util.ArrayList;

public class LotteryFragment extends BaseFragment{
	/**
	 * Ticket type to show; refreshTickets has its own message for types 0, 1 and 2.
	 */
	public int ticketType = 0;
	
	private ListView listView;
	private LinearLayout notFoundLayout;
	private TextView messageView;
	private ItemAdapter adapter;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.f_lottery, container, false);
		
		notFoundLayout = (LinearLayout) view.findViewById(R.id.lytNotFound);
		messageView = (TextView) view.findViewById(R.id.txtTicketNotFound);
		
		listView = (ListView) view.findViewById(R.id.listView);
		adapter = new ItemAdapter(getActivity(), android.R.layout.simple_list_item_1 );
		adapter.registerItemType(LayoutRow.class);
		adapter.registerItemType(LotteryTicketRow.class);
		
		listView.setAdapter(adapter);
		
		notFoundLayout.setVisibility(View.GONE);
		
		refreshTickets();
		
		return view;
	}
	
	public void refreshTickets(){
		// adapter is null until onCreateView has run, so earlier calls do nothing.
		if (adapter != null) {
			adapter.clear();
			
			if (LotteryCart.getInstance().tickets != null && LotteryCart.getInstance().tickets.size() > 0) {
				// tickets of the selected type are shown two per row
				ArrayList<LotteryTicket> ticketsRow = new ArrayList<LotteryTicket> ();
				
				// Example: cart types [0, 1, 0, 0] with ticketType 0 give one row of the first and
				// third tickets, and the fourth is left for the trailing row below. The size check
				// runs after every cart entry, so each pair becomes a row as soon as it is
				// complete.
				for (int i = 0; i < LotteryCart.getInstance().tickets.size(); i++) {
					if (LotteryCart.getInstance().tickets.get(i).TicketType == ticketType) {
						ticketsRow.add(LotteryCart.getInstance().tickets.get(i));
					}
						if (ticketsRow.size() == 2) {
							adapter.addItem(new LotteryTicketRow(ticketsRow.get(0), ticketsRow.get(1)));
							ticketsRow.clear();
						}
				}
				
				// An odd count leaves one ticket over, which becomes a row with a null second
				// ticket.
				if (ticketsRow.size() > 0){
					LotteryTicket ticket1 = ticketsRow.get(0);
					LotteryTicket ticket2 = ticketsRow.size() > 1 ? ticketsRow.get(1) : null;
					
					adapter.addItem(new LotteryTicketRow(ticket1, ticket2));
				}
				
				// A null first item is treated as no matching rows. Types 0, 1 and 2 each show
				// their own message, and any other type shows none.
				if (adapter.getItemAt(0) == null) {
					if (ticketType == 2) {
						
						showMessage("TAM B\u0130LETLER T\u00dcKENM\u0130\u015eT\u0130R");
					} else if  (ticketType == 1) {
						showMessage("YARIM B\u0130LETLER T\u00dcKENM\u0130\u015eT\u0130R");
					} else if  (ticketType == 0) {
						showMessage("\u00c7EYREK B\u0130LETLER T\u00dcKENM\u0130\u015eT\u0130R");
					}
				} else {
					notFoundLayout.setVisibility(View.GONE);
				}
			}
		}
	}
	
	private void showMessage(String message){
		notFoundLayout.setVisibility(View.VISIBLE);
		messageView.setText(message);
	}
	
	public void refreshAdapter(){
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
}
