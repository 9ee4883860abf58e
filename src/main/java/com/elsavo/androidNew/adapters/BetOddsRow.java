/*
 * Renders one market of a bet as a header over a grid of odd buttons. createView collects the
 * header and content views into a BetHeaderHolder kept as the view's tag. bindView clears the
 * grid, then uses the first element of odds to fill the header texts, colour the MBC number and
 * build a handicap or limit label. The same first odd decides which outcome buttons are created.
 * Each button is bound to the inherited bet with a fixed market and outcome, then placed by
 * addOddButton in a grid cell worked out from its running index, the column count and the cell
 * size.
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
import com.elsavo.androidNew.codes.MarketType;
import com.elsavo.androidNew.codes.OutcomeType;
import com.elsavo.androidNew.codes.SportType;
import com.elsavo.androidNew.models.Odd;
import com.elsavo.androidNew.service.AppUtils;
import com.elsavo.androidNew.service.LeagueFilter;
import com.elsavo.androidNew.ui.view.BetDetailOddButton;

import java.util.Comparator;

public class BetOddsRow extends ListItemBase{
    /**
     * Holder of the view being bound; addOddButton adds buttons to its content layout, so bindView
     * must set it before any button is placed.
     */
    private BetHeaderHolder holder;
    /**
     * Odds of one market: only the first element is read, for the market and header values, while
     * the array length sets the grid height.
     */
    private Odd[] odds;

    /**
     * Size of one grid cell in pixels, used both for each button's translation and for the total
     * grid height.
     */
    private int cellWidth;
    private int cellHeight;
    /**
     * Added to every button's vertical translation, so the whole grid is shifted down by this
     * amount.
     */
    private float topOffset;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup viewGroup) {

        View view =  super.createView(inflater, viewGroup);

        // Storing the holder as the tag lets bindView reuse these lookups when the list recycles
        // the view.
        holder = new BetHeaderHolder();
        holder.headerLayout = (LinearLayout) view.findViewById(R.id.lytBetHeader);
        holder.contentLayout = (RelativeLayout) view.findViewById(R.id.lytOdds);
        holder.gameTypeNameText = (TextView) view.findViewById(R.id.txtGameTypeName);
        holder.handicapLimitText = (TextView) view.findViewById(R.id.txtHandicapLimit);
        holder.gameTypeShortNameText = (TextView) view.findViewById(R.id.txtGameTypeShortName);
        holder.mbsText = (TextView) view.findViewById(R.id.txtMbs);
        view.setTag(holder);

        return view;
    }

    @Override
    public void bindView(View view) {
        holder = (BetHeaderHolder) view.getTag();

        // A view whose tag is not a holder set by createView is left untouched.
        if(holder != null){

            // Buttons from an earlier bind are removed first, because every bind adds a fresh set
            // of buttons to the same layout.
            holder.contentLayout.removeAllViews();

            // With no odds the grid stays empty and the header views keep whatever text they
            // showed before.
            if(odds.length > 0){
                Odd odd0 = odds[0];

                // MBC values 1 to 4 each select a background colour; any other value leaves the
                // current background as it is.
                if (odd0.MBC == 1) holder.mbsText.setBackgroundColor(Color.parseColor("#891618"));
                else if (odd0.MBC == 2) holder.mbsText.setBackgroundColor(Color.parseColor("#E67461"));
                else if (odd0.MBC == 3) holder.mbsText.setBackgroundColor(Color.parseColor("#73acd1"));
                else if (odd0.MBC == 4) holder.mbsText.setBackgroundColor(Color.parseColor("#508bae"));

                // The label starts empty, so a market or sport not matched below shows no handicap
                // text.
                String limit = "";
                // Only for basketball: AU25 shows the bet limit. IYMS shows the HandicapFH and
                // HandicapH pair when HandicapH is above zero, otherwise the A pair when HandicapA
                // is above zero. IY shows HandicapFH, or else HandicapFA, again only when the
                // value is above zero.
                if (bet.BetTypeId == SportType.BASKETBALL.getCode()) {
                    if (odd0.GameTypeId == MarketType.AU25.getValue()) {
                        limit = "(Limit: "+bet.Limit+")";
                    } else if(odd0.GameTypeId == MarketType.IYMS.getValue()){
                        if (bet.HandicapH > 0) {
                            limit = "(" + bet.HandicapFH + "h / " + bet.HandicapH + "h)";
                        } else if (bet.HandicapA > 0) {
                            limit = "(" + bet.HandicapFA + "h / " + bet.HandicapA + "h)";
                        }
                    } else if(odd0.GameTypeId == MarketType.IY.getValue()){
                        if (bet.HandicapFH > 0) {
                            limit = "("+bet.HandicapFH+"h)";
                        } else if (bet.HandicapFA > 0) {
                            limit = "("+bet.HandicapFA+"h)";
                        }
                    }
                }

                // The H market is checked for every sport, after the basketball block. It shows
                // ExtraHandicapH when that is positive, otherwise ExtraHandicapA. The cast to int
                // drops any fraction, so a value of 2.5 would show as 2h.
                if (odd0.GameTypeId == MarketType.H.getValue()) {
                    if (bet.ExtraHandicapH > 0) {
                        limit = "(Ev Sahibi " + (int) bet.ExtraHandicapH + "h)";
                    } else if (bet.ExtraHandicapA > 0) {
                        limit = "(Konuk " + (int) bet.ExtraHandicapA + "h)";
                    }
                }

                holder.handicapLimitText.setText(limit);

                holder.gameTypeNameText.setText(odd0.GameTypeName);
                holder.gameTypeShortNameText.setText(odd0.GameTypeShortName);
                holder.mbsText.setText(Integer.toString(odd0.MBC));

                // fall back to three columns when four cells don't fit the screen width
                int columnCount = 4;
                ViewGroup.LayoutParams contentParams = holder.contentLayout.getLayoutParams();
                // Integer division counts how many whole cells fit in the screen width less 20 dp.
                // For example, with a 1080 px screen, 20 dp equal to 60 px and cellWidth 270,
                // (1080 - 60) / 270 = 3, which is below 4, so three columns are used.
                if((AppGlobals.screenWidth - AppUtils.dpToPx(20)) / cellWidth < 4) columnCount = 3;
                // Rows are odds.length divided by the column count, rounded up, times cellHeight,
                // plus 10 dp of padding; 9 odds in 4 columns give ceil(2.25) = 3 rows.
                contentParams.height = (int) (Math.ceil((float)odds.length/columnCount) * cellHeight)+ AppUtils.dpToPx(10);
                holder.contentLayout.setLayoutParams(contentParams);

                // Every button shares this one 85 by 31 dp params object; a button's place in the
                // grid comes only from its translation.
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(AppUtils.dpToPx(85), AppUtils.dpToPx(31));
                BetDetailOddButton oddButton1;
                BetDetailOddButton oddButton2;
                BetDetailOddButton oddButton3;
                BetDetailOddButton oddButton4;
                BetDetailOddButton oddButton5;
                BetDetailOddButton oddButton6;
                BetDetailOddButton oddButton7;
                BetDetailOddButton oddButton8;
                BetDetailOddButton oddButton9;

                // Running cell index: each added button takes the next value, so an outcome that
                // is skipped leaves no gap in the grid.
                int x = 0;

                // The first odd's market alone picks the outcome buttons. A market that matches
                // none of the branches gets a sized but empty grid.
                int gameCode = odds[0].GameTypeId;
                if(gameCode == MarketType.MS.getValue()){

                    oddButton1 = new BetDetailOddButton(MyApplication.getCurrentActivity());
                    oddButton1.bindOdd(bet, MarketType.MS, OutcomeType.MS_1);
                    addOddButton(oddButton1, params, x++, columnCount);

                    oddButton2 = new BetDetailOddButton(MyApplication.getCurrentActivity());
                    oddButton2.bindOdd(bet, MarketType.MS, OutcomeType.MS_X);
                    addOddButton(oddButton2, params, x++, columnCount);

                    oddButton3 = new BetDetailOddButton(MyApplication.getCurrentActivity());
                    oddButton3.bindOdd(bet, MarketType.MS, OutcomeType.MS_2);
                    addOddButton(oddButton3, params, x++, columnCount);

                } else if(gameCode == MarketType.AU25.getValue()){

                    oddButton1 = new BetDetailOddButton(MyApplication.getCurrentActivity());
                    oddButton1.bindOdd(bet, MarketType.AU25, OutcomeType.AU25_UNDER);
                    addOddButton(oddButton1, params, x++, columnCount);

                    oddButton2 = new BetDetailOddButton(MyApplication.getCurrentActivity());
                    oddButton2.bindOdd(bet, MarketType.AU25, OutcomeType.AU25_OVER);
                    addOddButton(oddButton2, params, x++, columnCount);

                } else if(gameCode == MarketType.H.getValue()){

                    oddButton1 = new BetDetailOddButton(MyApplication.getCurrentActivity());
                    oddButton1.bindOdd(bet, MarketType.H, OutcomeType.H_1);
                    addOddButton(oddButton1, params, x++, columnCount);

                    oddButton2 = new BetDetailOddButton(MyApplication.getCurrentActivity());
                    oddButton2.bindOdd(bet, MarketType.H, OutcomeType.H_X);
                    addOddButton(oddButton2, params, x++, columnCount);

                    oddButton3 = new BetDetailOddButton(MyApplication.getCurrentActivity());
                    oddButton3.bindOdd(bet, MarketType.H, OutcomeType.H_2);
                    addOddButton(oddButton3, params, x++, columnCount);

                } else if(gameCode == MarketType.KG.getValue()){

                    oddButton1 = new BetDetailOddButton(MyApplication.getCurrentActivity());
                    oddButton1.bindOdd(bet, MarketType.KG, OutcomeType.KG_Var);
                    addOddButton(oddButton1, params, x++, columnCount);

                    oddButton2 = new BetDetailOddButton(MyApplication.getCurrentActivity());
                    oddButton2.bindOdd(bet, MarketType.KG, OutcomeType.KG_Yok);
                    addOddButton(oddButton2, params, x++, columnCount);

                } else if(gameCode == MarketType.CS.getValue()){

                    oddButton1 = new BetDetailOddButton(MyApplication.getCurrentActivity());
                    oddButton1.bindOdd(bet, MarketType.CS, OutcomeType.CS_1X);
                    addOddButton(oddButton1, params, x++, columnCount);

                    oddButton2 = new BetDetailOddButton(MyApplication.getCurrentActivity());
                    oddButton2.bindOdd(bet, MarketType.CS, OutcomeType.CS_12);
                    addOddButton(oddButton2, params, x++, columnCount);

                    oddButton3 = new BetDetailOddButton(MyApplication.getCurrentActivity());
                    oddButton3.bindOdd(bet, MarketType.CS, OutcomeType.CS_X2);
                    addOddButton(oddButton3, params, x++, columnCount);

                } else if(gameCode == MarketType.AU15.getValue()){

                    oddButton1 = new BetDetailOddButton(MyApplication.getCurrentActivity());
                    oddButton1.bindOdd(bet, MarketType.AU15, OutcomeType.AU15_UNDER);
                    addOddButton(oddButton1, params, x++, columnCount);

                    oddButton2 = new BetDetailOddButton(MyApplication.getCurrentActivity());
                    oddButton2.bindOdd(bet, MarketType.AU15, OutcomeType.AU15_OVER);
                    addOddButton(oddButton2, params, x++, columnCount);

                } else if(gameCode == MarketType.AU35.getValue()){

                    oddButton1 = new BetDetailOddButton(MyApplication.getCurrentActivity());
                    oddButton1.bindOdd(bet, MarketType.AU35, OutcomeType.AU35_UNDER);
                    addOddButton(oddButton1, params, x++, columnCount);

                    oddButton2 = new BetDetailOddButton(MyApplication.getCurrentActivity());
                    oddButton2.bindOdd(bet, MarketType.AU35, OutcomeType.AU35_OVER);
                    addOddButton(oddButton2, params, x++, columnCount);

                } else if(gameCode == MarketType.AUI15.getValue()){

                    oddButton1 = new BetDetailOddButton(MyApplication.getCurrentActivity());
                    oddButton1.bindOdd(bet, MarketType.AUI15, OutcomeType.IY15_UNDER);
                    addOddButton(oddButton1, params, x++, columnCount);

                    oddButton2 = new BetDetailOddButton(MyApplication.getCurrentActivity());
                    oddButton2.bindOdd(bet, MarketType.AUI15, OutcomeType.IY15_OVER);
                    addOddButton(oddButton2, params, x++, columnCount);

                } else if(gameCode == MarketType.IY.getValue()){

                    oddButton1 = new BetDetailOddButton(MyApplication.getCurrentActivity());
                    oddButton1.bindOdd(bet, MarketType.IY, OutcomeType.IY_1);
                    addOddButton(oddButton1, params, x++, columnCount);

                    // For IY the middle outcome is added only for soccer, so other sports get IY_1
                    // and IY_2 in cells 0 and 1.
                    if(bet.BetTypeId == SportType.SOCCER.getCode()){
                        oddButton2 = new BetDetailOddButton(MyApplication.getCurrentActivity());
                        oddButton2.bindOdd(bet, MarketType.IY, OutcomeType.IY_X);
                        addOddButton(oddButton2, params, x++, columnCount);
                    }

                    oddButton3 = new BetDetailOddButton(MyApplication.getCurrentActivity());
                    oddButton3.bindOdd(bet, MarketType.IY, OutcomeType.IY_2);
                    addOddButton(oddButton3, params, x++, columnCount);

                } else if(gameCode == MarketType.TG.getValue()){

                    oddButton1 = new BetDetailOddButton(MyApplication.getCurrentActivity());
                    oddButton1.bindOdd(bet, MarketType.TG, OutcomeType.TG_01);
                    addOddButton(oddButton1, params, x++, columnCount);

                    oddButton2 = new BetDetailOddButton(MyApplication.getCurrentActivity());
                    oddButton2.bindOdd(bet, MarketType.TG, OutcomeType.TG_23);
                    addOddButton(oddButton2, params, x++, columnCount);

                    oddButton3 = new BetDetailOddButton(MyApplication.getCurrentActivity());
                    oddButton3.bindOdd(bet, MarketType.TG, OutcomeType.TG_46);
                    addOddButton(oddButton3, params, x++, columnCount);

                    oddButton4 = new BetDetailOddButton(MyApplication.getCurrentActivity());
                    oddButton4.bindOdd(bet, MarketType.TG, OutcomeType.TG_7);
                    addOddButton(oddButton4, params, x++, columnCount);

                } else if(gameCode == MarketType.IYMS.getValue()){

                    oddButton1 = new BetDetailOddButton(MyApplication.getCurrentActivity());
                    oddButton1.bindOdd(bet, MarketType.IYMS, OutcomeType.IYMS_11);
                    addOddButton(oddButton1, params, x++, columnCount);

                    // For IYMS soccer gets all nine outcomes, in order, in cells 0 to 8. Other
                    // sports get only IYMS_11, IYMS_12, IYMS_21 and IYMS_22, in cells 0 to 3.
                    if(bet.BetTypeId == SportType.SOCCER.getCode()){
                        oddButton2 = new BetDetailOddButton(MyApplication.getCurrentActivity());
                        oddButton2.bindOdd(bet, MarketType.IYMS, OutcomeType.IYMS_1X);
                        addOddButton(oddButton2, params, x++, columnCount);
                    }

                    oddButton3 = new BetDetailOddButton(MyApplication.getCurrentActivity());
                    oddButton3.bindOdd(bet, MarketType.IYMS, OutcomeType.IYMS_12);
                    addOddButton(oddButton3, params, x++, columnCount);

                    if(bet.BetTypeId == SportType.SOCCER.getCode()){

                        oddButton4 = new BetDetailOddButton(MyApplication.getCurrentActivity());
                        oddButton4.bindOdd(bet, MarketType.IYMS, OutcomeType.IYMS_X1);
                        addOddButton(oddButton4, params, x++, columnCount);

                        oddButton5 = new BetDetailOddButton(MyApplication.getCurrentActivity());
                        oddButton5.bindOdd(bet, MarketType.IYMS, OutcomeType.IYMS_XX);
                        addOddButton(oddButton5, params, x++, columnCount);

                        oddButton6 = new BetDetailOddButton(MyApplication.getCurrentActivity());
                        oddButton6.bindOdd(bet, MarketType.IYMS, OutcomeType.IYMS_X2);
                        addOddButton(oddButton6, params, x++, columnCount);

                    }

                    oddButton7 = new BetDetailOddButton(MyApplication.getCurrentActivity());
                    oddButton7.bindOdd(bet, MarketType.IYMS, OutcomeType.IYMS_21);
                    addOddButton(oddButton7, params, x++, columnCount);

                    if(bet.BetTypeId == SportType.SOCCER.getCode()){
                        oddButton8 = new BetDetailOddButton(MyApplication.getCurrentActivity());
                        oddButton8.bindOdd(bet, MarketType.IYMS, OutcomeType.IYMS_2X);
                        addOddButton(oddButton8, params, x++, columnCount);
                    }

                    oddButton9 = new BetDetailOddButton(MyApplication.getCurrentActivity());
                    oddButton9.bindOdd(bet, MarketType.IYMS, OutcomeType.IYMS_22);
                    addOddButton(oddButton9, params, x++, columnCount);

                }
            }
        }
    }

    // places the button in the grid cell for the given index
    private void addOddButton(BetDetailOddButton oddButton, ViewGroup.LayoutParams params, int x, int columnCount){
        // The column is the index mod columnCount and the row is the index divided by columnCount,
        // rounded down. Index 5 with 4 columns is column 1, row 1, so the button moves cellWidth
        // to the right and cellHeight plus topOffset down.
        float _x = (float) x % columnCount;
        float _y = (float) Math.floor((double)x/(double)columnCount);
        com.nineoldandroids.view.ViewHelper.setTranslationX(oddButton, _x * cellWidth);
        com.nineoldandroids.view.ViewHelper.setTranslationY(oddButton, (_y * cellHeight) + topOffset);
        // Each button is added at the layout's origin and moved only by the translation set above.
        oddButton.setLayoutParams(params);
        holder.contentLayout.addView(oddButton);
        // Ratio visibility follows the static LeagueFilter.dateFilter value as it is at bind time;
        // a later change does not reach buttons that are already built.
        oddButton.setRatioVisible(LeagueFilter.dateFilter);
    }

    // orders odds by choice id
    class ChoiceIdComparator implements Comparator {
        @Override
        public int compare(Object first, Object second) {
            // Raw Comparator: the casts throw ClassCastException if anything other than an Odd is
            // compared.
            Odd firstOdd = (Odd) first;
            Odd secondOdd = (Odd) second;
            return compareChoices(firstOdd, secondOdd);
        }
        
        /**
         * compare delegates here after casting, so callers holding typed Odd values can use this
         * method directly.
         */
        public int compareChoices(Odd firstOdd, Odd secondOdd){
            // Ascending by ChoiceId; equal ids return 0.
            return Integer.compare(firstOdd.ChoiceId, secondOdd.ChoiceId);
        }
    }

}
