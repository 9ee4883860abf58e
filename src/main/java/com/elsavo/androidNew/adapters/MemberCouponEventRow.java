/*
 * Draws one event of a member's coupon as a read-only list row. The constructor keeps the event
 * and picks the row layout. createView inflates that layout, looks up every child into a
 * MemberCouponEventHolder and stores the holder as the view's tag. bindView takes the holder back
 * from the tag and fills it from the event. Because bindView may run on a view that was made for
 * another event, several views are reset first, such as the header colour and both separators,
 * before this event's values are applied.
 */
package com.elsavo.androidNew.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsavo.androidNew.AppGlobals;
import com.elsavo.androidNew.R;
import com.elsavo.androidNew.models.MemberCouponEvent;
import com.elsavo.androidNew.models.Odd;
import com.elsavo.androidNew.service.AppUtils;
import com.elsavo.androidNew.ui.view.BetDetailOddButton;

import java.text.SimpleDateFormat;

public class MemberCouponEventRow extends ListItemBase{

	/**
	 * Source of every value shown; bindView also writes "0" back into its final score fields when
	 * they are missing.
	 */
	private MemberCouponEvent event;
	
	/**
	 * Set in createView and set again from the view tag on each bind, so it points at the holder
	 * of the view handled last.
	 */
	public MemberCouponEventHolder holder;
	
	public MemberCouponEventRow(MemberCouponEvent event) {
		
		this.event = event;
		
		layoutRes = R.layout.member_coupon_events_row;
		
	}
	

	@Override
	public View createView(LayoutInflater inflater, ViewGroup parent) {

		View view = super.createView(inflater, parent);
		
		holder = new MemberCouponEventHolder();
		
		holder.header = (LinearLayout)view.findViewById(R.id.lytBetHeader);
        holder.handicapHome = (TextView)view.findViewById(R.id.txtHandicapH);
        holder.handicapAway = (TextView)view.findViewById(R.id.txtHandicapA);
		holder.betCode = (TextView)view.findViewById(R.id.txtBetCode);
		holder.betName = (TextView)view.findViewById(R.id.txtBetName);
		holder.hour = (TextView)view.findViewById(R.id.txtHour);
		holder.mbs = (TextView)view.findViewById(R.id.txtMbs);
		
		holder.firstHalfScore = (TextView)view.findViewById(R.id.txtFirstHalfScore);
		holder.homeScore = (TextView)view.findViewById(R.id.txtHomeScore);
		holder.awayScore = (TextView)view.findViewById(R.id.txtAwayScore);
		
		holder.separator1 = view.findViewById(R.id.vwSep1);
		holder.separator2 = view.findViewById(R.id.vwSep2);
		
		holder.statusIcon = (ImageView)view.findViewById(R.id.imgStatusIcon);

		// Caps the bet name width at the screen width minus 150 dp to leave room for the columns
		// beside it; if dpToPx(150) returns 450, a 1080 px screen gives 630 px.
		holder.betName.setMaxWidth(AppGlobals.screenWidth - AppUtils.dpToPx(150.0F));
		holder.gameType = (TextView)view.findViewById(R.id.txtGameType);

		holder.oddButton = (BetDetailOddButton)view.findViewById(R.id.btnOdd);

		holder.oddButton1 = (BetDetailOddButton)view.findViewById(R.id.btnOdd1);

        holder.bankoButton = (Button)view.findViewById(R.id.btnBanko);
        // The banko marker is drawn in its selected state, and it and both odd buttons are
        // disabled, so the row only shows the coupon and takes no edits.
        holder.bankoButton.setSelected(true);

        holder.bankoButton.setEnabled(false);
        holder.oddButton.setEnabled(false);
        holder.oddButton1.setEnabled(false);


		// bindView relies on this tag; a view not created here would fail the cast there.
		view.setTag(holder);

        return view;

	}

