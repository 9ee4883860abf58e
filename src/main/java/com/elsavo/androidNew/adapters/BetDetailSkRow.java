/*
 * Renders a six-by-six grid of odd buttons, one per SK outcome from SK_0_0 to SK_5_5, either for a
 * given bet with its odds or for a list of live odds. createView looks the 36 buttons and three
 * header texts up into a ButtonHolder kept as the view's tag. bindView fills the header for
 * non-live rows and then calls bindButton once per cell. bindButton finds the odd whose ChoiceId
 * equals the cell's outcome id and binds it one of two ways depending on whether a bet is set; a
 * cell with no matching odd is bound with no bet and no market.
 */
package com.elsavo.androidNew.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsavo.androidNew.R;
import com.elsavo.androidNew.service.LeagueFilter;
import com.elsavo.androidNew.codes.OutcomeType;
import com.elsavo.androidNew.models.Bet;
import com.elsavo.androidNew.models.LiveScoreOdd;
import com.elsavo.androidNew.models.Odd;
import com.elsavo.androidNew.ui.view.BetDetailOddButton;

public class BetDetailSkRow extends ListItemBase {

	private ButtonHolder holder;

	/**
	 * Neither sorted nor copied; bindButton searches it linearly for every cell, so order matters
	 * only when two odds share a ChoiceId, where the earlier one wins.
	 */
	private Odd[] odds;
	/**
	 * Set to true only by the live constructor; it switches the header to show the title alone.
	 */
	private Boolean live=false;
	
	/**
	 * Keeps both references as given; a non-null bet makes bindButton bind through setOdd and
	 * apply the date-filter ratio setting.
	 */
	public BetDetailSkRow(Bet bet, Odd[] odds) {
		this.bet = bet;
		this.odds = odds;
		this.layoutRes = R.layout.bet_detail_game_types_row_sk;
	}

	/**
	 * Live variant: bet is not set here, so bindButton takes its no-bet path. Only a non-empty
	 * liveOdds fills odds; otherwise odds stays null and bindView binds nothing.
	 */
	public BetDetailSkRow(LiveScoreOdd[] liveOdds) {
		this.live=true;
		if (liveOdds != null && liveOdds.length > 0) {
			this.odds= new Odd[liveOdds.length];
			for (int i = 0; i < liveOdds.length; i++) {
				// Copies in index order, so odds[i] always comes from liveOdds[i].
				this.odds[i]=liveOdds[i].odd;
			}
		}
		this.layoutRes = R.layout.bet_detail_game_types_row_sk;
	}
	
