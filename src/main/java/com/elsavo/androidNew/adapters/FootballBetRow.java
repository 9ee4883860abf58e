/*
 * Builds and fills one football row in the bet list. createView, which must run first on a view,
 * looks up its child views once into a FootballRowHolder kept as the view's tag. bindView reads
 * that holder back and writes the current bet into it: MBC colours, code, name, closing hour,
 * league, five odd buttons (three MS outcomes, under and over 2.5), the extra-odds count and a
 * handicap label. The more-odds box is marked from CouponManager.isComplete, and tapping it stores
 * the bet in BetRepository.selectedBet and then opens BetDetailActivity.
 */
package com.elsavo.androidNew.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elsavo.androidNew.AppGlobals;
import com.elsavo.androidNew.MyApplication;
import com.elsavo.androidNew.R;
import com.elsavo.androidNew.activity.BetDetailActivity;
import com.elsavo.androidNew.codes.OutcomeType;
import com.elsavo.androidNew.models.Bet;
import com.elsavo.androidNew.service.AppUtils;
import com.elsavo.androidNew.service.BetRepository;
import com.elsavo.androidNew.service.CouponManager;
import com.elsavo.androidNew.service.LeagueFilter;
import com.elsavo.androidNew.ui.view.BetOddButton;

import java.text.SimpleDateFormat;

public class FootballBetRow extends ListItemBase
{

    /**
     * Both createView and bindView reassign this, so it points at the holder of whichever view was
     * handled last.
     */
    public FootballRowHolder holder;
    public FootballBetRow(Bet bet) {
        this.bet = bet;
        this.layoutRes = R.layout.bet_list_football_row;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        View rowView = super.createView(inflater, parent);

        holder = new FootballRowHolder();

        holder.headerLayout = (LinearLayout) rowView.findViewById(R.id.lytBetHeader);
        holder.handicapHome = (TextView) rowView.findViewById(R.id.txtHandicapH);
        holder.handicapAway = (TextView) rowView.findViewById(R.id.txtHandicapA);

        holder.betCode = (TextView) rowView.findViewById(R.id.txtBetCode);
        holder.betName = (TextView) rowView.findViewById(R.id.txtBetName);
        holder.hour = (TextView) rowView.findViewById(R.id.txtHour);
        holder.mbc = (TextView) rowView.findViewById(R.id.txtMbs);
        holder.leagueShortName = (TextView) rowView.findViewById(R.id.txtLeagueShortName);
        holder.odd1Button = (BetOddButton) rowView.findViewById(R.id.btnOdd1);
        holder.oddXButton = (BetOddButton) rowView.findViewById(R.id.btnOddX);
        holder.odd2Button = (BetOddButton) rowView.findViewById(R.id.btnOdd2);
        holder.altButton = (BetOddButton) rowView.findViewById(R.id.btnAlt);
        holder.ustButton = (BetOddButton) rowView.findViewById(R.id.btnUst);
        holder.moreOddsLayout = (RelativeLayout) rowView.findViewById(R.id.btnMoreOdds);
        // The count label is looked up inside the more-odds box, not the whole row.
        holder.moreOddCount = (TextView)holder.moreOddsLayout.findViewById(R.id.txtMoreOddCount);

        // Limits the name to the screen width less 140dp, converted to pixels.
        holder.betName.setMaxWidth(AppGlobals.screenWidth-AppUtils.dpToPx(140));
        holder.altButton.setHighlightBackground();
        holder.ustButton.setHighlightBackground();

        // bindView depends on this tag, so a view that never went through createView has no holder
        // to read.
        rowView.setTag(holder);
        return rowView;
    }

