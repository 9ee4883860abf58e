/*
 * A user menu that hides when its close button or background is tapped. Its four rows map by
 * position: the first three open AccountMobilePaymentFragment, WithdrawMoneyFragment and
 * AccountSettingsFragment on the current activity, and the fourth logs out. A successful logout
 * notifies the listener and AppGlobals.tickListener, saves the logged-out state, and unregisters
 * the id set through setMemberId. It then clears the BetRepository session.
 */
package com.elsavo.androidNew.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elsavo.androidNew.AppGlobals;
import com.elsavo.androidNew.MyApplication;
import com.elsavo.androidNew.R;
import com.elsavo.androidNew.adapter.ItemAdapter;
import com.elsavo.androidNew.adapters.LayoutRow;
import com.elsavo.androidNew.adapters.UserMenuItem;
import com.elsavo.androidNew.fragment.AccountSettingsFragment;
import com.elsavo.androidNew.fragment.AccountMobilePaymentFragment;
import com.elsavo.androidNew.fragment.WithdrawMoneyFragment;
import com.elsavo.androidNew.listener.StateListener;
import com.elsavo.androidNew.models.remote.LogoutRequest;
import com.elsavo.androidNew.models.remote.ServiceException;
import com.elsavo.androidNew.service.AppUtils;
import com.elsavo.androidNew.service.BetRepository;
import com.elsavo.androidNew.service.Callback;
import com.elsavo.androidNew.service.GcmRegistrar;
import com.elsavo.androidNew.service.RestClient;
import com.elsavo.androidNew.service.ServiceErrorMessages;
import com.elsavo.androidNew.ui.dialog.LoadingDialog;

public class UserMenu extends RelativeLayout {
	
	private Button closeButton;
	private ItemAdapter adapter;
	private ListView listView;
	
	private TextView memberIdLabel;
    
    public StateListener listener;
	
	private View backgroundView;

	public UserMenu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	
	public UserMenu(Context context, AttributeSet attrs){
		super(context, attrs); 	
		initView(context);
	}
	
	public UserMenu(Context context) {
		super(context);
		initView(context);
	}
	
	public void initView(Context context){
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.user_menu, this, true);
		    
		backgroundView = view.findViewById(R.id.vwBg);
		  
		memberIdLabel = (TextView)view.findViewById(R.id.txtMemberId);
		
		closeButton = (Button)view.findViewById(R.id.btnClose);
		  
		// Both item types are registered with the adapter before any item is added. Only
		// UserMenuItem rows are added here.
		adapter = new ItemAdapter(context, android.R.layout.simple_list_item_1);			  
		adapter.registerItemType(UserMenuItem.class);
		adapter.registerItemType(LayoutRow.class);			  
		listView = (ListView)view.findViewById(R.id.list);
		listView.setAdapter(adapter);
		
		// The order of these rows sets their list positions 0 to 3. The switch in the item click
		// handler depends on those positions, so reordering the rows means updating the switch as
		// well.
		adapter.addItem(new UserMenuItem(R.drawable.um_icon_deposit, "Para Yatır"));
		adapter.addItem(new UserMenuItem(R.drawable.um_icon_withdraw, "Para Çek"));
		adapter.addItem(new UserMenuItem(R.drawable.um_icon_setting, "Ayarlar"));
		adapter.addItem(new UserMenuItem(R.drawable.um_icon_logout, "Çıkış Yap"));
		
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setVisibility(View.GONE);
			}
		});
		
		backgroundView.setOnClickListener(new View.OnClickListener() {
    		@Override
    		public void onClick(View v) {
    			setVisibility(View.GONE);
    		}
    	});
		
		// The member id is shown only when a member exists at construction. Otherwise memberId
		// stays 0 until setMemberId is called.
		if (BetRepository.currentMember != null){
	    	setMemberId(BetRepository.currentMember.MemberId);
	    }	
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				switch(position){
				  	case 0:
				  		MyApplication.getCurrentActivity().showFragment(AccountMobilePaymentFragment.class, true);
				  		break;
				  	case 1:
				  		MyApplication.getCurrentActivity().showFragment(WithdrawMoneyFragment.class, true);
				  		break;
				  	case 2:
				  		MyApplication.getCurrentActivity().showFragment(AccountSettingsFragment.class, true);				  		
				  		break;					  		
				  	case 3:
				  		logout();				  		
				  		break;					  		
			  		default:
			  			break;  		
				}
			}				  	 
		});
	}
	
	/**
	 * Sends the logout request while a loading dialog is open. The dialog is stored on the current
	 * activity as loadingDialog so either callback can dismiss it.
	 */
	final void logout(){

		LogoutRequest request = new LogoutRequest();
		MyApplication.getCurrentActivity().loadingDialog = LoadingDialog.create(MyApplication.getCurrentActivity());						
		RestClient.post(request, boolean.class, new Callback<Boolean>(){
						
			@Override
			public void onSuccess(Boolean data) {
				// The success steps run in order: dismiss the dialog, tell the listener and the
				// tick listener that the member logged out, store the logged-out state, hide the
				// menu, and unregister with memberId. The BetRepository session is cleared only
				// after all of these. StatusBar sets itself as the tick listener in
				// setOnSessionStateChangeListener.
				super.onSuccess(data);							
				
				MyApplication.getCurrentActivity().loadingDialog.dismiss();
				
				// The owner must assign listener before logout runs, because it is called here
				// without a null check.
				listener.onLoggedOut();	
				
				if (AppGlobals.tickListener != null)
					AppGlobals.tickListener.onLoggedOut();
				
				AppUtils.saveLoginState(false);
				setVisibility(View.GONE);
				// Uses the memberId field, so it unregisters 0 if no member id was ever set.
				GcmRegistrar.unregister(memberId);
				
				BetRepository.clearSession();				
			}
			
			@Override
			public void onError(ServiceException exception) {
				super.onError(exception);
				// On failure the menu stays open and the session is kept. Only a message dialog is
				// shown and the loading dialog dismissed.
				String message = ServiceErrorMessages.getErrorMessage(MyApplication.getCurrentActivity(), exception);	    	  
				AppUtils.showDialog(MyApplication.getCurrentActivity(), null, message);
				MyApplication.getCurrentActivity().loadingDialog.dismiss();
			}
		});
	}
	
	int memberId = 0;
	
	public void setMemberId(int memberId) {
		this.memberId = memberId;
    	memberIdLabel.setText("(" + Integer.toString(memberId) + ")");		
	}
}
