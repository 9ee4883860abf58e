/*
 * Shows a predefined coupon with an optional author avatar and name, its price, its maximum prize,
 * and play and share buttons. createView stores the views in a CouponRowHolder in the view tag;
 * bindView reads them back, fills the texts and sets the listeners. Play asks for confirmation,
 * then replaces the CouponManager slip with the coupon's details. Share passes this row's position
 * to the current PreDefinedCouponsActivity.
 */
package com.elsavo.androidNew.adapters;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.elsavo.androidNew.AppGlobals;
import com.elsavo.androidNew.MyApplication;
import com.elsavo.androidNew.R;
import com.elsavo.androidNew.activity.PreDefinedCouponsActivity;
import com.elsavo.androidNew.adapter.AdapterItem;
import com.elsavo.androidNew.models.PredefinedCoupon;
import com.elsavo.androidNew.service.AppUtils;
import com.elsavo.androidNew.service.BaseCallbacks;
import com.elsavo.androidNew.service.CouponManager;
import com.elsavo.androidNew.ui.dialog.ConfirmDialog;

public class PredefinedCouponRow extends AdapterItem {
	public PredefinedCoupon coupon;
	CouponRowHolder holder;
	
	public PredefinedCouponRow(PredefinedCoupon coupon) {
		super();
		this.coupon = coupon;
		this.layoutRes = R.layout.predefined_coupon_row;
	}

	@Override
	public View createView(LayoutInflater inflater, ViewGroup parent) {
		View convertView = super.createView(inflater, parent);
		
		holder = new CouponRowHolder();
		holder.playButton = (Button) convertView.findViewById(R.id.btnPlay);
		holder.shareButton = (ImageButton) convertView.findViewById(R.id.btnShare);
		holder.avatarLayout = (RelativeLayout) convertView.findViewById(R.id.lytAvatar);
		holder.avatarImage = (ImageView) convertView.findViewById(R.id.imgAvatar);
		holder.nameText = (TextView) convertView.findViewById(R.id.txtName);
		holder.priceText = (TextView) convertView.findViewById(R.id.txtPrice);
		holder.maxPrizeText = (TextView) convertView.findViewById(R.id.txtMaxPrize);
		
		convertView.setTag(holder);
		
		return convertView;
	}
	
	@Override
	public void bindView(View convertView) {
		
		holder = (CouponRowHolder)convertView.getTag();
		
		// An AuthorId above zero shows the avatar and labels the coupon with the author and type;
		// otherwise only the type name shows.
		if (coupon.AuthorId > 0) {
			holder.avatarLayout.setVisibility(View.VISIBLE);
			// Clears the old bitmap first, or a recycled view would show the previous row's avatar
			// until the load finishes.
			holder.avatarImage.setImageBitmap(null);
			// For AuthorId 42 the URL is couponImageBaseUrl followed by 42.jpg.
			String url = AppGlobals.couponImageBaseUrl + coupon.AuthorId + ".jpg";
			ImageLoader.getInstance().displayImage(url, holder.avatarImage, new com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					holder.avatarImage.setImageBitmap(loadedImage);
				}
			});
			holder.nameText.setText(coupon.AuthorName + " - " + coupon.TypeName);
		} else {
			holder.avatarLayout.setVisibility(View.GONE);
			holder.nameText.setText(coupon.TypeName);
		}
		
		holder.priceText.setText(AppUtils.formatNumber(coupon.Price) + " TL ile ");
		holder.maxPrizeText.setText(AppUtils.formatMoney(coupon.MaxPrize) + " TL Kazanın");
		
		//Listeners
		holder.playButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Asks first because addToBetSlip starts with CouponManager.clear, which drops
				// whatever is already on the slip.
				ConfirmDialog confirmDialog = new ConfirmDialog(MyApplication.getCurrentActivity(), null, MyApplication.getCurrentActivity().getString(R.string.confirm_remove_coupon_events), true, new BaseCallbacks() {
					@Override
					public void onConfirm() {
						super.onConfirm();
						addToBetSlip();
					}
					
					@Override
					public void onCancel() {
						super.onCancel();
					}
				});
				confirmDialog.show();
			}
		});
		
		// The current activity must be a PreDefinedCouponsActivity, or the cast in this handler
		// throws.
		holder.shareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((PreDefinedCouponsActivity)MyApplication.getCurrentActivity()).shareCoupon(position);
			}
		});
		
	}
	
	/**
	 * Empty Details leaves the slip cleared. Otherwise the multiplier and combinations come from
	 * the first detail and every detail's odd is added. selectSystems runs last with the banko
	 * count, so three details with one banko give bankoCount 1.
	 */
	final void addToBetSlip() {
		CouponManager.clear();
		if (coupon.Details.length > 0) {
			CouponManager.multiplier = coupon.Details[0].Multiply;
			int bankoCount = 0;
			for (int i = 0; i < coupon.Details.length; i++) {
				CouponManager.addOdd(coupon.Details[i].getBet(), coupon.Details[i].Odd);
				if (coupon.Details[i].getBet().Banko) {
					bankoCount++;
				}
			}
			CouponManager.selectSystems(coupon.Details[0].Combinations, bankoCount);
		}
	}
}
