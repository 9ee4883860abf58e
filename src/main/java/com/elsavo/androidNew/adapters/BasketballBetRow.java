/*
 * Renders one basketball bet as a list row. createView looks up the row's widgets once and tags
 * them on the view in a holder. bindView reads that tag back and fills the widgets from the bet
 * given to the constructor, so createView must have run on a view before it is bound. bindView
 * colors the header and MBC box by the bet's MBC value and shows the close hour, the three match
 * result odds and the two handicap values, then picks which handicap icon to show. Tapping the
 * more odds area records the bet as selected and opens the bet detail screen.
 */
package com.elsavo.androidNew.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elsavo.androidNew.AppGlobals;
import com.elsavo.androidNew.MyApplication;
import com.elsavo.androidNew.R;
import com.elsavo.androidNew.activity.BetDetailActivity;
import com.elsavo.androidNew.codes.OutcomeType;
import com.elsavo.androidNew.models.Bet;
import com.elsavo.androidNew.ui.view.BetOddButton;
import com.elsavo.androidNew.service.AppUtils;
import com.elsavo.androidNew.service.BetRepository;
import com.elsavo.androidNew.service.CouponManager;

import java.text.SimpleDateFormat;

/**
 * Basketball bet list row; it uses ImageBetRowHolder and shows the two handicap buttons as
 * display-only highlighted values.
 */
public class BasketballBetRow extends ListItemBase {

    /**
     * Points at the holder of whichever view was last created or bound; bindView reloads it from
     * the tag each time.
     */
    private ImageBetRowHolder holder;

