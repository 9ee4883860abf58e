/*
 * Shows one payback transaction as a list row, reusing the account transactions layout. createView
 * caches the row's text views in a holder set as the view tag. bindView reads the holder back and
 * fills in the date, account, description, amount and a status label.
 */
package com.elsavo.androidNew.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elsavo.androidNew.R;
import com.elsavo.androidNew.adapter.AdapterItem;
import com.elsavo.androidNew.models.MemberPaybackTrans;
import com.elsavo.androidNew.service.AppUtils;

import java.text.SimpleDateFormat;

public class PaybackTransRow extends AdapterItem{

	/**
	 * Reassigned from the view tag on every bind, so it tracks the view bound last.
	 */
	private PaybackTransHolder holder;
	private MemberPaybackTrans transaction;
	
	public PaybackTransRow(MemberPaybackTrans transaction) {
	
		this.layoutRes = R.layout.account_transactions_list_row;
		this.transaction = transaction;
		
	}
	
	@Override
	public View createView(LayoutInflater inflater, ViewGroup parent) {

		View view = super.createView(inflater, parent);
		
		holder = new PaybackTransHolder();
		holder.date = (TextView)view.findViewById(R.id.txtDate);
		holder.accountName = (TextView)view.findViewById(R.id.txtAccountName);
		holder.description = (TextView)view.findViewById(R.id.txtDesc);
		holder.amount = (TextView)view.findViewById(R.id.txtAmount);
		holder.status = (TextView)view.findViewById(R.id.txtStatus);

		view.setTag(holder);

        return view;

	}

	@Override
	public void bindView(View view) {
		holder = (PaybackTransHolder)view.getTag();
		// The time uses a dot between hour and minute, e.g. 05.03.2024 14.30.
		SimpleDateFormat dfm=new SimpleDateFormat("dd.MM.yyyy HH.mm");
        holder.date.setText(dfm.format(transaction.TransDate));
        holder.accountName.setText(transaction.AccountName);
        holder.description.setText(transaction.Description);
		
		// The amount shown is the Payback field, formatted as money.
		holder.amount.setText(AppUtils.formatMoney(transaction.Payback));
		String status="";
		// Status codes 0 to 7 each map to a fixed label; any other code leaves the empty string,
		// so the status view is cleared.
		switch(transaction.Status)
	        {
            case 0:
                status="Bekliyor";
                break;
            case 1:
                status="Üye Tarafından İptal";
                break;
            case 2:
                status="Sistem tarafından iptal";
                break;
            case 3:
                status="CallCenter iptali";
                break;
            case 4:
                status="Onaylandı";
                break;
            case 5:
                status="Onay İptal";
                break;
            case 6:
                status="Ödendi";
                break;
            case 7:
                status="EFT Geri Döndü";
                break;
        }
		holder.status.setText(status);
	}

}