	@Override
	public void bindView(View view) {
		holder = (MemberCouponEventHolder)view.getTag();
		// The default header colour is set first, so a recycled row drops the colour that an MBC
		// value of 1 set for another event.
		holder.header.setBackgroundColor(Color.parseColor("#86cc82"));

        if(event.MBC == 1){
			holder.header.setBackgroundColor(Color.parseColor("#b13f35"));
            holder.mbs.setBackgroundColor(Color.parseColor("#891618"));
        }else if(event.MBC == 2){
            holder.mbs.setBackgroundColor(Color.parseColor("#E67461"));
        }else if(event.MBC == 3){
            holder.mbs.setBackgroundColor(Color.parseColor("#73acd1"));
        }else if(event.MBC == 4){
            holder.mbs.setBackgroundColor(Color.parseColor("#508bae"));
        }

		holder.betCode.setText(Integer.toString(event.Code));

		holder.betName.setText(event.BetName);
		
		// Formats with the device's default locale and time zone, giving a weekday abbreviation
		// followed by the 24-hour time.
		SimpleDateFormat currentHourFormat = new SimpleDateFormat("EEE HH:mm");
		holder.hour.setText(currentHourFormat.format(event.CloseDate));
		
		holder.mbs.setText(Integer.toString(event.MBC));

		// Both separators are hidden, then exactly one is shown: separator2 for a live event and
		// separator1 otherwise.
		holder.separator1.setVisibility(View.GONE);
		holder.separator2.setVisibility(View.GONE);
		
		if (event.isLive()) {
			holder.separator2.setVisibility(View.VISIBLE);
			holder.firstHalfScore.setVisibility(View.VISIBLE);
			if (event.isInProgress()) {
				// In progress, the view shows the first half score, e.g. 1 - 0; a live event that
				// is not in progress shows its CurrentMinute text in the same view.
				holder.firstHalfScore.setText(event.HomeFirst + " - " + event.AwayFirst);
			} else {
				holder.firstHalfScore.setText(event.CurrentMinute);
			}			
		} else {
			holder.separator1.setVisibility(View.VISIBLE);
			holder.firstHalfScore.setVisibility(View.GONE);
		}
		
		//final score
		if(event.HomeFinal==null || event.HomeFinal.isEmpty())
			event.HomeFinal = "0";
		
		if(event.AwayFinal==null || event.AwayFinal.isEmpty())
			event.AwayFinal = "0";
		
		// A not-live event shows dashes. A live one shows the final scores, which the two checks
		// above turn from null or empty into "0" and store back on the event.
		if (!event.isLive()) {
			holder.homeScore.setText("-");
			holder.awayScore.setText("-");
		} else {
			holder.homeScore.setText(event.HomeFinal);
			holder.awayScore.setText(event.AwayFinal);
		}
		
		//status Icon
		holder.statusIcon.clearAnimation();
		// The clearAnimation call above stops a blink left by a recycled row. An ECDStatus of 1 or
		// 2 decides the icon. When it is null or any other value, the live state and isWon decide
		// it instead, and a live event that is not in progress also blinks.
		if(event.ECDStatus!=null && event.ECDStatus==1) {
			holder.statusIcon.setImageResource(R.drawable.icon_coupon_event_status_won);
		} else if (event.ECDStatus!=null && event.ECDStatus==2) {
			holder.statusIcon.setImageResource(R.drawable.icon_coupon_event_status_lost);
		} else {
			if (event.isLive()) {
				if (event.isWon()) {
					holder.statusIcon.setImageResource(R.drawable.icon_coupon_event_status_won);
				} else {
					holder.statusIcon.setImageResource(R.drawable.icon_coupon_event_status_lost);
				}			
			} else {
				holder.statusIcon.setImageResource(R.drawable.icon_coupon_event_status_waiting);
			}
			//if bet is not inProgress and live, flashing
			if (event.isLive() && !event.isInProgress()){
				holder.statusIcon.startAnimation(AppGlobals.blinkAnimation);
			}
		}

        // HandicapF1 wins when both handicaps are set. Either way the text comes from the event's
        // bet, and only one handicap view is shown, or neither when both are null.
        if(event.HandicapF1!=null){
            holder.handicapHome.setText(AppUtils.formatHandicap(event.getBet()));
            holder.handicapHome.setVisibility(View.VISIBLE);
            holder.handicapAway.setVisibility(View.GONE);
        } else if(event.HandicapF2!=null){
            holder.handicapAway.setText(AppUtils.formatHandicap(event.getBet()));
            holder.handicapHome.setVisibility(View.GONE);
            holder.handicapAway.setVisibility(View.VISIBLE);
        } else {
            holder.handicapHome.setVisibility(View.GONE);
            holder.handicapAway.setVisibility(View.GONE);
        }

        // Only events with StandartFlag set show the banko button.
        if(event.StandartFlag) {
            holder.bankoButton.setVisibility(View.VISIBLE);
        } else {
            holder.bankoButton.setVisibility(View.GONE);
        }

		holder.gameType.setText(event.ShortName);
		
		// A new Odd carries the event's game type, choice and odd value into the button for
		// display.
		Odd oddObj = new Odd();
        oddObj.GameTypeId = event.GameTypeId;
        oddObj.ChoiceId = event.ChoiceId;
        oddObj.ChoiceName = event.ECValue;
        oddObj.Value = event.Odd;
		holder.oddButton.setOddEnabled(null, oddObj, false);

        // The second odd button appears only for a positive ChoiceId2, so 0 or a negative value
        // hides it; it reuses the first choice's game type.
        if(event.ChoiceId2>0){
            holder.oddButton1.setVisibility(View.VISIBLE);

            Odd oddObj2 = new Odd();
            oddObj2.GameTypeId = event.GameTypeId;
            oddObj2.ChoiceId = event.ChoiceId2;
            oddObj2.ChoiceName = event.EC2Value;
            oddObj2.Value = event.Odd2;
            holder.oddButton1.setOddEnabled(null, oddObj2, false);
        }else{
            holder.oddButton1.setVisibility(View.GONE);
        }


	}

}
