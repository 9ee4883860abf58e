/*
 * A toggle for one pool match outcome. Each tap flips its selected state, and setChoiceAndRatio
 * shows the outcome symbol plus an optional percentage bar.
 */
package com.elsavo.androidNew.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elsavo.androidNew.R;
import com.elsavo.androidNew.service.AppUtils;

public class SoccerPoolChoiceButton extends RelativeLayout {

	private TextView ratioLabel;
	private TextView choiceLabel;
	
	private RelativeLayout bonusLayout;
	
	private View ratioBar;
		
	/**
	 * Only this constructor calls setClickable explicitly. Setting the click listener in initView
	 * also makes the view clickable in both cases.
	 */
	public SoccerPoolChoiceButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
		initView(context);
	}
	
	public SoccerPoolChoiceButton(Context context) {
		super(context);
		initView(context);
	}
	
	public void initView(Context context){
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.soccer_pool_choice_button, this, true);	
		bonusLayout = (RelativeLayout)view.findViewById(R.id.lytRatio);	
		choiceLabel =(TextView)view.findViewById(R.id.txtChoice);
		ratioLabel = (TextView)view.findViewById(R.id.txtRatio);
		ratioBar = view.findViewById(R.id.vwRatio);		
		
		setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setSelected(!isSelected());
			}
		});	
	}
	
	/**
	 * choice 1 shows X, 2 shows 2, and any other value shows 1. A negative ratio hides the bar
	 * area. Otherwise, ratio 42.7 gives a label built from the truncated value 42 and scales the
	 * bar horizontally by 0.427.
	 */
	public void setChoiceAndRatio(int choice, float ratio){
		
		String value = "1";		
		if(choice == 1)
			value = "X";
		else if(choice == 2) 
			value = "2";
		
		choiceLabel.setText(value);
				
		if(ratio >= 0){
			bonusLayout.setVisibility(View.VISIBLE);
			ratioLabel.setText("%" + AppUtils.formatNumber((int)ratio));		
			
			float oran = ratio / 100;		
			
						
			com.nineoldandroids.view.ViewHelper.setScaleX(ratioBar, oran);
						
		}	
		else{			
			bonusLayout.setVisibility(View.GONE);
		}
	}
    
}
