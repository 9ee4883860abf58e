/*
 * A list row that offers the live odds of one market for a match: a market label, up to three
 * choice names and matching odd buttons. createView caches the views in a
 * LiveBetGameTypeViewHolder tag. bindView first makes all three buttons visible and clears all
 * choice names, then fills them from the LiveBet's Detail for the chosen MarketType. The
 * match-result market uses three columns, while the three over/under markets use two and hide the
 * third button.
 */
package com.elsavo.androidNew.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elsavo.androidNew.R;
import com.elsavo.androidNew.codes.MarketType;
import com.elsavo.androidNew.models.LiveBet;
import com.elsavo.androidNew.models.LiveBetDetail;
import com.elsavo.androidNew.ui.view.LiveBetOddButton;

public class LiveBetGameTypeRow extends ListItemBase {

    public LiveBetGameTypeViewHolder holder;
    private LiveBet liveBet;
    /**
     * This market selects which labels and odds bindView shows. Only MS, AU15, AU25 and AU35 are
     * handled; any other value leaves the row in its reset state, with the market label unchanged.
     */
    private MarketType gameType;

    public LiveBetGameTypeRow(LiveBet liveBet, MarketType gameType) {
        this.liveBet = liveBet;
        this.gameType = gameType;
        this.layoutRes = R.layout.live_bet_gametype_row;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        View view = super.createView(inflater, parent);
        holder = new LiveBetGameTypeViewHolder();
        holder.choiceName1 = (TextView) view.findViewById(R.id.txtChoiceName1);
        holder.choiceName2 = (TextView) view.findViewById(R.id.txtChoiceName2);
        holder.choiceName3 = (TextView) view.findViewById(R.id.txtChoiceName3);
        holder.oddButton1 = (LiveBetOddButton) view.findViewById(R.id.btnOdd1);
        holder.oddButton3 = (LiveBetOddButton) view.findViewById(R.id.btnOdd3);
        holder.oddButton2 = (LiveBetOddButton) view.findViewById(R.id.btnOdd2);
        holder.gameTypeName = (TextView) view.findViewById(R.id.txtGameType);
        view.setTag(holder);

        return view;
    }

    @Override
    public void bindView(View view) {
        holder = (LiveBetGameTypeViewHolder) view.getTag();
        LiveBetDetail detail = liveBet.Detail;

        // The reset comes first because the view may be reused from a row of another market. An
        // over/under row hides the third button, and a match-result row needs it shown again.
        holder.oddButton1.setVisibility(View.VISIBLE);
        holder.oddButton2.setVisibility(View.VISIBLE);
        holder.oddButton3.setVisibility(View.VISIBLE);

        holder.choiceName1.setText("");
        holder.choiceName2.setText("");
        holder.choiceName3.setText("");

        // With no Detail, the buttons stay visible, the names stay empty, and neither odds nor the
        // market label are set.
        if(detail != null) {
            if(gameType == MarketType.MS)
            {
                holder.gameTypeName.setText("MS");
                holder.choiceName1.setText(liveBet.HomeTeam);
                holder.choiceName2.setText("BERABERE");
                holder.choiceName3.setText(liveBet.AwayTeam);

                // Each button gets the shared bet from getBet() plus one odd. The columns match
                // the labels above: home team, BERABERE, away team.
                holder.oddButton1.setBetOdd(detail.getBet(), detail.getOddMS1());
                holder.oddButton2.setBetOdd(detail.getBet(), detail.getOddMSX());
                holder.oddButton3.setBetOdd(detail.getBet(), detail.getOddMS2());
            }
            else if(gameType == MarketType.AU15)
            {
                // The label "1,5" uses a comma as the decimal sign. The first column is ALTI with
                // the Under odd and the second is ÜSTÜ with the Over odd.
                holder.gameTypeName.setText("1,5");
                holder.choiceName1.setText("ALTI");
                holder.choiceName2.setText("ÜSTÜ");

                holder.oddButton1.setBetOdd(detail.getBet(), detail.getOddAU15Under());
                holder.oddButton2.setBetOdd(detail.getBet(), detail.getOddAU15Over());
                // The third column is hidden, and its choice name stays empty from the reset
                // above.
                holder.oddButton3.setVisibility(View.GONE);
            }
            else if(gameType == MarketType.AU25)
            {
                holder.gameTypeName.setText("2,5");
                holder.choiceName1.setText("ALTI");
                holder.choiceName2.setText("ÜSTÜ");

                holder.oddButton1.setBetOdd(detail.getBet(), detail.getOddAU25Under());
                holder.oddButton2.setBetOdd(detail.getBet(), detail.getOddAU25Over());
                holder.oddButton3.setVisibility(View.GONE);
            }
            else if(gameType == MarketType.AU35)
            {
                holder.gameTypeName.setText("3,5");
                holder.choiceName1.setText("ALTI");
                holder.choiceName2.setText("ÜSTÜ");

                holder.oddButton1.setBetOdd(detail.getBet(), detail.getOddAU35Under());
                holder.oddButton2.setBetOdd(detail.getBet(), detail.getOddAU35Over());
                holder.oddButton3.setVisibility(View.GONE);
            }
        }
    }

}
