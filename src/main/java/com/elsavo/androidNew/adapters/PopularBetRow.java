/*
 * Shows a popular bet as a list row with its code, name, closing time, MBC box, league, market,
 * player count, odd button and a handicap label. createView looks up the views once into a
 * PopularBetHolder kept in the view tag, and bindView fills them from the PopularBet. Header and
 * MBC box colours are colour strings from arrays in the current activity's resources. For
 * basketball, the handicap labels depend on the market type. Other sports use
 * AppUtils.formatHandicap.
 */
package com.elsavo.androidNew.adapters;

import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsavo.androidNew.AppGlobals;
import com.elsavo.androidNew.MyApplication;
import com.elsavo.androidNew.R;
import com.elsavo.androidNew.codes.MarketType;
import com.elsavo.androidNew.codes.SportType;
import com.elsavo.androidNew.models.PopularBet;
import com.elsavo.androidNew.service.AppUtils;
import com.elsavo.androidNew.ui.view.BetDetailOddButton;

import java.text.SimpleDateFormat;

public class PopularBetRow extends ListItemBase {
	private PopularBet bet;
	private PopularBetHolder holder;
	
	public PopularBetRow(PopularBet bet) {
		this.bet = bet;
		this.layoutRes = R.layout.bet_list_popular_row;
	}
	
	@Override
	public View createView(LayoutInflater inflater, ViewGroup parent) {
		View convertView = super.createView(inflater, parent);
		
		holder = new PopularBetHolder();
		holder.headerLayout = (LinearLayout) convertView.findViewById(R.id.lytBetHeader);
		holder.handicapHText = (TextView) convertView.findViewById(R.id.txtHandicapH);
		holder.handicapAText = (TextView) convertView.findViewById(R.id.txtHandicapA);
		holder.betCodeText = (TextView) convertView.findViewById(R.id.txtBetCode);
		holder.betNameText = (TextView) convertView.findViewById(R.id.txtBetName);
		holder.hourText = (TextView) convertView.findViewById(R.id.txtHour);
		holder.mbsText = (TextView) convertView.findViewById(R.id.txtMbs);
		holder.leagueText = (TextView) convertView.findViewById(R.id.txtLeagueShortName);
		holder.gameTypeText = (TextView) convertView.findViewById(R.id.txtGameType);
		holder.playerNumberText = (TextView) convertView.findViewById(R.id.txtPlayerNumber);
		holder.oddButton = (BetDetailOddButton) convertView.findViewById(R.id.btnOdd);
		
		// Caps the name's width at AppGlobals.screenWidth less dpToPx(180); PredefinedBetRow uses
		// 170.
		holder.betNameText.setMaxWidth(AppGlobals.screenWidth - AppUtils.dpToPx(180));
		
		convertView.setTag(holder);
		
		return convertView;
	}
	
	@Override
	public void bindView(View convertView) {
		
		holder = (PopularBetHolder)convertView.getTag();
		// Entry 3 of mbc_row_colors is the default header colour, and only MBC 1 replaces it;
		// Color.parseColor throws on a malformed colour string.
		holder.headerLayout.setBackgroundColor(Color.parseColor(MyApplication.getCurrentActivity().getResources().getStringArray(R.array.mbc_row_colors)[3]));
		
		// MBC n picks box colour n-1: for MBC 3 the box gets mbc_box_colors[2] and the header
		// keeps mbc_row_colors[3]. Values outside 1 to 4 set no box colour.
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
		
		holder.gameTypeText.setText(bet.PopularOdd.GameTypeShortName);
		
		// player_count is a format string filled with TotalMemberCount, then parsed as HTML so any
		// markup in it is rendered.
		String playerCountText = String.format(holder.playerNumberText.getContext().getString(R.string.player_count), bet.TotalMemberCount);
		holder.playerNumberText.setText(Html.fromHtml(playerCountText));
		
		holder.oddButton.setOdd(bet.getBet(), bet.PopularOdd);
		
		// A label left empty hides its view, so basketball market types not listed below hide both
		// labels.
		if(bet.BetTypeId == SportType.BASKETBALL.getCode()) {
			String awayHandicapText = "";
			String homeHandicapText = "";
			
			//AU2.5  Hndcp=Limit
			if(bet.GameTypeId == MarketType.AU25.getValue()) {
				// Only the away side is labelled here: a Limit of 160.5 gives (L: 160.5).
				awayHandicapText = "(L: " + bet.Limit + ")";
			}
			//IYMS  Hndcp=F.Half/Full
			else if(bet.GameTypeId == MarketType.IYMS.getValue()) {
				// Home is checked first; with integer HomeFH 3 and HandicapH 5 the home label
				// reads (3/ 5h).
				if(bet.HandicapH > 0)
					homeHandicapText = "(" + bet.HomeFH + "/ " + bet.HandicapH + "h)";
				else if(bet.HandicapA > 0)
					awayHandicapText = "(" + bet.VisitorFH + "/ " + bet.HandicapA + "h)";
			}
			//IY  Hndcp=F.Half
			else if(bet.GameTypeId == MarketType.IY.getValue()) {
				// Here the first-half values choose the side, not HandicapH or HandicapA.
				if(bet.HomeFH > 0)
					homeHandicapText = "(" + bet.HomeFH + "h)";
				else if(bet.VisitorFH > 0)
					awayHandicapText = "(" + bet.VisitorFH + "h)";
			}
			//MS  Hndcp=Full
			else if(bet.GameTypeId == MarketType.MS.getValue()) {
				if(bet.HandicapH > 0)
					homeHandicapText = "(" + bet.HandicapH + "h)";
				else if(bet.HandicapA > 0)
					awayHandicapText = "(" + bet.HandicapA + "h)";
			}
			
			if(!homeHandicapText.isEmpty()) {
				holder.handicapHText.setText(homeHandicapText);
				holder.handicapHText.setVisibility(View.VISIBLE);
			} else
				holder.handicapHText.setVisibility(View.GONE);
			
			if(!awayHandicapText.isEmpty()) {
				holder.handicapAText.setText(awayHandicapText);
				holder.handicapAText.setVisibility(View.VISIBLE);
			} else
				holder.handicapAText.setVisibility(View.GONE);
			
		}
		else {
			// Shows formatHandicap of the whole bet on the side whose handicap is positive, home
			// first; when neither is positive, both labels are hidden.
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
}
