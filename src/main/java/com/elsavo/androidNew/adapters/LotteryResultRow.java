/*
 * Shows one lottery result row made of four ticket strings. createView collects the four text
 * views into a LotteryResultHolder and keeps it as the view's tag. bindView reads the tag back and
 * writes each stored string to its matching view.
 */
package com.elsavo.androidNew.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elsavo.androidNew.R;
import com.elsavo.androidNew.adapter.AdapterItem;

public class LotteryResultRow extends AdapterItem {

    /**
     * The constructor always overwrites these empty defaults with its arguments.
     */
    private String ticket1 = "";
    private String ticket2 = "";
    private String ticket3 = "";
    private String ticket4 = "";

    public LotteryResultHolder holder;

    public LotteryResultRow(String ticket1, String ticket2, String ticket3, String ticket4) {
        this.ticket1 = ticket1;
        this.ticket2 = ticket2;
        this.ticket3 = ticket3;
        this.ticket4 = ticket4;
        layoutRes = R.layout.lottery_results_list_row;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup viewGroup) {
        View view =  super.createView(inflater, viewGroup);

        holder = new LotteryResultHolder();
        holder.ticket1View = (TextView) view.findViewById(R.id.txtTicket1);
        holder.ticket2View = (TextView) view.findViewById(R.id.txtTicket2);
        holder.ticket3View = (TextView) view.findViewById(R.id.txtTicket3);
        holder.ticket4View = (TextView) view.findViewById(R.id.txtTicket4);
        view.setTag(holder);

        return view;
    }

    @Override
    public void bindView(View view) {
        // The holder comes from the tag, so the view must have been built by createView of a row
        // that uses this holder type.
        holder = (LotteryResultHolder) view.getTag();
        holder.ticket1View.setText(ticket1);
        holder.ticket2View.setText(ticket2);
        holder.ticket3View.setText(ticket3);
        holder.ticket4View.setText(ticket4);
    }
}
