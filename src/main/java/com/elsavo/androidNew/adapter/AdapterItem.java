package com.elsavo.androidNew.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * One row of an ItemAdapter; subclasses set layoutRes in their constructor, before createView is
 * called.
 */
public abstract class AdapterItem implements ViewBinder{

    public AdapterItem next;

    /**
     * The position of the item in the adapter
     */
    public int position;

    /**
     * Layout resource of the {@link AdapterItem}
     */
    protected int layoutRes;

    /**
     * View type of the {@link AdapterItem}
     */
    private int viewType;

    /**
     * Create and initialize view
     * @param inflater Layout inflater
     * @param parent Parent view
     * @return View
     */
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        // The view is not attached to the parent, because the ListView adds the returned view
        // itself.
        return inflater.inflate(layoutRes, parent, false);
    }

    /**
     * View type of item
     * @return View type number
     */
    public int getViewType() {
        return viewType;
    }

    /**
     * Set View type of item
     * @param viewType View type number
     */
    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
