/*
 * A labelled row for a withdrawal option whose layout can be swapped. setLayout replaces the
 * children with a new layout and picks up its label and value text views when they are present.
 * setLabelAndValue writes only into whichever of those views exist.
 */
package com.elsavo.androidNew.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elsavo.androidNew.R;

public class WithdrawOptionView  extends RelativeLayout {
	
	private TextView labelView;
    private TextView valueView;
    
    private Context context;
	private View layoutView;
	
	public WithdrawOptionView(Context context, AttributeSet attrs) {
	    super(context, attrs);
	    this.init(context);
	}
	
	public WithdrawOptionView(Context context) {
	    super(context);
	    this.init(context);
	}
	
	public void init(Context context){
	    // The context must be stored before setLayout runs, because setLayout uses it to get the
	    // inflater.
	    this.context = context;
	    setLayout(R.layout.withdraw_option_view);            
	}
	
	public void setLayout(int layoutRes) {
		
	    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    
	    // Clearing first means only the latest layout's views remain, and those are the ones
	    // looked up.
	    this.removeAllViews();
	    
	    layoutView = inflater.inflate(layoutRes, this, true);
	 
	    if(layoutView.findViewById(R.id.txtLabel) != null)
	    	labelView= (TextView) layoutView.findViewById(R.id.txtLabel);
	    else
	    	labelView = null;
	    
	    if(layoutView.findViewById(R.id.txtValue) != null)
	    	valueView= (TextView) layoutView.findViewById(R.id.txtValue);
	    else
	    	valueView = null;
	}
	
	public void setLabelAndValue(String label, String value){
		if(labelView != null)
			labelView.setText(label);
		
		// The value is wrapped in fixed surrounding text inside parentheses.
		if(valueView != null)
			valueView.setText("(Çekilebilir Bakiye: " + value + ")");
	}
}
