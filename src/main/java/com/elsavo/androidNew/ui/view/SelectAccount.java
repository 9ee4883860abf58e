/*
 * A panel for choosing which of the current member's two accounts to use. show fills in the TL and
 * MP balances from BetRepository.currentMember, wires each account row to report its account to
 * the given AccountListener, and makes the panel visible. Picking a row or pressing close hides
 * the panel again.
 */
package com.elsavo.androidNew.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elsavo.androidNew.R;
import com.elsavo.androidNew.activity.ConfirmBetCouponActivity;
import com.elsavo.androidNew.listener.AccountListener;
import com.elsavo.androidNew.service.AppUtils;
import com.elsavo.androidNew.service.BetRepository;

public class SelectAccount extends RelativeLayout {
	
	/**
	 * Read through this field when a row is clicked, so a later show call also changes the target
	 * of rows that were wired earlier.
	 */
	public AccountListener accountListener;
	
    private Button closeButton;
    
	private LinearLayout tlAccountButton;
	private LinearLayout mpAccountButton;
	
	private TextView tlBalanceLabel;
	private TextView mpBalanceLabel;
	
	private CheckBox tlCheckBox;
	private CheckBox mpCheckBox;
	
    public ConfirmBetCouponActivity activity;
		
	public SelectAccount(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	
	public SelectAccount(Context context, AttributeSet attrs){
		super(context, attrs); 	
		initView(context);
	}
	
	public SelectAccount(Context context) {
		super(context);
		initView(context);
	}
	
	/**
	 * Only the close button is wired here. The account rows get their click handlers in show, once
	 * a member is known.
	 */
	public void initView(Context context){
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.member_account_select, this, true);
		    
		closeButton = (Button)view.findViewById(R.id.btnClose);
		tlAccountButton = (LinearLayout)view.findViewById(R.id.btnTLAccount);
		mpAccountButton = (LinearLayout)view.findViewById(R.id.btnMPAccount);
		
		tlBalanceLabel = (TextView)view.findViewById(R.id.txtTLAccountLabel);
		mpBalanceLabel = (TextView)view.findViewById(R.id.txtMPAccountLabel);
		
		tlCheckBox = (CheckBox)view.findViewById(R.id.cbxTL);
		mpCheckBox = (CheckBox)view.findViewById(R.id.cbxMP);	
		
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing hides the panel without calling the listener, so the caller's current
				// account stays unchanged.
				setVisibility(View.GONE);
			}
		});
	}
	
	public void show(final AccountListener accountListener){
		this.accountListener = accountListener;
		
		// With no member logged in, the labels and row handlers keep whatever an earlier show set,
		// but the panel is still made visible below.
		if (BetRepository.currentMember != null){
    	
			tlBalanceLabel.setText(AppUtils.formatMoney(BetRepository.currentMember.getTLAccount().Balance) + " TL");
			mpBalanceLabel.setText(AppUtils.formatMoney(BetRepository.currentMember.getMPAccount().Balance) + " MP");
		    	    
			if (BetRepository.currentMember != null){		    	
				tlBalanceLabel.setText(AppUtils.formatMoney(BetRepository.currentMember.getTLAccount().Balance) + " TL");
				mpBalanceLabel.setText(AppUtils.formatMoney(BetRepository.currentMember.getMPAccount().Balance) + " MP");
				
		    	tlAccountButton.setOnClickListener(new View.OnClickListener() {					
					@Override
					public void onClick(View v) {
						// The account is fetched again at click time, so a member or balance
						// change made after show is reflected in what the listener receives.
						SelectAccount.this.accountListener.onAccountChanged(BetRepository.currentMember.getTLAccount());
						setVisibility(View.GONE);
					}
				});
		    	
		    	mpAccountButton.setOnClickListener(new View.OnClickListener() {					
					@Override
					public void onClick(View v) {
						SelectAccount.this.accountListener.onAccountChanged(BetRepository.currentMember.getMPAccount());
						setVisibility(View.GONE);
					}
				});
		    }
		    
	    }
		
		setVisibility(View.VISIBLE);	
	}	
}
