/*
 * Shows one bet of a predefined coupon as a list row. createView looks up the views once into a
 * PredefinedBetHolder kept in the view tag and caps the name width. bindView fills them from the
 * PredefinedBet: header and MBC box colours from resource colour arrays, then code, name, closing
 * time, MBC and league. It also sets the market short name and the odd button from bet.Odd, and a
 * handicap label on at most one side.
 */
package com.elsavo.androidNew.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsavo.androidNew.AppGlobals;
import com.elsavo.androidNew.MyApplication;
import com.elsavo.androidNew.R;
import com.elsavo.androidNew.models.PredefinedBet;
import com.elsavo.androidNew.service.AppUtils;
import com.elsavo.androidNew.ui.view.BetDetailOddButton;

import java.text.SimpleDateFormat;

public class PredefinedBetRow extends ListItemBase {
	private PredefinedBet bet;
	/**
	 * Public, and reassigned from the view tag on every bind, so it refers to the views bound
	 * last.
	 */
	public PredefinedBetHolder holder;
	
	public PredefinedBetRow(PredefinedBet bet) {
		this.bet = bet;
		this.layoutRes = R.layout.predefined_coupon_bet_row;
	}
	
	@Override
	public View createView(LayoutInflater inflater, ViewGroup parent) {
		View convertView = super.createView(inflater, parent);
		
		holder = new PredefinedBetHolder();
		holder.headerLayout = (LinearLayout) convertView.findViewById(R.id.lytBetHeader);
		holder.handicapHText = (TextView) convertView.findViewById(R.id.txtHandicapH);
		holder.handicapAText = (TextView) convertView.findViewById(R.id.txtHandicapA);
		holder.betCodeText = (TextView) convertView.findViewById(R.id.txtBetCode);
		holder.betNameText = (TextView) convertView.findViewById(R.id.txtBetName);
		holder.hourText = (TextView) convertView.findViewById(R.id.txtHour);
		holder.mbsText = (TextView) convertView.findViewById(R.id.txtMbs);
		holder.leagueText = (TextView) convertView.findViewById(R.id.txtLeagueShortName);
		holder.gameTypeText = (TextView) convertView.findViewById(R.id.txtGameType);
		holder.oddButton = (BetDetailOddButton) convertView.findViewById(R.id.btnOdd);
		
		// Name width is capped at screenWidth less dpToPx(170), which is 10 dp more room than
		// PopularBetRow gives.
		holder.betNameText.setMaxWidth(AppGlobals.screenWidth - AppUtils.dpToPx(170));
		
		convertView.setTag(holder);
		
		return convertView;
	}
	
	@Override
	public void bindView(View convertView) {
		
		holder = (PredefinedBetHolder)convertView.getTag();
		// The header starts at mbc_row_colors[3], and only MBC 1 changes it to entry 0. MBC 2 to 4
		// colour only the box, with entry MBC-1: MBC 4 uses mbc_box_colors[3].
		holder.headerLayout.setBackgroundColor(Color.parseColor(MyApplication.getCurrentActivity().getResources().getStringArray(R.array.mbc_row_colors)[3]));
		
		if (bet.MBC == 1) {
			holder.headerLayout.setBackgroundColor(Color.parseColor(MyApplication.getCurrentActivity().getResources().getStringArray(R.array.mbc_row_colors)[0]));
			holder.mbsText.setBackgroundColor(Color.parseColor(MyApplication.getCurrentActivity().getResources().getStringArray(R.array.mbc_box_colors)[0]));
		} else if (bet.MBC == 2) {
			holder.mbsText.setBackgroundColor(Color.parseColor(MyApplication.getCurrentActivity().getResources().getStringArray(R.array.mbc_box_colors)[1]));
		} else if (bet.MBC == 3) {
			holder.mbsText.setBackgroundColor(Color.parseColor(MyApplication.getCurrentActivity().getResources().getStringArray(R.array.mbc_box_colors)[2]));
		} else if (bet.MBC == 4) {
			holder.mbsText.setBackgroundColor(Color.parseColor(MyApplication.getCurrentActivity().getResources().getStringArray(R.array.mbc_box_colors)[3]));
		}
		
		holder.betCodeText.setText(Integer.toString(bet.Code));
		
		holder.betNameText.setText(bet.BetName);
		
		// A 24-hour time followed by the abbreviated weekday, in the default locale.
		SimpleDateFormat format = new SimpleDateFormat("HH:mm EEE");
		holder.hourText.setText(format.format(bet.BetCloseDate));
		
		holder.mbsText.setText(Integer.toString(bet.MBC));
		
		holder.leagueText.setText(bet.LeagueShortName);
		
		// The market name and the odd button both read bet.Odd, so it must be non-null here.
		holder.gameTypeText.setText(bet.Odd.GameTypeShortName);
		
		holder.oddButton.setOdd(bet.getBet(), bet.Odd);
		
		// HandicapH is checked first, so a bet with both handicaps positive shows only the home
		// label.
		if (bet.HandicapH > 0) {
			holder.handicapHText.setText(AppUtils.formatHandicap(bet.getBet()));
			holder.handicapHText.setVisibility(View.VISIBLE);
			holder.handicapAText.setVisibility(View.GONE);
		} else if (bet.HandicapA > 0) {
			holder.handicapAText.setText(AppUtils.formatHandicap(bet.getBet()));
			holder.handicapHText.setVisibility(View.GONE);
			holder.handicapAText.setVisibility(View.VISIBLE);
		} else {
			holder.handicapHText.setVisibility(View.GONE);
			holder.handicapAText.setVisibility(View.GONE);
		}
		
	}
}