	@Override
	public View createView(LayoutInflater inflater, ViewGroup parent) {
		View view = super.createView(inflater, parent);
		
		holder = new ButtonHolder();
		holder.headerLayout = (LinearLayout)view.findViewById(R.id.lytBetHeader);
		holder.infoText = (TextView)view.findViewById(R.id.txtMbs);
		holder.titleText = (TextView)view.findViewById(R.id.txtGameTypeName);
		holder.subtitleText = (TextView)view.findViewById(R.id.txtGameTypeShortName);

		// Each field is named for the grid cell of its layout id and its SK outcome.
		holder.oddButton0_0 = (BetDetailOddButton)view.findViewById(R.id.btnOdd0_0);
		holder.oddButton0_1 = (BetDetailOddButton)view.findViewById(R.id.btnOdd0_1);
		holder.oddButton0_2 = (BetDetailOddButton)view.findViewById(R.id.btnOdd0_2);
		holder.oddButton0_3 = (BetDetailOddButton)view.findViewById(R.id.btnOdd0_3);
		holder.oddButton0_4 = (BetDetailOddButton)view.findViewById(R.id.btnOdd0_4);
		holder.oddButton0_5 = (BetDetailOddButton)view.findViewById(R.id.btnOdd0_5);

		holder.oddButton1_0 = (BetDetailOddButton)view.findViewById(R.id.btnOdd1_0);
		holder.oddButton1_1 = (BetDetailOddButton)view.findViewById(R.id.btnOdd1_1);
		holder.oddButton1_2 = (BetDetailOddButton)view.findViewById(R.id.btnOdd1_2);
		holder.oddButton1_3 = (BetDetailOddButton)view.findViewById(R.id.btnOdd1_3);
		holder.oddButton1_4 = (BetDetailOddButton)view.findViewById(R.id.btnOdd1_4);
		holder.oddButton1_5 = (BetDetailOddButton)view.findViewById(R.id.btnOdd1_5);

		holder.oddButton2_0 = (BetDetailOddButton)view.findViewById(R.id.btnOdd2_0);
		holder.oddButton2_1 = (BetDetailOddButton)view.findViewById(R.id.btnOdd2_1);
		holder.oddButton2_2 = (BetDetailOddButton)view.findViewById(R.id.btnOdd2_2);
		holder.oddButton2_3 = (BetDetailOddButton)view.findViewById(R.id.btnOdd2_3);
		holder.oddButton2_4 = (BetDetailOddButton)view.findViewById(R.id.btnOdd2_4);
		holder.oddButton2_5 = (BetDetailOddButton)view.findViewById(R.id.btnOdd2_5);

		holder.oddButton3_0 = (BetDetailOddButton)view.findViewById(R.id.btnOdd3_0);
		holder.oddButton3_1 = (BetDetailOddButton)view.findViewById(R.id.btnOdd3_1);
		holder.oddButton3_2 = (BetDetailOddButton)view.findViewById(R.id.btnOdd3_2);
		holder.oddButton3_3 = (BetDetailOddButton)view.findViewById(R.id.btnOdd3_3);
		holder.oddButton3_4 = (BetDetailOddButton)view.findViewById(R.id.btnOdd3_4);
		holder.oddButton3_5 = (BetDetailOddButton)view.findViewById(R.id.btnOdd3_5);

		holder.oddButton4_0 = (BetDetailOddButton)view.findViewById(R.id.btnOdd4_0);
		holder.oddButton4_1 = (BetDetailOddButton)view.findViewById(R.id.btnOdd4_1);
		holder.oddButton4_2 = (BetDetailOddButton)view.findViewById(R.id.btnOdd4_2);
		holder.oddButton4_3 = (BetDetailOddButton)view.findViewById(R.id.btnOdd4_3);
		holder.oddButton4_4 = (BetDetailOddButton)view.findViewById(R.id.btnOdd4_4);
		holder.oddButton4_5 = (BetDetailOddButton)view.findViewById(R.id.btnOdd4_5);

		holder.oddButton5_0 = (BetDetailOddButton)view.findViewById(R.id.btnOdd5_0);
		holder.oddButton5_1 = (BetDetailOddButton)view.findViewById(R.id.btnOdd5_1);
		holder.oddButton5_2 = (BetDetailOddButton)view.findViewById(R.id.btnOdd5_2);
		holder.oddButton5_3 = (BetDetailOddButton)view.findViewById(R.id.btnOdd5_3);
		holder.oddButton5_4 = (BetDetailOddButton)view.findViewById(R.id.btnOdd5_4);
		holder.oddButton5_5 = (BetDetailOddButton)view.findViewById(R.id.btnOdd5_5);
				
		// The tag is how bindView recovers these 36 buttons from a recycled view.
		view.setTag(holder);
		
		return view;
	}
	
