/*
 * A section header showing up to two titles from a swappable layout. setLayout replaces all
 * children with a newly inflated layout and keeps references to whichever title views it contains.
 * setTitles then skips, without error, any title the current layout lacks.
 */
package com.elsavo.androidNew.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elsavo.androidNew.R;

public class BetListSectionHeader extends RelativeLayout {
	private TextView titleText;
	private TextView title2Text;
	
    private String previousTitle;
    private String previousTitle2;
	
	/**
	 * Kept so that setLayout can inflate again after construction.
	 */
	private Context context;
	private View layoutView;
	
	public BetListSectionHeader(Context context) {
		super(context);
		init(context);
	}
	
	public BetListSectionHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
		
		setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		    	setSelected( ! isSelected());
		    }
		});
	}
	
	public void init(Context context) {
		this.context = context;
		setLayout(R.layout.bet_list_section_header_date_row);
	}
	
	public void setLayout(int resource) {
		LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		removeAllViews();
		layoutView = inflater.inflate(resource, this, true);

		if (layoutView.findViewById(R.id.txtTitle) != null) {			
			this.titleText = (TextView) layoutView.findViewById(R.id.txtTitle);
		} else {
			this.titleText = null;
		}
		
		if (layoutView.findViewById(R.id.txtTitle2) != null) {
			this.title2Text = (TextView) layoutView.findViewById(R.id.txtTitle2);
		} else {
			this.title2Text = null;
		}
		
	}
	
	public void setTitles(String title, String title2) {
		// title must be non-null, because isEmpty is called on it. Neither previous field is
		// assigned here, so both stay null: the first title is set whenever it is non-empty, and
		// the second whenever it is non-null.
		if (this.titleText != null && !title.isEmpty() && previousTitle != title) {
			this.titleText.setText(title);
		}
		
		if (this.title2Text != null && previousTitle2 != title2) {
			this.title2Text.setText(title2);
		}
	}
}
