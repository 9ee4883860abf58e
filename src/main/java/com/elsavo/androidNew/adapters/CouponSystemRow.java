/*
 * A selectable row for one coupon system. bindView shows its label and checked state and installs
 * a click handler that flips the selected flag on the model and then tells the listener. The row
 * itself is passed to the listener, so it can read the new state through isSelected.
 */
package com.elsavo.androidNew.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elsavo.androidNew.R;
import com.elsavo.androidNew.models.CouponSystem;
import com.elsavo.androidNew.service.AppUtils;

public class CouponSystemRow extends ListItemBase {

    public CouponSystem couponSystem;
    public CouponSystemViewHolder holder;
    private View rowView;
    SystemClickListener listener;

    public CouponSystemRow(CouponSystem couponSystem, SystemClickListener listener){
        this.couponSystem = couponSystem;

        this.layoutRes = R.layout.coupon_system_row;
        this.listener = listener;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent){
        rowView = super.createView(inflater, parent);

        holder = new CouponSystemViewHolder();
        holder.checkBox = (CheckBox) rowView.findViewById(R.id.cbxLeague);
        holder.labelText = (TextView) rowView.findViewById(R.id.txtLabel);
        rowView.setTag(holder);

        return rowView;
    }

    @Override
    public void bindView(View v){
        holder = (CouponSystemViewHolder) v.getTag();
        // For example, key 3 and columns 10 give "3 Sistemli 10 Kupon ", followed by the rate as
        // AppUtils.formatMoney renders it and then " Oran".
        String label = this.couponSystem.key + " Sistemli " + this.couponSystem.columns + " Kupon "
                + AppUtils.formatMoney(this.couponSystem.rate) + " Oran";
        holder.labelText.setText(label);
        holder.checkBox.setChecked(this.couponSystem.selected);

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle happens before the listener call, so the listener already sees the
                // new selection.
                setSelected(!couponSystem.selected);

                if(listener != null){
                    listener.onSystemClicked(CouponSystemRow.this);
                }
            }
        });
    }

    /**
     * Writes the model flag first so the selection is kept even when no view is bound.
     */
    public void setSelected(Boolean selected){
        this.couponSystem.selected = selected;
        if (holder != null) {
            holder.checkBox.setChecked(selected);
        }
    }

    public Boolean isSelected(){
        return this.couponSystem.selected;
    }

}
