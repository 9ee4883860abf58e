/*
 * Base class for list rows: it adds a shared Bet field and an empty bindView that subclasses
 * override.
 */
package com.elsavo.androidNew.adapters;

import android.view.View;

import com.elsavo.androidNew.adapter.AdapterItem;
import com.elsavo.androidNew.models.Bet;

public class ListItemBase extends AdapterItem {

    public Bet bet;

    @Override
    public void bindView(View view) {

    }
}
