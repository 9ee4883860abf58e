package com.elsavo.androidNew.adapters;

import android.view.View;

/**
 * Remove button handler: passes this row's account to the fragment for deletion.
 */
class BankAccountRow$2 implements View.OnClickListener {
    final BankAccountRow row;
    
    BankAccountRow$2(BankAccountRow row){
        this.row = row;
    }
    
    @Override
    public void onClick(View view) {
        row.listener.deleteAccount(row.account);
    }
}