	@Override
	public void bindView(View view) {
		holder = (ButtonHolder)view.getTag();
		
		// Null or empty odds change nothing, so a recycled view keeps its previous header and
		// buttons.
		if (odds != null && odds.length > 0) {
			Odd odd = odds[0];

			// Live rows only toggle visibility here and set no header text; the texts and the MBC
			// colour come from odds[0] only for non-live rows.
			if(this.live){
				holder.titleText.setVisibility(View.VISIBLE);
				holder.subtitleText.setVisibility(View.GONE);
				holder.infoText.setVisibility(View.GONE);
			}
			else{
				// As in the game-type row, only MBC 1 to 4 set a background, and other values
				// leave the old one.
				if (odd.MBC==1) {
					holder.infoText.setBackgroundColor(Color.parseColor("#891618"));
				} else if (odd.MBC==2) {
					holder.infoText.setBackgroundColor(Color.parseColor("#E67461"));
				} else if (odd.MBC==3) {
					holder.infoText.setBackgroundColor(Color.parseColor("#73acd1"));
				} else if (odd.MBC==4) {
					holder.infoText.setBackgroundColor(Color.parseColor("#508bae"));
				}
				
				holder.titleText.setText(odd.GameTypeName);
				holder.subtitleText.setText(odd.GameTypeShortName);
				holder.infoText.setText(Integer.toString(odd.MBC));
			}

			// Each cell makes its own pass over odds, so binding costs up to 36 times the odds
			// count; e.g. 10 odds mean at most 360 ChoiceId comparisons.
			bindButton(holder.oddButton0_0,OutcomeType.SK_0_0);
			bindButton(holder.oddButton0_1,OutcomeType.SK_0_1);
			bindButton(holder.oddButton0_2,OutcomeType.SK_0_2);
			bindButton(holder.oddButton0_3,OutcomeType.SK_0_3);
			bindButton(holder.oddButton0_4,OutcomeType.SK_0_4);
			bindButton(holder.oddButton0_5,OutcomeType.SK_0_5);

			bindButton(holder.oddButton1_0,OutcomeType.SK_1_0);
			bindButton(holder.oddButton1_1,OutcomeType.SK_1_1);
			bindButton(holder.oddButton1_2,OutcomeType.SK_1_2);
			bindButton(holder.oddButton1_3,OutcomeType.SK_1_3);
			bindButton(holder.oddButton1_4,OutcomeType.SK_1_4);
			bindButton(holder.oddButton1_5,OutcomeType.SK_1_5);

			bindButton(holder.oddButton2_0,OutcomeType.SK_2_0);
			bindButton(holder.oddButton2_1,OutcomeType.SK_2_1);
			bindButton(holder.oddButton2_2,OutcomeType.SK_2_2);
			bindButton(holder.oddButton2_3,OutcomeType.SK_2_3);
			bindButton(holder.oddButton2_4,OutcomeType.SK_2_4);
			bindButton(holder.oddButton2_5,OutcomeType.SK_2_5);

			bindButton(holder.oddButton3_0,OutcomeType.SK_3_0);
			bindButton(holder.oddButton3_1,OutcomeType.SK_3_1);
			bindButton(holder.oddButton3_2,OutcomeType.SK_3_2);
			bindButton(holder.oddButton3_3,OutcomeType.SK_3_3);
			bindButton(holder.oddButton3_4,OutcomeType.SK_3_4);
			bindButton(holder.oddButton3_5,OutcomeType.SK_3_5);

			bindButton(holder.oddButton4_0,OutcomeType.SK_4_0);
			bindButton(holder.oddButton4_1,OutcomeType.SK_4_1);
			bindButton(holder.oddButton4_2,OutcomeType.SK_4_2);
			bindButton(holder.oddButton4_3,OutcomeType.SK_4_3);
			bindButton(holder.oddButton4_4,OutcomeType.SK_4_4);
			bindButton(holder.oddButton4_5,OutcomeType.SK_4_5);

			bindButton(holder.oddButton5_0,OutcomeType.SK_5_0);
			bindButton(holder.oddButton5_1,OutcomeType.SK_5_1);
			bindButton(holder.oddButton5_2,OutcomeType.SK_5_2);
			bindButton(holder.oddButton5_3,OutcomeType.SK_5_3);
			bindButton(holder.oddButton5_4,OutcomeType.SK_5_4);
			bindButton(holder.oddButton5_5,OutcomeType.SK_5_5);

		}		
	}

	/**
	 * Finds the odd for one grid cell by matching ChoiceId against the outcome id, stopping at the
	 * first match.
	 */
	private void bindButton(BetDetailOddButton btn,OutcomeType outcome){
		Odd odd = null;
		for (int i = 0; i < odds.length; i++) {
			if(odds[i].ChoiceId==outcome.getOutcomeId()){
				odd=odds[i];
				break;
			}
		}
		if(odd!=null){
			btn.setVisibility(View.VISIBLE);

			// Without a bet, which is the live constructor's case, the winning flag is Status == 1
			// and setOddEnabled gets false; with a bet, setOdd binds the odd and setRatioVisible
			// follows LeagueFilter.dateFilter.
			if(this.bet==null){
				btn.winning = odd.Status == 1;
				btn.setOddEnabled(this.bet, odd, false);
			}
			else{
				btn.setOdd(this.bet, odd);
				btn.setRatioVisible(LeagueFilter.dateFilter);
			}
		}
		else{
			// With no matching odd the button is still bound with its outcome alone, and this
			// method leaves its visibility to bindOdd.
			btn.bindOdd(null, null, outcome);
		}
	}
}
