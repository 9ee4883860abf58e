/*
 * A list row that shows one help question and its answer in the help_list_row layout. createView
 * looks up the two text views once and tags the view with them. bindView reads the tag and copies
 * the HelpItem's Soru and Cevap fields into those views.
 */
package com.elsavo.androidNew.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elsavo.androidNew.R;
import com.elsavo.androidNew.models.HelpItem;

public class HelpItemRow extends ListItemBase {

    private HelpItemViewHolder holder;
    private HelpItem helpItem;

    public HelpItemRow(HelpItem helpItem) {
        this.helpItem = helpItem;
        this.layoutRes = R.layout.help_list_row;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        View view = super.createView(inflater, parent);
        holder = new HelpItemViewHolder();
        holder.questionView = (TextView) view.findViewById(R.id.txtSoru);
        holder.answerView = (TextView) view.findViewById(R.id.txtCevap);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view) {
        holder = (HelpItemViewHolder) view.getTag();
        // Binding is skipped when the view carries no holder tag or the row has no item, which
        // leaves the texts as they were.
        if(holder != null && helpItem != null) {
            holder.questionView.setText(helpItem.Soru);
            holder.answerView.setText(helpItem.Cevap);
        }
    }
}
