/*
 * Builds one selectable soccer pool row: a match with three choice buttons whose selection lives
 * in the shared SoccerPoolSlip singleton. The constructor captures the match at rowIndex in
 * BetRepository.soccerPools. bindView fills the texts and shows choice counts only once the slip
 * is submitted. It also restores each button's selection from the slip and attaches listeners that
 * toggle a button and record its new state in the slip under the same group, row and choice index.
 */
package com.elsavo.androidNew.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elsavo.androidNew.R;
import com.elsavo.androidNew.adapter.AdapterItem;
import com.elsavo.androidNew.models.SoccerPool;
import com.elsavo.androidNew.service.BetRepository;
import com.elsavo.androidNew.service.SoccerPoolSlip;
import com.elsavo.androidNew.ui.view.SoccerPoolChoiceButton;

import java.text.SimpleDateFormat;

public class SoccerPoolItem extends AdapterItem {

    public SoccerPoolHolder holder;

    /**
     * groupIndex and rowIndex together form the key used for every slip lookup and update. Only
     * rowIndex selects the match.
     */
    int groupIndex = 0;
    int rowIndex = 0;

    private SoccerPool soccerPool;


    public SoccerPoolItem(int groupIndex, int rowIndex) {
        this.groupIndex = groupIndex;
        this.rowIndex = rowIndex;

        // rowIndex must be a valid position in soccerPools when the item is built. The match
        // object is held from then on, so a later replacement at that position is not picked up.
        soccerPool = BetRepository.soccerPools.get(this.rowIndex);

        layoutRes = R.layout.soccer_pool_list_row;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        View view = super.createView(inflater, parent);

        holder = new SoccerPoolHolder();
        holder.matchId = (TextView) view.findViewById(R.id.txtMatchId);
        holder.matchName = (TextView) view.findViewById(R.id.txtMatchName);
        holder.matchDate = (TextView) view.findViewById(R.id.txtMatchDate);

        holder.choice1Button = (SoccerPoolChoiceButton) view.findViewById(R.id.btnChoice1);
        holder.choiceXButton = (SoccerPoolChoiceButton) view.findViewById(R.id.btnChoiceX);
        holder.choice2Button = (SoccerPoolChoiceButton) view.findViewById(R.id.btnChoice2);

        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view) {
        holder = (SoccerPoolHolder) view.getTag();
        // The id is shown with a trailing dot, so match 7 reads "7.".
        holder.matchId.setText(Integer.toString(soccerPool.MatchId) + ".");
        holder.matchName.setText(soccerPool.MatchName);
        SimpleDateFormat format = new SimpleDateFormat("HH:mm EEE");
        holder.matchDate.setText(format.format(soccerPool.MatchDate));


        // Choices are numbered 0, 1 and 2 for the 1, X and 2 buttons throughout. Before submission
        // each button receives -1 instead of a count.
        Boolean submitted = SoccerPoolSlip.getInstance().submitted;
        holder.choice1Button.setChoiceAndRatio(0, submitted.booleanValue() ? soccerPool.CountChoice1: -1f);
        holder.choiceXButton.setChoiceAndRatio(1, submitted.booleanValue() ? soccerPool.CountChoiceX: -1f);
        holder.choice2Button.setChoiceAndRatio(2, submitted.booleanValue() ? soccerPool.CountChoice2: -1f);

        // Selection is restored from the slip on every bind, so a reused view shows this row's
        // picks and not the previous row's.
        holder.choice1Button.setSelected(SoccerPoolSlip.getInstance().isSelected(groupIndex, rowIndex, 0));
        holder.choiceXButton.setSelected(SoccerPoolSlip.getInstance().isSelected(groupIndex, rowIndex, 1));
        holder.choice2Button.setSelected(SoccerPoolSlip.getInstance().isSelected(groupIndex, rowIndex, 2));

        // Each listener toggles the button first and then passes its new state to the slip, so the
        // button and the slip stay in step. The listeners are replaced on every bind, so a reused
        // view reports this row's indices.
        holder.choice1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.choice1Button.setSelected(!holder.choice1Button.isSelected());
                SoccerPoolSlip.getInstance().select(groupIndex, rowIndex, 0, Boolean.valueOf(holder.choice1Button.isSelected()));
            }
        });
        holder.choiceXButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.choiceXButton.setSelected(!holder.choiceXButton.isSelected());
                SoccerPoolSlip.getInstance().select(groupIndex, rowIndex, 1, Boolean.valueOf(holder.choiceXButton.isSelected()));
            }
        });
        holder.choice2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.choice2Button.setSelected(!holder.choice2Button.isSelected());
                SoccerPoolSlip.getInstance().select(groupIndex, rowIndex, 2, Boolean.valueOf(holder.choice2Button.isSelected()));
            }
        });
    }

}
