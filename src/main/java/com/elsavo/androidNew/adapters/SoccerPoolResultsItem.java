/*
 * Builds one row of a soccer pool results list, showing the match id and name plus the score and
 * outcome once a match has one. The constructor stores the texts. createView caches the views in a
 * SoccerPoolResultsHolder set as the view's tag. bindView reads the holder back and chooses what
 * to show from the result string.
 */
package com.elsavo.androidNew.adapters;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elsavo.androidNew.R;
import com.elsavo.androidNew.adapter.AdapterItem;

public class SoccerPoolResultsItem extends AdapterItem {

    public SoccerPoolResultsHolder holder;

    private String matchId = "";
    private String matchName = "";
    private String score = "";
    /**
     * The constructor replaces this default. result must not be null, because bindView calls
     * equals on it.
     */
    private String result = "-";


    public SoccerPoolResultsItem(String matchId, String matchName, String score, String result) {
        this.matchId = matchId;
        this.matchName = matchName;
        this.score = score;
        this.result = result;

        layoutRes = R.layout.soccer_pool_results_list_row;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        View view = super.createView(inflater, parent);

        holder = new SoccerPoolResultsHolder();
        holder.matchId = (TextView) view.findViewById(R.id.txtMatchId);
        holder.matchName = (TextView) view.findViewById(R.id.txtMatchName);
        holder.score = (TextView) view.findViewById(R.id.txtScore);
        holder.result = (TextView) view.findViewById(R.id.txtResult);

        view.setTag(holder);

        return view;
    }

    @Override
    public void bindView(View view) {
        holder = (SoccerPoolResultsHolder) view.getTag();
        holder.matchId.setText(matchId);
        holder.matchName.setText(matchName);

        // Wrapping the value in dashes makes leading or trailing spaces visible in the log.
        Log.v("SPORTAPP", "this.Result:-" + result + "-");

        // Only an exact "1", "X" or "2" counts as a result. Anything else, such as "x" or " 1",
        // shows "-" for both the score and the result, so a score is never shown without an
        // outcome.
        if (result.equals("1") || result.equals("X") || result.equals("2")) {
            holder.score.setText(score);
            holder.result.setText(result);
        } else {
            holder.score.setText("-");
            holder.result.setText("-");
        }

    }
}
