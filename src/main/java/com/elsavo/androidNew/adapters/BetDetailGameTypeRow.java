/*
 * Builds one betting-market row of a bet's detail list. The constructor sorts the market's odds
 * and captures the currently selected bet. createView looks up the row's views into a
 * BetDetailGameTypeRowHolder stored as the view's tag, and bindView reads that tag back to fill
 * the header and the outcome buttons. Only the first odd, which has the lowest ChoiceId after
 * sorting, decides the header text, the coloured badge and which button layout is used. The
 * buttons receive the captured bet plus a market and outcome, not entries of the odds array. A
 * view must have passed through createView before bindView is given it.
 */
package com.elsavo.androidNew.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsavo.androidNew.R;
import com.elsavo.androidNew.service.BetRepository;
import com.elsavo.androidNew.codes.MarketType;
import com.elsavo.androidNew.codes.OutcomeType;
import com.elsavo.androidNew.codes.SportType;
import com.elsavo.androidNew.models.Odd;
import com.elsavo.androidNew.ui.view.BetDetailOddButton;

import java.util.Arrays;
import java.util.Comparator;

public class BetDetailGameTypeRow extends ListItemBase {

	private BetDetailGameTypeRowHolder holder;
	/**
	 * Sorted in place by the constructor, so the caller's array is reordered too; bindView reads
	 * only its length and its first element.
	 */
	private Odd[] odds;
	
	public BetDetailGameTypeRow(Odd[] odds) {
		
		this.odds = odds;

		// Order the odds by choice id
		Arrays.sort(this.odds, new Comparator<Object>(){
			@Override
			public int compare(Object lhs, Object rhs) {
				// The comparator is typed on Object, so every element must be an Odd for this cast
				// to succeed.
				return compareChoice((Odd)lhs,(Odd)rhs);
			}
			
			// Compares ChoiceId directly, returning 1, 0 or -1 rather than subtracting, which
			// gives ascending order; e.g. ChoiceIds 3, 1, 2 sort to 1, 2, 3, so odds[0] ends up
			// holding id 1.
			public int compareChoice(Odd lhs, Odd rhs){
				if(lhs.ChoiceId>rhs.ChoiceId){
					return 1;
				}
				return lhs.ChoiceId==rhs.ChoiceId ? 0 : -1;
			}
		});
		// selectedBet is read once, here; bindView uses this captured reference, so reassigning
		// selectedBet later does not change what an existing row shows.
		this.bet = BetRepository.selectedBet;

		this.layoutRes = R.layout.bet_detail_game_types_row2;

	}
	
	@Override
	public View createView(LayoutInflater inflater, ViewGroup parent) {
		View view = super.createView(inflater, parent);
		
		holder = new BetDetailGameTypeRowHolder();
		holder.header = (LinearLayout)view.findViewById(R.id.lytBetHeader);
		holder.oddsLayout = (LinearLayout)view.findViewById(R.id.lytOdds);

		holder.mbs = (TextView)view.findViewById(R.id.txtMbs);
		holder.gameTypeName = (TextView)view.findViewById(R.id.txtGameTypeName);
		holder.handicapLimit = (TextView)view.findViewById(R.id.txtHandicapLimit);
		holder.gameTypeShortName = (TextView)view.findViewById(R.id.txtGameTypeShortName);
		holder.odd1 = (BetDetailOddButton)view.findViewById(R.id.btnOdd1);
		holder.odd2 = (BetDetailOddButton)view.findViewById(R.id.btnOdd2);
		holder.odd3 = (BetDetailOddButton)view.findViewById(R.id.btnOdd3);
		holder.odd4 = (BetDetailOddButton)view.findViewById(R.id.btnOdd4);
		holder.odd5 = (BetDetailOddButton)view.findViewById(R.id.btnOdd5);
		holder.odd6 = (BetDetailOddButton)view.findViewById(R.id.btnOdd6);
		holder.odd7 = (BetDetailOddButton)view.findViewById(R.id.btnOdd7);
		holder.odd8 = (BetDetailOddButton)view.findViewById(R.id.btnOdd8);
		holder.odd9 = (BetDetailOddButton)view.findViewById(R.id.btnOdd9);

		holder.oddsLine1 = (LinearLayout)view.findViewById(R.id.lytOddsLine1);
		holder.oddsLine2 = (LinearLayout)view.findViewById(R.id.lytOddsLine2);
		holder.oddsLine3 = (LinearLayout)view.findViewById(R.id.lytOddsLine3);

		// Keeping the holder as the tag lets bindView, which may be handed a recycled view, reach
		// these views without looking them up again.
		view.setTag(holder);
		
		return view;
	}
	
