/*
 * A list row that shows one betting market of a match. It has a title with the market name,
 * sometimes followed by a limit or handicap note, and below it a grid of odd buttons built at bind
 * time. createView caches the header, the grid container and the title view in a
 * LiveScoreOddsViewHolder tag. bindView clears the grid and names the market from the first odd's
 * GameTypeId. It then sizes the grid for three or four columns and places one BetDetailOddButton
 * per odd at a computed offset.
 */
package com.elsavo.androidNew.adapters;

import android.util.Log;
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
import com.elsavo.androidNew.codes.SportType;
import com.elsavo.androidNew.models.LiveScoreDetailOdds;
import com.elsavo.androidNew.models.LiveScoreOdd;
import com.elsavo.androidNew.service.AppUtils;
import com.elsavo.androidNew.service.LeagueSelection;
import com.elsavo.androidNew.ui.view.BetDetailOddButton;

public class LiveScoreOddsRow extends ListItemBase {
    /**
     * These are the odds of one market, and the first element decides the title. An empty array
     * leaves the grid empty and the title unchanged.
     */
    private LiveScoreOdd[] odds;
    private LiveScoreDetailOdds detailOdds;
    private LiveScoreOddsViewHolder holder;
    /**
     * The horizontal step between grid columns, 90dp in pixels. Buttons are 85dp wide, which
     * leaves a 5dp gap between them.
     */
    private int columnWidth;

