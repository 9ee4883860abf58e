/*
 * Shows a coupon's number and a date above that coupon's events, both taken from the one event
 * given.
 */
package com.elsavo.androidNew.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elsavo.androidNew.R;
import com.elsavo.androidNew.models.MemberCouponEvent;

import java.text.SimpleDateFormat;

public class MemberCouponHeaderRow extends ListItemBase{

	private MemberCouponEvent event;
	
	public MemberCouponHeaderHolder holder;
	
	public MemberCouponHeaderRow(MemberCouponEvent event) {
		
		this.event = event;
		this.layoutRes = R.layout.member_coupon_header_row;
		
	}

	@Override
	public View createView(LayoutInflater inflater, ViewGroup parent) {

		View view = super.createView(inflater, parent);
		
		holder = new MemberCouponHeaderHolder();
		holder.couponNo = (TextView)view.findViewById(R.id.txtCouponNo);
		holder.couponDate = (TextView)view.findViewById(R.id.txtCouponDate);

		view.setTag(holder);

        return view;

	}

	@Override
	public void bindView(View view) {
		holder = (MemberCouponHeaderHolder)view.getTag();
		// The coupon number comes from the event's IntegrationId, and the date comes from its
		// CloseDate rather than the coupon's creation date.
		holder.couponNo.setText(event.IntegrationId);
		// SimpleDateFormat still prints the full year for three y letters, e.g. 05.03.2024 14:30,
		// using the default time zone.
		SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd.MM.yyy HH:mm");
		holder.couponDate.setText(dateTimeFormat.format(event.CloseDate));
	}

}
