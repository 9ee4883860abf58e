/*
 * A clickable summary of the current bet coupon. It inflates my_coupon_btn into itself, shows the
 * size of CouponManager.couponBets and the CouponManager.calculateMaxOdd value, and opens
 * ConfirmBetCouponActivity when tapped. The values are drawn once during construction. After
 * setOnCouponChangeListener registers this view with CouponManager, each coupon change is
 * forwarded to the given listener and then the values are redrawn.
 */
package com.elsavo.androidNew.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsavo.androidNew.R;
import com.elsavo.androidNew.activity.ConfirmBetCouponActivity;
import com.elsavo.androidNew.listener.CouponListener;
import com.elsavo.androidNew.service.AppUtils;
import com.elsavo.androidNew.service.CouponManager;

public class MyCouponButton extends LinearLayout implements CouponListener {
	
	private CouponListener couponChangeListener;
	
	private TextView totalRatioView;
	private TextView eventNumberView;
	private TextView actionLabel;
	
	private TextView eventNumberLabel;
	private TextView totalRatioLabel;

	public MyCouponButton(Context context, AttributeSet attrs){
		super(context, attrs); 	
		initView(context);
	}

	public MyCouponButton(Context context) {
		super(context);
		initView(context);
	}
	
	/**
	 * Both constructors call this. The views must be looked up before refreshValues runs at the
	 * end, because it writes into them.
	 */
	public void initView(Context context){
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.my_coupon_btn, this, true);
		totalRatioView = (TextView)view.findViewById(R.id.txtTotalRatio);
		eventNumberView = (TextView)view.findViewById(R.id.txtEventNumber);
		actionLabel = (TextView)view.findViewById(R.id.lblAction);
		eventNumberLabel = (TextView)view.findViewById(R.id.lblEventNumber);
		totalRatioLabel = (TextView)view.findViewById(R.id.lblTotalRatio);
		
		this.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    AppUtils.startActivity(ConfirmBetCouponActivity.class, null);
			}
		});	
		
		eventNumberLabel.setText("Maç Sayısı:");
		totalRatioLabel.setText("Toplam Oran:");		
		refreshValues();	
	}
	
	/**
	 * Registers this view with CouponManager so coupon changes arrive through onCouponChanged. The given
	 * listener is then notified of each change.
	 */
	public void setOnCouponChangeListener(CouponListener couponChangeListener){
		CouponManager.setListener(this);
		this.couponChangeListener = couponChangeListener;
	}	
	
	/**
	 * Reads the shared CouponManager state directly, so the button shows whatever the coupon holds
	 * at the moment of the call.
	 */
	private void refreshValues(){		
		eventNumberView.setText(Integer.toString(CouponManager.couponBets.size()));
		totalRatioView.setText(AppUtils.formatMoney(CouponManager.calculateMaxOdd()));
	}

	/**
	 * The forward and the redraw both happen only when a listener is set. With none, coupon
	 * changes leave the shown count and odd as they were.
	 */
	@Override
	public void onCouponChanged() {
		if(couponChangeListener != null){
			couponChangeListener.onCouponChanged();
			refreshValues();
		}
	}

	@Override
	public void onSystemsReady() {}

}
