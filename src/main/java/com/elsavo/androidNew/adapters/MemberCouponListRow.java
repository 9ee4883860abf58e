/*
 * Draws one coupon in the member's coupon list and routes its taps. createView caches the row's
 * views in a holder stored as the tag. In bindView, the coupon's CouponKind chooses the icon, type
 * label, cancel rule and detail screen, and its Status chooses the prize text, colour and status
 * icon. Taps open a detail activity, and the cancel button hands the coupon to the listener given
 * at construction.
 */
package com.elsavo.androidNew.adapters;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsavo.androidNew.AppGlobals;
import com.elsavo.androidNew.R;
import com.elsavo.androidNew.activity.CouponDetailActivity;
import com.elsavo.androidNew.activity.SoccerPoolCouponDetailActivity;
import com.elsavo.androidNew.fragment.CancelDialogHelper;
import com.elsavo.androidNew.models.MemberCoupon;
import com.elsavo.androidNew.service.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class MemberCouponListRow extends ListItemBase{

	MemberCoupon coupon;

	/**
	 * Receives cancel requests; when it is null, the cancel button does nothing.
	 */
	CancelDialogHelper listener;
	
	public MemberCouponListHolder holder;
	
	public MemberCouponListRow(MemberCoupon coupon, CancelDialogHelper listener) {
		
		this.coupon = coupon;
		this.listener = listener;
		
		this.layoutRes = R.layout.member_coupon_list_row;
		
	}

	@Override
	public View createView(LayoutInflater inflater, ViewGroup parent) {

		View view = super.createView(inflater, parent);
		
		holder = new MemberCouponListHolder();
		holder.container = (LinearLayout)view.findViewById(R.id.lytContainer);
		holder.icon = (ImageView)view.findViewById(R.id.imgIcon);
		holder.statusIcon = (ImageView)view.findViewById(R.id.imgStatusIcon);
		holder.date = (TextView)view.findViewById(R.id.txtDate);
		holder.hour = (TextView)view.findViewById(R.id.txtHour);
		holder.couponType = (TextView)view.findViewById(R.id.txtCouponType);
		holder.price = (TextView)view.findViewById(R.id.txtPrice);
		holder.prize = (TextView)view.findViewById(R.id.txtPrize);
		holder.couponNo = (TextView)view.findViewById(R.id.txtCouponNo);
		holder.cancelButton = (Button)view.findViewById(R.id.btnCancel);
		
		view.setTag(holder);

        return view;

	}

	@Override
	public void bindView(View view) {
		holder = (MemberCouponListHolder)view.getTag();
		
		holder.couponNo.setText(coupon.IntegrationId);
		
		// CreateDate is formatted twice, once as a date and once as a time, both in the default
		// time zone.
		SimpleDateFormat currentDateFormat = new SimpleDateFormat("dd.MM.yyyy");
		holder.date.setText(currentDateFormat.format(coupon.CreateDate));
		
		SimpleDateFormat currentHourFormat = new SimpleDateFormat("HH:mm");
		holder.hour.setText(currentHourFormat.format(coupon.CreateDate));
		
		
		// Kind 0 shows "Sistem" when CouponType is 2 and "Kombine" otherwise; kinds 1 and 3 each
		// get their own icon and fixed label.
		if(coupon.CouponKind == 0) {
			holder.couponType.setVisibility(View.VISIBLE);
			holder.icon.setImageResource(R.drawable.icon_mycoupons_iddaa);
			holder.couponType.setText(coupon.CouponType == 2 ? "Sistem" : "Kombine");
		} else if(coupon.CouponKind == 1) {
			holder.icon.setImageResource(R.drawable.icon_mycoupons_spottoto);
			holder.couponType.setText("Spor Toto");
		} else if(coupon.CouponKind == 3) {
			holder.icon.setImageResource(R.drawable.icon_mycoupons_mp);
			holder.couponType.setText("Milli Piyango");
		}

		holder.price.setText(coupon.Price+" TL");
		
		if (coupon.CouponKind==1) {
			
			// cancellable only while waiting and within ten minutes of creation (server time)
			Calendar now = Calendar.getInstance();
			// Uses server time rather than the device clock, so the device's own clock setting
			// does not move the ten-minute window.
			now.setTime(AppGlobals.getServerTime());
			Calendar createdTime = Calendar.getInstance();
			createdTime.setTime(coupon.CreateDate);
			createdTime.add(Calendar.SECOND, 10*60);
			
			// before() is strict: for a coupon created at 12:00:00, the button shows at 12:09:59
			// server time and hides from 12:10:00 on, or hides at once if Status is not 0.
			if (coupon.Status==0 && now.before(createdTime)) {
				holder.cancelButton.setVisibility(View.VISIBLE);
				holder.statusIcon.setVisibility(View.GONE);
			} else {
				holder.cancelButton.setVisibility(View.GONE);
				holder.statusIcon.setVisibility(View.VISIBLE);
			}
			
		} else if (coupon.CouponKind==0) {
			
			// Kind 0 relies on the CancelStatus flag instead of a time window.
			if(coupon.CancelStatus == 1 && coupon.Status == 0){
				holder.cancelButton.setVisibility(View.VISIBLE);
				holder.statusIcon.setVisibility(View.GONE);
			} else {
				holder.cancelButton.setVisibility(View.GONE);
				holder.statusIcon.setVisibility(View.VISIBLE);
			}
			
		} else {
			// Other kinds never show the cancel button. In every branch, only one of the cancel
			// button and the status icon is shown.
			holder.cancelButton.setVisibility(View.GONE);
			holder.statusIcon.setVisibility(View.VISIBLE);
		}
		
		// Kind 0 shows MaxPrize while waiting or lost (Status 0 or 2) and Prize otherwise. Other
		// kinds show Prize when Status is 1, otherwise MaxPrize if it is above zero, otherwise
		// "--".
		if(coupon.CouponKind == 0) {
			if (coupon.Status == 0 || coupon.Status == 2) {
				holder.prize.setText(AppUtils.formatMoney(coupon.MaxPrize)+" TL");
			} else {
				holder.prize.setText(coupon.Prize+" TL");
			}
		} else {
			if (coupon.Status == 1) {
				holder.prize.setText(coupon.Prize+" TL");
			} else {
				if (coupon.MaxPrize > 0) {
					holder.prize.setText(AppUtils.formatMoney(coupon.MaxPrize)+" TL");
				} else {
					holder.prize.setText("--");
				}
			}
		}
		
		// Status 1 and Status 2 each set their own prize colour and icon; every other status uses
		// the waiting colour and icon.
		if (coupon.Status==1) {
			holder.prize.setTextColor(Color.parseColor("#018642"));
			holder.statusIcon.setImageResource(R.drawable.icon_coupon_status_won);
		} else if (coupon.Status==2){
			holder.prize.setTextColor(Color.parseColor("#d31010"));
			holder.statusIcon.setImageResource(R.drawable.icon_coupon_status_lost);
		} else {
			holder.prize.setTextColor(Color.parseColor("#e38d00"));
			holder.statusIcon.setImageResource(R.drawable.icon_coupon_status_waiting);
		}
		
		// Listeners are set on every bind so that a recycled view acts on this row's coupon. Only
		// kinds 0 and 1 open a detail screen, and each passes the coupon id under the key "Id".
		holder.container.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(coupon.CouponKind == 1) {
					Bundle bundle = new Bundle();
					bundle.putString("Id", coupon.CouponId);
					AppUtils.startActivity(SoccerPoolCouponDetailActivity.class, bundle);
				} else if(coupon.CouponKind == 0) {
					Bundle bundle = new Bundle();
					bundle.putString("Id", coupon.CouponId);
					AppUtils.startActivity(CouponDetailActivity.class, bundle);
				}
				
			}
		});
		
		holder.cancelButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (listener!=null){
					listener.showCancelDialog(coupon);
				}
			}
		});

	}

}
