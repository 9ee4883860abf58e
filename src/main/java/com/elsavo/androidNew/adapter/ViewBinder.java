package com.elsavo.androidNew.adapter;

import android.view.View;

/**
 * ItemAdapter calls this for every displayed item, whether its view is new or recycled.
 */
public interface ViewBinder {

    /**
     * Must bind view elements of the item in this method
     */
    abstract void bindView(View view);
}
