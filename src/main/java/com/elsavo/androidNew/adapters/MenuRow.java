/*
 * Base for the menu rows. It adds a public itemId that subclasses set and compare, and it leaves
 * view creation to AdapterItem.
 */
package com.elsavo.androidNew.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elsavo.androidNew.adapter.AdapterItem;

public class MenuRow extends AdapterItem {
    public int itemId;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup root) {
        return super.createView(inflater, root);
    }

    /**
     * Binds nothing by default; the menu row subclasses override it.
     */
    @Override
    public void bindView(View bindingView) {
    }
}
