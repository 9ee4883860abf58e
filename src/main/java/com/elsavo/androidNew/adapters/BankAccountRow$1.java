package com.elsavo.androidNew.adapters;

import android.view.View;

/**
 * Edit button handler: hands this row's account to the fragment to be shown.
 */
class BankAccountRow$1 implements View.OnClickListener {
    final BankAccountRow row;
    
    BankAccountRow$1(BankAccountRow row){
        this.row = row;
    }
    
    @Override
    public void onClick(View view) {
        row.listener.showAccount(row.account);
    }
}
