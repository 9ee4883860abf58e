/*
 * Shows a settings section title: createView puts a SettingsTitleHolder with the title view into
 * the view tag, and bindView reads it back and sets the title given to the constructor.
 */
package com.elsavo.androidNew.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elsavo.androidNew.R;
import com.elsavo.androidNew.adapter.AdapterItem;

public class SettingsTitleRow extends AdapterItem {
	private SettingsTitleHolder holder;
	
	private String title;
	
	public SettingsTitleRow(String title) {
		this.layoutRes = R.layout.settings_list_title_row;
		this.title = title;
	}
	
	@Override
	public View createView(LayoutInflater inflater, ViewGroup parent) {
		View convertView = super.createView(inflater, parent);
		
		holder = new SettingsTitleHolder();
		holder.titleText = (TextView) convertView.findViewById(R.id.txtTitle);
		
		convertView.setTag(holder);
		
		return convertView;
	}
	
	@Override
	public void bindView(View convertView) {
		
		// Needs a view made by this class's createView; a view tagged with another holder type
		// fails the cast.
		holder = (SettingsTitleHolder)convertView.getTag();
		holder.titleText.setText(title);
		
	}
}
