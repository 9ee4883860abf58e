/*
 * Builds one list row for a popular bet, showing up to three odds, its closing time, its league
 * and a bar for the share of play left to other picks. The constructor stores the bet, rescales
 * the MBC on each of the first three odds in place, and sets the row layout. createView finds the
 * child views once and stores them in a TopSellerHolder set as the view's tag. bindView reads that
 * holder back from the tag and fills it, so a view must pass through createView before bindView is
 * called on it.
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
import com.elsavo.androidNew.models.TopSellerBet;
import com.elsavo.androidNew.service.AppUtils;
import com.elsavo.androidNew.service.LeagueFilter;
import com.elsavo.androidNew.ui.view.BetDetailOddButton;

import java.text.SimpleDateFormat;

public class BetListTopSellerItem extends ListItemBase {

    private TopSellerBet topSellerBet;
    /**
     * Overwritten by every createView and bindView call, so it refers to whichever row view this
     * item handled most recently.
     */
    private TopSellerHolder holder;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        // layoutRes is already set by the constructor, which runs before any view is created for
        // this item.
        View view = super.createView(inflater, parent);
        holder = new TopSellerHolder();
        holder.header = (LinearLayout)view.findViewById(R.id.lytBetHeader);
        holder.handicapHomeView = (TextView)view.findViewById(R.id.txtHandicapH);
        holder.handicapAwayView = (TextView)view.findViewById(R.id.txtHandicapA);
        holder.betCode = (TextView)view.findViewById(R.id.txtBetCode);
        holder.betName = (TextView)view.findViewById(R.id.txtBetName);
        holder.hour = (TextView)view.findViewById(R.id.txtHour);
        holder.mbs = (TextView)view.findViewById(R.id.txtMbs);
        holder.leagueShortName = (TextView)view.findViewById(R.id.txtLeagueShortName);
        holder.playerNumber = (TextView)view.findViewById(R.id.txtPlayerNumber);
        holder.gameType0 = (TextView)view.findViewById(R.id.txtGameType0);
        holder.odd0 = (BetDetailOddButton) view.findViewById(R.id.btnOdd0);
        holder.gameType1 = (TextView)view.findViewById(R.id.txtGameType1);
        holder.odd1 = (BetDetailOddButton)view.findViewById(R.id.btnOdd1);
        holder.gameType2 = (TextView)view.findViewById(R.id.txtGameType2);
        holder.odd2 = (BetDetailOddButton)view.findViewById(R.id.btnOdd2);
        holder.ratioOtherView = (TextView)view.findViewById(R.id.txtRatioOther);
        holder.ratioOtherBar = view.findViewById(R.id.vwRatioOther);

        // Caps the name at the screen width minus AppUtils.dpToPx(160), so a long name cannot take
        // more than that width in the header.
        holder.betName.setMaxWidth(AppGlobals.screenWidth - AppUtils.dpToPx(160.0F));

        view.setTag(holder);

        return view;
    }

    public BetListTopSellerItem(TopSellerBet bet) {
        topSellerBet = bet;

        // Each odd at index 0, 1 and 2 has its MBC replaced by a value scaled from the bet's own
        // MBC and that odd's game type. Indexes past the array's end are skipped, and odds beyond
        // the third are left unchanged. The odd objects are changed in place inside topSellerBet.
        if (topSellerBet.PopularEventsOdds.length > 0) topSellerBet.PopularEventsOdds[0].MBC = AppUtils.scaleByType(topSellerBet.MBC, topSellerBet.PopularEventsOdds[0].GameTypeId);
        if (topSellerBet.PopularEventsOdds.length > 1) topSellerBet.PopularEventsOdds[1].MBC = AppUtils.scaleByType(topSellerBet.MBC, topSellerBet.PopularEventsOdds[1].GameTypeId);
        if (topSellerBet.PopularEventsOdds.length > 2) topSellerBet.PopularEventsOdds[2].MBC = AppUtils.scaleByType(topSellerBet.MBC, topSellerBet.PopularEventsOdds[2].GameTypeId);

        layoutRes = R.layout.bet_list_top_seller_row;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void bindView(View view) {
        holder = (TopSellerHolder) view.getTag();

        // The header is reset to row colour 3 on every bind and switched to colour 0 only for MBC
        // 1. The MBC box gets box colour 0 to 3 for MBC 1 to 4. For any other MBC the code sets no
        // box colour.
        holder.header.setBackgroundColor(Color.parseColor(MyApplication.getCurrentActivity().getResources().getStringArray(R.array.mbc_row_colors)[3]));
        if (topSellerBet.MBC == 1) {
            holder.header.setBackgroundColor(Color.parseColor(MyApplication.getCurrentActivity().getResources().getStringArray(R.array.mbc_row_colors)[0]));
            holder.mbs.setBackgroundColor(Color.parseColor(MyApplication.getCurrentActivity().getResources().getStringArray(R.array.mbc_box_colors)[0]));
        } else if (topSellerBet.MBC == 2)
            holder.mbs.setBackgroundColor(Color.parseColor(MyApplication.getCurrentActivity().getResources().getStringArray(R.array.mbc_box_colors)[1]));
        else if (topSellerBet.MBC == 3)
            holder.mbs.setBackgroundColor(Color.parseColor(MyApplication.getCurrentActivity().getResources().getStringArray(R.array.mbc_box_colors)[2]));
        else if (topSellerBet.MBC == 4)
            holder.mbs.setBackgroundColor(Color.parseColor(MyApplication.getCurrentActivity().getResources().getStringArray(R.array.mbc_box_colors)[3]));

        holder.betCode.setText(Integer.toString(topSellerBet.Code));
        holder.betName.setText(topSellerBet.BetName);
        // A new formatter is built on each bind using the default locale. A close at quarter to
        // nine on a Saturday shows as "20:45 Sat" in an English locale.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm EEE");
        holder.hour.setText(format.format(topSellerBet.BetCloseDate));
        holder.mbs.setText(Integer.toString(topSellerBet.MBC));
        holder.leagueShortName.setText(topSellerBet.LeagueShortName);

        // Starts at 100 and loses the OddRatio of each odd that is shown, leaving the share for
        // other outcomes. For example, ratios of 45, 30 and 15 leave 10.
        float totalRatio = 100.0f;

        // Each of the three slots is filled and shown only when the array has that index.
        // Otherwise it is hidden, so a reused row with fewer odds does not keep the previous bet's
        // slot.
        if (topSellerBet.PopularEventsOdds.length > 0) {
            holder.gameType0.setText(topSellerBet.PopularEventsOdds[0].GameTypeShortName);
            holder.odd0.setOdd(topSellerBet.getBet(), topSellerBet.PopularEventsOdds[0]);
            totalRatio -= topSellerBet.PopularEventsOdds[0].OddRatio;
            holder.gameType0.setVisibility(View.VISIBLE);
            holder.odd0.setVisibility(View.VISIBLE);
        }
        else {
            holder.gameType0.setVisibility(View.GONE);
            holder.odd0.setVisibility(View.GONE);
        }

        if (topSellerBet.PopularEventsOdds.length > 1) {
            holder.gameType1.setText(topSellerBet.PopularEventsOdds[1].GameTypeShortName);
            holder.odd1.setOdd(topSellerBet.getBet(), topSellerBet.PopularEventsOdds[1]);
            totalRatio -= topSellerBet.PopularEventsOdds[1].OddRatio;
            holder.gameType1.setVisibility(View.VISIBLE);
            holder.odd1.setVisibility(View.VISIBLE);
        }
        else {
            holder.gameType1.setVisibility(View.GONE);
            holder.odd1.setVisibility(View.GONE);
        }

        if (topSellerBet.PopularEventsOdds.length > 2) {
            holder.gameType2.setText(topSellerBet.PopularEventsOdds[2].GameTypeShortName);
            holder.odd2.setOdd(topSellerBet.getBet(), topSellerBet.PopularEventsOdds[2]);
            totalRatio -= topSellerBet.PopularEventsOdds[2].OddRatio;
            holder.gameType2.setVisibility(View.VISIBLE);
            holder.odd2.setVisibility(View.VISIBLE);
        }
        else {
            holder.gameType2.setVisibility(View.GONE);
            holder.odd2.setVisibility(View.GONE);
        }

        // All three buttons follow LeagueFilter.dateFilter for showing their ratio, including any
        // button that was just hidden.
        holder.odd0.setRatioVisible(LeagueFilter.dateFilter);
        holder.odd1.setRatioVisible(LeagueFilter.dateFilter);
        holder.odd2.setRatioVisible(LeagueFilter.dateFilter);

        // The home handicap is checked first, so when both HandicapH and HandicapA are positive
        // only the home label is shown. Either label shows formatHandicap of the whole bet.
        if (topSellerBet.HandicapH > 0) {
            holder.handicapHomeView.setText(AppUtils.formatHandicap(topSellerBet.getBet()));
            holder.handicapHomeView.setVisibility(View.VISIBLE);
            holder.handicapAwayView.setVisibility(View.GONE);
        }
        else if (topSellerBet.HandicapA > 0) {
            holder.handicapAwayView.setText(AppUtils.formatHandicap(topSellerBet.getBet()));
            holder.handicapHomeView.setVisibility(View.GONE);
            holder.handicapAwayView.setVisibility(View.VISIBLE);
        }
        else {
            holder.handicapHomeView.setVisibility(View.GONE);
            holder.handicapAwayView.setVisibility(View.GONE);
        }

        // The bar is scaled horizontally by the remaining share, so 10 gives a scale of 0.1. The
        // label casts to int, which truncates 10.7 to "%10".
        com.nineoldandroids.view.ViewHelper.setScaleX(holder.ratioOtherBar, totalRatio / 100.0f);
        holder.ratioOtherView.setText("%" + AppUtils.formatNumber((int)totalRatio));
    }
}