    public BasketballBetRow(Bet bet){
        this.bet = bet;
        // Picks the layout whose ids createView looks up below.
        this.layoutRes = R.layout.bet_list_basketball_row;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {

        View rowView = super.createView(inflater, parent);

        holder = new ImageBetRowHolder();

        holder.headerLayout = (LinearLayout)rowView.findViewById(R.id.lytBetHeader);
        holder.handicapHomeImage = (ImageView)rowView.findViewById(R.id.imgHandicapH);
        holder.handicapAwayImage = (ImageView)rowView.findViewById(R.id.imgHandicapA);
        holder.betCode = (TextView)rowView.findViewById(R.id.txtBetCode);
        holder.betName = (TextView)rowView.findViewById(R.id.txtBetName);
        holder.hour = (TextView)rowView.findViewById(R.id.txtHour);
        holder.mbc = (TextView)rowView.findViewById(R.id.txtMbs);
        holder.leagueShortName = (TextView)rowView.findViewById(R.id.txtLeagueShortName);
        holder.odd1Button = (BetOddButton)rowView.findViewById(R.id.btnOdd1);
        holder.oddXButton = (BetOddButton)rowView.findViewById(R.id.btnOddX);
        holder.odd2Button = (BetOddButton)rowView.findViewById(R.id.btnOdd2);
        holder.handicapHomeButton = (BetOddButton) rowView.findViewById(R.id.btnHandicapH);
        holder.handicapAwayButton = (BetOddButton) rowView.findViewById(R.id.btnHandicapA);

        holder.moreOddsLayout = (RelativeLayout)rowView.findViewById(R.id.btnMoreOdds);
        holder.moreOddCount = (TextView)holder.moreOddsLayout.findViewById(R.id.txtMoreOddCount);

        // Caps the bet name width at the screen width less 140 dp converted to pixels, so a long
        // name cannot grow past that.
        holder.betName.setMaxWidth((AppGlobals.screenWidth - AppUtils.dpToPx(140)));

        // Highlighting is set once here, not in bindView, so a reused view keeps it.
        holder.handicapHomeButton.highlighted = true;
        holder.handicapAwayButton.highlighted = true;

        // Tagging the holder lets bindView skip the id lookups on a reused view.
        rowView.setTag(holder);

        return rowView;
    }

    @Override
    public void bindView(View rowView) {

        holder = (ImageBetRowHolder)rowView.getTag();

        // Resets the header to the fourth row color first, because only MBC 1 sets another header
        // color and a reused view could still carry it.
        holder.headerLayout.setBackgroundColor(Color.parseColor(MyApplication.getCurrentActivity().getResources().getStringArray(R.array.mbc_row_colors)[3]));

        // MBC values 1 to 4 pick box colors 0 to 3; e.g. MBC 3 uses mbc_box_colors[2]. Any other
        // value leaves the box background as it was on the view.
        if (bet.MBC==1) {
            holder.headerLayout.setBackgroundColor(Color.parseColor(MyApplication.getCurrentActivity().getResources().getStringArray(R.array.mbc_row_colors)[0]));
            holder.mbc.setBackgroundColor(Color.parseColor(MyApplication.getCurrentActivity().getResources().getStringArray(R.array.mbc_box_colors)[0]));
        }
        else if (bet.MBC==2) {
            holder.mbc.setBackgroundColor(Color.parseColor(MyApplication.getCurrentActivity().getResources().getStringArray(R.array.mbc_box_colors)[1]));
        }
        else if (bet.MBC==3) {
            holder.mbc.setBackgroundColor(Color.parseColor(MyApplication.getCurrentActivity().getResources().getStringArray(R.array.mbc_box_colors)[2]));
        }
        else if (bet.MBC==4) {
            holder.mbc.setBackgroundColor(Color.parseColor(MyApplication.getCurrentActivity().getResources().getStringArray(R.array.mbc_box_colors)[3]));
        }

        holder.betCode.setText(Integer.toString(bet.Code));
        holder.betName.setText(bet.BetName);

        // Close time is shown as 24-hour hours and minutes in the device's default time zone.
        SimpleDateFormat df = new SimpleDateFormat("HH:mm");
        holder.hour.setText(df.format(bet.BetCloseDate));
        holder.mbc.setText(Integer.toString(bet.MBC));

        holder.leagueShortName.setText(bet.LeagueShortName);

        // Each of the three match result buttons looks up its own outcome in the bet's OddsMS list
        // through findOdd.
        holder.odd1Button.setOdd(bet, bet.findOdd(bet.OddsMS, OutcomeType.MS_1));
        holder.oddXButton.setOdd(bet, bet.findOdd(bet.OddsMS, OutcomeType.MS_X));
        holder.odd2Button.setOdd(bet, bet.findOdd(bet.OddsMS, OutcomeType.MS_2));
        // Handicap buttons get both the current and previous values instead of an odd object.
        holder.handicapHomeButton.updateValues(bet.HandicapH, bet.PreviousHandicapH);
        holder.handicapAwayButton.updateValues(bet.HandicapA, bet.PreviousHandicapA);

        // Disabled again on each bind so the handicap buttons never react to taps, whatever view
        // they land on.
        holder.handicapHomeButton.setEnabled(false);
        holder.handicapAwayButton.setEnabled(false);

        holder.moreOddCount.setText(Integer.toString(bet.OddCnt));

        // Only one handicap icon shows, with home taking priority: HandicapH 0 and HandicapA 5
        // shows the away icon, and both at 0 or below hides both.
        if (bet.HandicapH > 0) {
            holder.handicapHomeImage.setVisibility(View.VISIBLE);
            holder.handicapAwayImage.setVisibility(View.GONE);
        }
        else if (bet.HandicapA > 0) {
            holder.handicapHomeImage.setVisibility(View.GONE);
            holder.handicapAwayImage.setVisibility(View.VISIBLE);
        }
        else {
            holder.handicapHomeImage.setVisibility(View.GONE);
            holder.handicapAwayImage.setVisibility(View.GONE);
        }

        // The more odds area is drawn selected when the coupon manager reports this bet id as
        // complete.
        holder.moreOddsLayout.setSelected(CouponManager.isComplete(bet.BetId));

        // The listener is replaced on every bind, so a reused view opens the bet of the row it
        // currently shows.
        holder.moreOddsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets the shared selectedBet before the detail activity starts, since the start
                // call is given no bet.
                BetRepository.selectedBet = bet;

                AppUtils.startActivity(BetDetailActivity.class, null);
            }
        });
    }

}
