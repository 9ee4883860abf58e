/*
 * Shows a layout with no bound data: the constructor passes the layout resource to the base item,
 * createView keeps the created view, and bindView changes nothing.
 */
package com.elsavo.androidNew.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elsavo.androidNew.adapter.AdapterItem;

public class LayoutRow extends AdapterItem {
	
	private int layoutId;
	private View view;
	
	public LayoutRow(int layoutId) {
		this.layoutRes = layoutId;
		
		this.layoutId = layoutId;
	}
	
	@Override
	public View createView(LayoutInflater inflater, ViewGroup parent) {
		view = super.createView(inflater, parent);
		
		return view;
	}

	@Override
	public void bindView(View convertView) {
		
	}
	
}