    @Override
    public void bindView(View rowView) {

        holder = (FootballRowHolder) rowView.getTag();
        // Index 3 of the row colours is the default header colour. It is set first so that a
        // reused row that last showed an MBC 1 bet loses that header colour; only MBC 1 overrides
        // it, with index 0.
        holder.headerLayout.setBackgroundColor(Color.parseColor(MyApplication.getCurrentActivity().getResources().getStringArray(R.array.mbc_row_colors)[3]));
        // The box colour index is MBC−1, so MBC 3 uses box colour 2. Values outside 1 to 4 leave
        // the box colour as it was.
        if(bet.MBC == 1) {
            holder.headerLayout.setBackgroundColor(Color.parseColor(MyApplication.getCurrentActivity().getResources().getStringArray(R.array.mbc_row_colors)[0]));
            holder.mbc.setBackgroundColor(Color.parseColor(MyApplication.getCurrentActivity().getResources().getStringArray(R.array.mbc_box_colors)[0]));
        }
        else if(bet.MBC == 2) {
            holder.mbc.setBackgroundColor(Color.parseColor(MyApplication.getCurrentActivity().getResources().getStringArray(R.array.mbc_box_colors)[1]));
        }
        else if(bet.MBC == 3) {
            holder.mbc.setBackgroundColor(Color.parseColor(MyApplication.getCurrentActivity().getResources().getStringArray(R.array.mbc_box_colors)[2]));
        }
        else if(bet.MBC == 4) {
            holder.mbc.setBackgroundColor(Color.parseColor(MyApplication.getCurrentActivity().getResources().getStringArray(R.array.mbc_box_colors)[3]));
        }

        holder.betCode.setText(Integer.toString(bet.Code));
        holder.betName.setText(bet.BetName);

        // HH:mm is 24-hour, so a bet closing at 9:05 pm shows as 21:05.
        SimpleDateFormat df = new SimpleDateFormat("HH:mm");
        holder.hour.setText(df.format(bet.BetCloseDate));
        holder.mbc.setText(Integer.toString(bet.MBC));
        holder.leagueShortName.setText(bet.LeagueShortName);
        // Each button gets the bet and the odd found for one outcome in either the MS list or the
        // 2.5-goal list.
        holder.odd1Button.setOdd(bet, bet.findOdd(bet.OddsMS, OutcomeType.MS_1));
        holder.oddXButton.setOdd(bet, bet.findOdd(bet.OddsMS, OutcomeType.MS_X));
        holder.odd2Button.setOdd(bet, bet.findOdd(bet.OddsMS, OutcomeType.MS_2));
        holder.altButton.setOdd(bet, bet.findOdd(bet.Odds25, OutcomeType.AU25_UNDER));
        holder.ustButton.setOdd(bet, bet.findOdd(bet.Odds25, OutcomeType.AU25_OVER));
        holder.moreOddCount.setText(Integer.toString(bet.OddCnt));

        // Ratio display follows the global date filter, which is the same value for all rows.
        holder.odd1Button.setRatioVisible(LeagueFilter.dateFilter);
        holder.oddXButton.setRatioVisible(LeagueFilter.dateFilter);
        holder.odd2Button.setRatioVisible(LeagueFilter.dateFilter);
        holder.altButton.setRatioVisible(LeagueFilter.dateFilter);
        holder.ustButton.setRatioVisible(LeagueFilter.dateFilter);

        // The box is marked when the coupon holds a pick of this bet outside the five outcomes
        // shown on this row.
        holder.moreOddsLayout.setSelected(CouponManager.isComplete(bet.BetId));

        //handicap

        if(bet.HandicapH > 0) {
            // When both sides are positive, the home handicap is shown. Each branch sets both
            // labels' visibility, so a reused row never keeps a stale label.
            holder.handicapHome.setText(AppUtils.formatHandicap(bet));
            holder.handicapHome.setVisibility(View.VISIBLE);
            holder.handicapAway.setVisibility(View.GONE);
        }
        else if(bet.HandicapA > 0) {
            holder.handicapAway.setText(AppUtils.formatHandicap(bet));
            holder.handicapHome.setVisibility(View.GONE);
            holder.handicapAway.setVisibility(View.VISIBLE);
        }
        else {
            holder.handicapHome.setVisibility(View.GONE);
            holder.handicapAway.setVisibility(View.GONE);
        }

        holder.moreOddsLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The bet is handed to the detail screen through this static field, which is set
                // before the activity starts.
                BetRepository.selectedBet = bet;
                AppUtils.startActivity(BetDetailActivity.class, null);
            }
        });
    }
}
