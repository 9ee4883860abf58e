/*
 * Builds one list row for a member bank account. createView inflates the row layout, collects its
 * views into a BankAccountHolder and stores that holder as the view's tag. bindView reads the tag
 * back to fill the row: it shows the account name and IBAN, hides both extra lines, and wires the
 * edit and remove icons. Those icons call the fragment's showAccount and deleteAccount with this
 * row's account. bindView relies on the tag, so a view must come from createView before it is
 * bound.
 */
package com.elsavo.androidNew.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsavo.androidNew.R;
import com.elsavo.androidNew.adapter.AdapterItem;
import com.elsavo.androidNew.fragment.BankAccountFragment;
import com.elsavo.androidNew.models.MemberBankAccount;

public class BankAccountRow extends AdapterItem {

    BankAccountFragment listener;
    MemberBankAccount account;
    private BankAccountHolder holder;

    public BankAccountRow(MemberBankAccount account, BankAccountFragment listener) {
        layoutRes = R.layout.account_bank_accounts_list_row;
        this.account = account;
        this.listener = listener;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup viewGroup) {
        View view =  super.createView(inflater, viewGroup);

        holder = new BankAccountHolder();
        holder.bankNameView = (TextView) view.findViewById(R.id.txtBankName);
        holder.line1View = (TextView) view.findViewById(R.id.txtLine1);
        holder.line2View = (TextView) view.findViewById(R.id.txtLine2);
        holder.accountNoView = (TextView) view.findViewById(R.id.txtAccountNo);
        holder.editButton = (ImageView) view.findViewById(R.id.btnEdit);
        holder.removeButton = (ImageView) view.findViewById(R.id.btnRemove);
        view.setTag(holder);

        return view;
    }

    @Override
    public void bindView(View view) {
        holder = (BankAccountHolder) view.getTag();
        holder.bankNameView.setText(account.AccountName);
        holder.line1View.setVisibility(View.GONE);
        holder.line2View.setVisibility(View.GONE);
        holder.accountNoView.setText(account.IBAN);
        // New listeners are set on every bind and replace the old ones, so a recycled view always
        // acts on the account it currently shows.
        holder.editButton.setOnClickListener(new EditButtonListener(this));
        holder.removeButton.setOnClickListener(new RemoveButtonListener(this));
    }

    class EditButtonListener implements View.OnClickListener {
        final BankAccountRow row;
        
        EditButtonListener(BankAccountRow row){
            this.row = row;
        }
        
        @Override
        public void onClick(View view) {
            // Each listener keeps the row it was built with, so the click acts on that row's
            // account and fragment.
            row.listener.showAccount(row.account);
        }
    }

    class RemoveButtonListener implements View.OnClickListener {
        final BankAccountRow row;
        
        RemoveButtonListener(BankAccountRow row){
            this.row = row;
        }
        
        @Override
        public void onClick(View view) {
            row.listener.deleteAccount(row.account);
        }
    }

}