	@Override
	public void bindView(View view) {
		// The holder comes from the view being bound, not from whichever view this row created
		// last; a view without this tag yields null and nothing is bound.
		holder = (BetDetailGameTypeRowHolder)view.getTag();
		
		// An empty odds array also binds nothing, since the whole header depends on odds[0].
		if (holder != null && odds.length > 0) {
			Odd odd = odds[0];

			// Only MBC values 1 to 4 set a background colour; any other value sets none, so the
			// badge keeps whatever background it already had.
			if (odd.MBC==1) {
				holder.mbs.setBackgroundColor(Color.parseColor("#891618"));
			} else if (odd.MBC==2) {
				holder.mbs.setBackgroundColor(Color.parseColor("#E67461"));
			} else if (odd.MBC==3) {
				holder.mbs.setBackgroundColor(Color.parseColor("#73acd1"));
			} else if (odd.MBC==4) {
				holder.mbs.setBackgroundColor(Color.parseColor("#508bae"));
			}
			
			// Starts empty so that markets without a limit, and handicaps that are not positive,
			// clear any text left by a previous binding when setText runs below.
			String limitText = "";
			// Limit and handicap texts for AU25, IYMS and IY are built only for basketball bets,
			// whereas the H check that follows applies to every sport.
			if(this.bet.BetTypeId==SportType.BASKETBALL.getCode()){
				if(odd.GameTypeId==MarketType.AU25.getValue()){
					limitText = "(Limit: " + this.bet.Limit + ")";	
				}				
				else if(odd.GameTypeId==MarketType.IYMS.getValue()){
					// The home pair wins: the away pair is used only when HandicapH is not
					// positive, and HandicapFH is always shown with HandicapH, HandicapFA with
					// HandicapA.
					if(this.bet.HandicapH>0){
						limitText = "(" + this.bet.HandicapFH + "h / " + this.bet.HandicapH + "h)";
					}
					else if(this.bet.HandicapA>0){
						limitText = "(" + this.bet.HandicapFA + "h / " + this.bet.HandicapA + "h)";
					}
				}
				else if(odd.GameTypeId==MarketType.IY.getValue()){
					// For IY only the HandicapFH or HandicapFA figure is shown, home checked
					// first.
					if(this.bet.HandicapFH>0){
						limitText = "(" + this.bet.HandicapFH + "h)";
					}
					else if(this.bet.HandicapFA>0){
						limitText = "(" + this.bet.HandicapFA + "h)";
					}
				}
			}
			// The (int) cast drops any fraction before display, e.g. a floating-point value of 1.5
			// shows as 1; the away text is used only when the home value is not positive.
			if(odd.GameTypeId==MarketType.H.getValue()){
				if(this.bet.ExtraHandicapH>0){
					limitText = "(Ev Sahibi " + (int)this.bet.ExtraHandicapH + "h)";
				}
				else if(this.bet.ExtraHandicapA>0){
					limitText = "(Konuk " + (int)this.bet.ExtraHandicapA + "h)";
				}
			}

			holder.handicapLimit.setText(limitText);
			holder.gameTypeName.setText(odd.GameTypeName);
			holder.gameTypeShortName.setText(odd.GameTypeShortName);
			holder.mbs.setText(Integer.toString(odd.MBC));

			// The same first odd's GameTypeId selects which market branch below is used.
			int oddGameTypeId = odds[0].GameTypeId;
			// Every button and the second and third lines are hidden first, so a recycled view
			// never keeps buttons from a different market; each branch then shows only what it
			// binds, and a GameTypeId matching no branch leaves all buttons hidden while oddsLine1
			// stays as it was.
			holder.odd1.setVisibility(View.GONE);
			holder.odd2.setVisibility(View.GONE);
			holder.odd3.setVisibility(View.GONE);
			holder.odd4.setVisibility(View.GONE);
			holder.odd5.setVisibility(View.GONE);
			holder.odd6.setVisibility(View.GONE);
			holder.odd7.setVisibility(View.GONE);
			holder.odd8.setVisibility(View.GONE);
			holder.odd9.setVisibility(View.GONE);

			holder.oddsLine2.setVisibility(View.GONE);
			holder.oddsLine3.setVisibility(View.GONE);

			if(oddGameTypeId == MarketType.MS.getValue()){
				holder.odd1.setVisibility(View.VISIBLE);
				holder.odd2.setVisibility(View.VISIBLE);
				holder.odd3.setVisibility(View.VISIBLE);
				holder.odd1.bindOdd(this.bet, MarketType.MS, OutcomeType.MS_1);
				holder.odd2.bindOdd(this.bet, MarketType.MS, OutcomeType.MS_X);
				holder.odd3.bindOdd(this.bet, MarketType.MS, OutcomeType.MS_2);
			}
			else if(oddGameTypeId == MarketType.AU25.getValue()){			
				holder.odd1.bindOdd(this.bet,MarketType.AU25, OutcomeType.AU25_UNDER);
				holder.odd2.bindOdd(this.bet,MarketType.AU25, OutcomeType.AU25_OVER);

				holder.odd1.setVisibility(View.VISIBLE);
				holder.odd2.setVisibility(View.VISIBLE);
			}
			else if(oddGameTypeId == MarketType.H.getValue()){
				holder.odd1.setVisibility(View.VISIBLE);
				holder.odd2.setVisibility(View.VISIBLE);
				holder.odd3.setVisibility(View.VISIBLE);
				holder.odd1.bindOdd(this.bet, MarketType.H, OutcomeType.H_1);
				holder.odd2.bindOdd(this.bet, MarketType.H, OutcomeType.H_X);
				holder.odd3.bindOdd(this.bet, MarketType.H, OutcomeType.H_2);
			}
			else if(oddGameTypeId == MarketType.KG.getValue()){			
				holder.odd1.bindOdd(this.bet,MarketType.KG, OutcomeType.KG_Var);
				holder.odd2.bindOdd(this.bet,MarketType.KG, OutcomeType.KG_Yok);

				holder.odd1.setVisibility(View.VISIBLE);
				holder.odd2.setVisibility(View.VISIBLE);
			}
			else if(oddGameTypeId == MarketType.CS.getValue()){
				holder.odd1.setVisibility(View.VISIBLE);
				holder.odd2.setVisibility(View.VISIBLE);
				holder.odd3.setVisibility(View.VISIBLE);
				holder.odd1.bindOdd(this.bet, MarketType.CS, OutcomeType.CS_1X);
				holder.odd2.bindOdd(this.bet, MarketType.CS, OutcomeType.CS_12);
				holder.odd3.bindOdd(this.bet, MarketType.CS, OutcomeType.CS_X2);
			}
			else if(oddGameTypeId == MarketType.AU15.getValue()){			
				holder.odd1.bindOdd(this.bet,MarketType.AU15, OutcomeType.AU15_UNDER);
				holder.odd2.bindOdd(this.bet,MarketType.AU15, OutcomeType.AU15_OVER);

				holder.odd1.setVisibility(View.VISIBLE);
				holder.odd2.setVisibility(View.VISIBLE);
			}
			else if(oddGameTypeId == MarketType.AU35.getValue()){			
				holder.odd1.bindOdd(this.bet,MarketType.AU35, OutcomeType.AU35_UNDER);
				holder.odd2.bindOdd(this.bet,MarketType.AU35, OutcomeType.AU35_OVER);

				holder.odd1.setVisibility(View.VISIBLE);
				holder.odd2.setVisibility(View.VISIBLE);
			}
			
			else if(oddGameTypeId == MarketType.AUI15.getValue()){			
				holder.odd1.bindOdd(this.bet,MarketType.AUI15, OutcomeType.IY15_UNDER);
				holder.odd2.bindOdd(this.bet,MarketType.AUI15, OutcomeType.IY15_OVER);

				holder.odd1.setVisibility(View.VISIBLE);
				holder.odd2.setVisibility(View.VISIBLE);
			}
			else if(oddGameTypeId == MarketType.IY.getValue()){
				// IY always fills odd1 and odd2; soccer adds a third outcome on odd3, while other
				// sports put IY_2 on odd2 and leave odd3 hidden.
				holder.odd1.bindOdd(this.bet, MarketType.IY, OutcomeType.IY_1);

				holder.odd1.setVisibility(View.VISIBLE);
				holder.odd2.setVisibility(View.VISIBLE);

				if(this.bet.BetTypeId==SportType.SOCCER.getCode()){
					holder.odd2.bindOdd(this.bet, MarketType.IY, OutcomeType.IY_X);
					holder.odd3.bindOdd(this.bet, MarketType.IY, OutcomeType.IY_2);
					holder.odd3.setVisibility(View.VISIBLE);
				}
				else{
					holder.odd2.bindOdd(this.bet, MarketType.IY, OutcomeType.IY_2);
				}
			}
			else if(oddGameTypeId == MarketType.TG.getValue()){
				// TG is the only two-button-line market apart from IYMS: four buttons, with
				// oddsLine2 made visible for them.
				holder.odd1.bindOdd(this.bet, MarketType.TG, OutcomeType.TG_01);
				holder.odd2.bindOdd(this.bet, MarketType.TG, OutcomeType.TG_23);
				holder.odd3.bindOdd(this.bet, MarketType.TG, OutcomeType.TG_46);
				holder.odd4.bindOdd(this.bet, MarketType.TG, OutcomeType.TG_7);
				holder.odd1.setVisibility(View.VISIBLE);
				holder.odd2.setVisibility(View.VISIBLE);
				holder.odd3.setVisibility(View.VISIBLE);
				holder.odd4.setVisibility(View.VISIBLE);
				holder.oddsLine2.setVisibility(View.VISIBLE);
			}
			else if(oddGameTypeId == MarketType.IYMS.getValue()){
				// Soccer shows all nine IYMS outcomes over three lines; other sports show only the
				// four outcomes without X, using two lines and keeping oddsLine3 hidden.
				if(this.bet.BetTypeId==SportType.SOCCER.getCode()){
					holder.odd1.bindOdd(this.bet, MarketType.IYMS, OutcomeType.IYMS_11);
					holder.odd2.bindOdd(this.bet, MarketType.IYMS, OutcomeType.IYMS_1X);
					holder.odd3.bindOdd(this.bet, MarketType.IYMS, OutcomeType.IYMS_12);
					holder.odd4.bindOdd(this.bet, MarketType.IYMS, OutcomeType.IYMS_X1);
					holder.odd5.bindOdd(this.bet, MarketType.IYMS, OutcomeType.IYMS_XX);
					holder.odd6.bindOdd(this.bet, MarketType.IYMS, OutcomeType.IYMS_X2);
					holder.odd7.bindOdd(this.bet, MarketType.IYMS, OutcomeType.IYMS_21);
					holder.odd8.bindOdd(this.bet, MarketType.IYMS, OutcomeType.IYMS_2X);
					holder.odd9.bindOdd(this.bet, MarketType.IYMS, OutcomeType.IYMS_22);
					holder.odd1.setVisibility(View.VISIBLE);
					holder.odd2.setVisibility(View.VISIBLE);
					holder.odd3.setVisibility(View.VISIBLE);
					holder.odd4.setVisibility(View.VISIBLE);
					holder.odd5.setVisibility(View.VISIBLE);
					holder.odd6.setVisibility(View.VISIBLE);
					holder.odd7.setVisibility(View.VISIBLE);
					holder.odd8.setVisibility(View.VISIBLE);
					holder.odd9.setVisibility(View.VISIBLE);
					holder.oddsLine2.setVisibility(View.VISIBLE);
					holder.oddsLine3.setVisibility(View.VISIBLE);
				}
				else{
					holder.odd1.bindOdd(this.bet, MarketType.IYMS, OutcomeType.IYMS_11);
					holder.odd2.bindOdd(this.bet, MarketType.IYMS, OutcomeType.IYMS_12);
					holder.odd3.bindOdd(this.bet, MarketType.IYMS, OutcomeType.IYMS_21);
					holder.odd4.bindOdd(this.bet, MarketType.IYMS, OutcomeType.IYMS_22);
					holder.odd1.setVisibility(View.VISIBLE);
					holder.odd2.setVisibility(View.VISIBLE);
					holder.odd3.setVisibility(View.VISIBLE);
					holder.odd4.setVisibility(View.VISIBLE);
					holder.oddsLine2.setVisibility(View.VISIBLE);
				}

			}
			
			
		}
	}
}