    public LiveScoreOddsRow(LiveScoreOdd[] odds, LiveScoreDetailOdds detailOdds) {
        this.odds = odds;
        this.detailOdds = detailOdds;
        this.layoutRes = R.layout.live_score_detail_odds_row;
        this.columnWidth = AppUtils.dpToPx(90);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        View view = super.createView(inflater, parent);
        holder = new LiveScoreOddsViewHolder();
        holder.header = (LinearLayout) view.findViewById(R.id.lytBetHeader);
        holder.oddsLayout = (RelativeLayout) view.findViewById(R.id.lytOdds);
        holder.gameTypeName = (TextView) view.findViewById(R.id.txtGameTypeName);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view) {
        holder = (LiveScoreOddsViewHolder) view.getTag();
        if(holder != null) {
            // Buttons are rebuilt on every bind, so the old ones are removed first; otherwise a
            // reused view would stack them.
            holder.oddsLayout.removeAllViews();

            if (odds.length > 0) {
                LiveScoreOdd odd = odds[0];
                String gameTypeName = "";

                // A GameTypeId that none of these branches matches leaves the name empty.
                if (odd.odd.GameTypeId == MarketType.MS.getValue()) {
                    gameTypeName = "Maç Sonucu";
                } else if (odd.odd.GameTypeId == MarketType.IYMS.getValue()) {
                    gameTypeName = "İlk Yarı / Maç Sonucu";
                } else if (odd.odd.GameTypeId == MarketType.AU25.getValue()) {
                    // For basketball, the AU25 title drops the "2.5" prefix, and the limit is
                    // appended as a note further down.
                    if(LeagueSelection.selectedSport == SportType.BASKETBALL)
                        gameTypeName = "Altı-Üstü";
                    else
                        gameTypeName = "2.5 Altı-Üstü";
                } else if (odd.odd.GameTypeId == MarketType.AU15.getValue()) {
                    gameTypeName = "1.5 Altı-Üstü";
                } else if (odd.odd.GameTypeId == MarketType.AU35.getValue()) {
                    gameTypeName = "3.5 Altı-Üstü";
                } else if (odd.odd.GameTypeId == MarketType.AUI15.getValue()) {
                    gameTypeName = "İY 1.5 Altı-Üstü";
                } else if (odd.odd.GameTypeId == MarketType.CS.getValue()) {
                    gameTypeName = "Çifte Şans";
                } else if (odd.odd.GameTypeId == MarketType.IY.getValue()) {
                    gameTypeName = "İlk Yarı Sonucu";
                } else if (odd.odd.GameTypeId == MarketType.H.getValue()) {
                    gameTypeName = "Handikaplı Maç Sonucu";
                } else if (odd.odd.GameTypeId == MarketType.KG.getValue()) {
                    gameTypeName = "Karşılıklı gol";
                } else if (odd.odd.GameTypeId == MarketType.TG.getValue()) {
                    gameTypeName = "Toplam gol";
                } else if (odd.odd.GameTypeId == MarketType.SK.getValue()) {
                    gameTypeName = "Maç Skoru";
                }

                String detailText = "";

                // The basketball notes work as follows. AU25 shows the limit. IYMS shows the
                // first-half and full handicaps of whichever side has a positive HandicapH or
                // HandicapA, home first. IY shows the positive first-half handicap, home first. If
                // nothing is positive, the note stays empty.
                if (LeagueSelection.selectedSport.getCode() == SportType.BASKETBALL.getCode()) {
                    if (odd.odd.GameTypeId == MarketType.AU25.getValue()) {
                        detailText = "(Limit: " + detailOdds.Limit + ")";
                    } else if (odd.odd.GameTypeId == MarketType.IYMS.getValue()) {
                        if (detailOdds.HandicapH > 0)
                            detailText = "(" + detailOdds.HomeFH + "h" + " / " + detailOdds.HandicapH + "h)";
                        else if (detailOdds.HandicapA > 0)
                            detailText = "(" + detailOdds.VisitorFH + "h" + " / " + detailOdds.HandicapA + "h)";
                    } else if (odd.odd.GameTypeId == MarketType.IY.getValue()) {
                        if (detailOdds.HomeFH > 0)
                            detailText = "(" + detailOdds.HomeFH + "h)";
                        else if (detailOdds.VisitorFH > 0)
                            detailText = "(" + detailOdds.VisitorFH + "h)";
                    }
                }

                // The H note applies to every sport, and the home handicap is checked before the
                // away one. For example, HandicapEH 2 gives "(Ev Sahibi 2h)", and the int cast
                // drops any fraction.
                if(odd.odd.GameTypeId == MarketType.H.getValue()) {
                    if(detailOdds.HandicapEH > 0)
                        detailText = "(Ev Sahibi " + (int)detailOdds.HandicapEH + "h)";
                    else if(detailOdds.HandicapEA > 0)
                        detailText = "(Konuk " + (int)detailOdds.HandicapEA + "h)";
                }

                Log.v("BETAPP", "GameType " + gameTypeName + " " + detailText);
                // The title is the name, a space and the note, so with no note it ends in a
                // trailing space.
                holder.gameTypeName.setText(gameTypeName + " " + detailText);

                int numColumn, height, rowHeight, top;
                numColumn = 4;
                ViewGroup.LayoutParams layoutParams = holder.oddsLayout.getLayoutParams();
                // Four columns are used only when four column steps fit into the screen width
                // minus 20dp. For example, if columnWidth is 270px and 20dp is 60px, a 1080px
                // screen gives (1080-60)/270 = 3, so three columns are used.
                if ((AppGlobals.screenWidth-AppUtils.dpToPx(20))/columnWidth < 4)
                    numColumn = 3;
                rowHeight = AppUtils.dpToPx(36);
                // The height is the row count rounded up, times 36dp. For example, 7 odds in 3
                // columns need 3 rows, which is 108dp, and then 10dp more is added.
                height = (int) (Math.ceil((float) odds.length / (float) numColumn) * (float) rowHeight);
                layoutParams.height = height + AppUtils.dpToPx(10);
                holder.oddsLayout.setLayoutParams(layoutParams);
                // Every button is shifted down by this 5dp top margin.
                top = AppUtils.dpToPx(5);

                //CREATE ODDS CELLS
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(AppUtils.dpToPx(85), AppUtils.dpToPx(31));
                for (int i = 0; i < odds.length; i++) {
                    // Buttons take the current activity from MyApplication as their context.
                    BetDetailOddButton button = new BetDetailOddButton(MyApplication.getCurrentActivity());
                    // Status 1 marks the odd as winning before it is shown.
                    button.winning = odds[i].Status == 1;
                    button.setOddEnabled(null, odds[i].odd, false);

                    // The offsets passed are columnWidth * column and rowHeight * row + top. Button 5
                    // in 3 columns is at column 2, row 1, giving 2 * 90dp and 36dp + 5dp.
                    com.nineoldandroids.view.ViewHelper.setTranslationX(button, columnWidth * (i % numColumn));
                    com.nineoldandroids.view.ViewHelper.setTranslationY(button, rowHeight * (float) (Math.floor((i) / (float) numColumn)) + top);
                    button.setLayoutParams(params);
                    holder.oddsLayout.addView(button);
                }
            }
        }
    }
}
