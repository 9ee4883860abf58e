/*
 * Callback that is told the new Account whenever it changes.
 */
package com.elsavo.androidNew.listener;

import com.elsavo.androidNew.models.Account;

public interface AccountListener {
    void onAccountChanged(Account account);
}
