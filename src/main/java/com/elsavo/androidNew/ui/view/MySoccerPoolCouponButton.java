/*
 * A summary button for the soccer pool slip. It reuses the my_coupon_btn layout with its own
 * labels and shows the column count and price of the SoccerPoolSlip singleton. It checks the slip
 * before opening ConfirmSoccerPoolCouponActivity. setOnCouponChangeListener makes this view the
 * slip's callback, and each slip change is forwarded to the stored listener before the values are
 * redrawn. The values are also drawn once at construction.
 */
package com.elsavo.androidNew.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elsavo.androidNew.MyApplication;
import com.elsavo.androidNew.R;
import com.elsavo.androidNew.activity.ConfirmSoccerPoolCouponActivity;
import com.elsavo.androidNew.listener.CouponListener;
import com.elsavo.androidNew.service.AppUtils;
import com.elsavo.androidNew.service.SoccerPoolSlip;

public class MySoccerPoolCouponButton  extends RelativeLayout implements CouponListener {
	private CouponListener couponChangeListener;
	private TextView totalRatioView;
	private TextView eventNumberView;
	private TextView actionLabel;
	private TextView eventNumberLabel;
	private TextView totalRatioLabel;
	private View rootView;
	
	public MySoccerPoolCouponButton(Context context, AttributeSet attrs){
		super(context, attrs); 	
		initView(context);
	}

	public MySoccerPoolCouponButton(Context context) {
		super(context);
		initView(context);
	}
	
	public void initView(Context context){
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = inflater.inflate(R.layout.my_coupon_btn, this, true);	
		
		totalRatioView = (TextView)rootView.findViewById(R.id.txtTotalRatio);
		eventNumberView = (TextView)rootView.findViewById(R.id.txtEventNumber);
		actionLabel = (TextView)rootView.findViewById(R.id.lblAction);
		eventNumberLabel = (TextView)rootView.findViewById(R.id.lblEventNumber);
		totalRatioLabel = (TextView)rootView.findViewById(R.id.lblTotalRatio);
		
		eventNumberLabel.setText("Kolon Sayısı:");
		totalRatioLabel.setText("Kupon Bedeli:");	
		
		// The checks run in a fixed order, and the first one that fails shows its dialog. A column
		// A, B or C that has a choice but is not complete blocks first; the column and price
		// limits are checked after that. A column with no choice at all is not treated as
		// incomplete.
		this.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				
				if(SoccerPoolSlip.getInstance().columnAHasChoice && !SoccerPoolSlip.getInstance().columnAComplete) {
					AppUtils.showDialog(MyApplication.getCurrentActivity(), null, "1. kolonu tamamlayınız.");
				}
				else if(SoccerPoolSlip.getInstance().columnBHasChoice && !SoccerPoolSlip.getInstance().columnBComplete) {
					AppUtils.showDialog(MyApplication.getCurrentActivity(), null, "2. kolonu tamamlayınız.");
				}
				else if(SoccerPoolSlip.getInstance().columnCHasChoice && !SoccerPoolSlip.getInstance().columnCComplete) {
					AppUtils.showDialog(MyApplication.getCurrentActivity(), null, "3. kolonu tamamlayınız.");
				}
				else if(SoccerPoolSlip.getInstance().columnCount <= SoccerPoolSlip.getInstance().maxColumns && !(SoccerPoolSlip.getInstance().price > SoccerPoolSlip.getInstance().maxPrice)) {
					AppUtils.startActivity(ConfirmSoccerPoolCouponActivity.class, null);
				}
				else 
					AppUtils.showDialog(MyApplication.getCurrentActivity(), null, "Bir kuponda en fazla 2500 kolon veya 625 TL'ye kadar oynanabilir!");
			}
		});	
		
		refreshValues();	
	}
	
	/**
	 * Registers this view as the slip's callback so slip changes reach onCouponChanged.
	 */
	public void setOnCouponChangeListener(CouponListener couponChangeListener){
		SoccerPoolSlip.getInstance().setCallback(this);
		this.couponChangeListener = couponChangeListener;
	}	
	
	/**
	 * Reads the singleton on every call, so the button reflects the slip's state at that moment.
	 */
	private void refreshValues(){		
		eventNumberView.setText(Integer.toString(SoccerPoolSlip.getInstance().columnCount));
		totalRatioView.setText(AppUtils.formatMoney(SoccerPoolSlip.getInstance().price));
	}

	/**
	 * Nothing is forwarded or redrawn until a listener has been set through
	 * setOnCouponChangeListener.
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
