/*
 * Keeps a coupon row's buttons, avatar and texts, looked up once and stored in the row view's tag.
 */
package com.elsavo.androidNew.adapters;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class CouponRowHolder {
	Button playButton;
	ImageButton shareButton;
	RelativeLayout avatarLayout;
	ImageView avatarImage;
	TextView nameText;
	TextView priceText;
	TextView maxPrizeText;
}
