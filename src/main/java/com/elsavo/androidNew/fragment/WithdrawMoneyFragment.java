/*
 * Withdrawal screen. The user picks one of their bank accounts, enters an amount and chooses
 * between an instant and a fifteen-minute payout; it also lists past payback transactions.
 * onCreateView wires the views and loads the history. onResume loads the fast-pay bank list once,
 * then the member's accounts; the accounts rebuild the spinner and call refreshOptions, which
 * enables the instant option only when the selected account's bank is in that list. submitWithdraw
 * validates the input and posts one of two requests, reading and writing the shared account and
 * member state held in BetRepository.
 */
package com.elsavo.androidNew.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.elsavo.androidNew.MainActivity;
import com.elsavo.androidNew.MyApplication;
import com.elsavo.androidNew.R;
import com.elsavo.androidNew.adapter.ItemAdapter;
import com.elsavo.androidNew.adapters.LayoutRow;
import com.elsavo.androidNew.adapters.PaybackTransRow;
import com.elsavo.androidNew.models.MemberBankAccount;
import com.elsavo.androidNew.models.MemberPaybackTrans;
import com.elsavo.androidNew.models.ServiceBank;
import com.elsavo.androidNew.models.remote.AddFastPayBackRequest;
import com.elsavo.androidNew.models.remote.AddPaybackTranLogRequest;
import com.elsavo.androidNew.models.remote.FastPayAvailableBanksRequest;
import com.elsavo.androidNew.models.remote.ServiceException;
import com.elsavo.androidNew.service.AppUtils;
import com.elsavo.androidNew.service.BaseCallbacks;
import com.elsavo.androidNew.service.BetRepository;
import com.elsavo.androidNew.service.Callback;
import com.elsavo.androidNew.service.RestClient;
import com.elsavo.androidNew.service.ServiceErrorMessages;
import com.elsavo.androidNew.ui.dialog.ConfirmDialog;
import com.elsavo.androidNew.ui.view.StatusBar;
import com.elsavo.androidNew.ui.view.WithdrawOptionView;

import java.util.ArrayList;

public class WithdrawMoneyFragment extends BaseFragment {

	private TextView amountText;
	private Spinner ibanSpinner;
	private Button sendButton, addBankAccountButton;
    private ListView historyList;
    private LinearLayout notFoundLayout;
    /**
     * Kept hidden until the bank-account load finishes, whether it succeeds or fails.
     */
    LinearLayout contentLayout;
	private ItemAdapter historyAdapter;
    private Button backButton;

    private StatusBar statusBar;
	
	/**
	 * Work as a pair of exclusive choices; the click handlers and refreshOptions keep exactly one
	 * of them selected.
	 */
	WithdrawOptionView instantOption, fifteenMinuteOption;
	
	/**
	 * Static, so shared across instances; each non-null load replaces it with only the accounts
	 * whose IBAN is non-empty.
	 */
	public static ArrayList<MemberBankAccount> memberBankAccounts;
	
	ProgressBar progressBar;
	
	/**
	 * Null until the fast-pay bank list arrives; onResume uses null to decide whether to fetch it.
	 */
	ArrayList<ServiceBank> serviceBanks;

	/**
	 * Stops the automatic add-account prompt from appearing more than once per view creation;
	 * reset in onCreateView and cleared by showAddBankAccountDialog.
	 */
	Boolean addAccountPromptEnabled = true;
    /**
     * Recomputed from scratch on every refreshOptions call.
     */
    private Boolean bankSupported = false;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (MainActivity) MyApplication.getCurrentActivity();
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.f_account_withdraw_money, container, false);
        activity = (MainActivity) getActivity();
        statusBar = (StatusBar)view.findViewById(R.id.statusBar);
        backButton = (Button)view.findViewById(R.id.btnBack);
		sendButton = (Button) view.findViewById(R.id.btnSend);
		addBankAccountButton = (Button) view.findViewById(R.id.btnAddBankAccount);
		amountText = (TextView) view.findViewById(R.id.txtAmount);
		instantOption = (WithdrawOptionView) view.findViewById(R.id.cbx1Sec);
		fifteenMinuteOption = (WithdrawOptionView) view.findViewById(R.id.cbx15Min);
		
		ibanSpinner = (Spinner) view.findViewById(R.id.spinnerBankAcoount);
		
		progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

        notFoundLayout = (LinearLayout)view.findViewById(R.id.lytNotFound);
        contentLayout = (LinearLayout)view.findViewById(R.id.lytContent);
        contentLayout.setVisibility(View.GONE);
        historyList = (ListView)view.findViewById(R.id.listView);
        historyAdapter = new ItemAdapter(activity, android.R.layout.simple_list_item_1);
        historyAdapter.registerItemType(LayoutRow.class);
        historyAdapter.registerItemType(PaybackTransRow.class);
        historyList.setAdapter(historyAdapter);
		
		// Each option shows the balance it would draw from, AvailableBalance for instant and
		// Balance for fifteen-minute; submitWithdraw uses the same fields when no amount is
		// entered.
		String balance = AppUtils.formatMoney(BetRepository.currentMember.getTLAccount().AvailableBalance) + " TL";	
		String total = AppUtils.formatMoney(BetRepository.currentMember.getTLAccount().Balance) + " TL";	
		
		instantOption.setLabelAndValue(activity.getResources().getString(R.string.lbk_withdraw_1sn), balance);
	    fifteenMinuteOption.setLabelAndValue(activity.getResources().getString(R.string.lbk_withdraw_15dk), total);
		
		// Re-arms the prompt each time the view is rebuilt.
		addAccountPromptEnabled = true;

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.getSupportFragmentManager().popBackStack();
            }
        });
		
		sendButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				submitWithdraw();				
			}
		});
		
		addBankAccountButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MyApplication.getCurrentActivity().showFragment(BankAccountFragment.class, true);
			}
		});
		
		instantOption.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Toggling is allowed only while the other option is enabled. Because
				// refreshOptions only ever disables the instant option, taps are ignored when the
				// account's bank is unsupported and fifteen-minute stays selected. The second call
				// sets the other option to the opposite state; for example, with instant selected,
				// a tap gives instant false and fifteen-minute true.
				if (fifteenMinuteOption.isEnabled()){
					instantOption.setSelected(!instantOption.isSelected());
					fifteenMinuteOption.setSelected(instantOption.isSelected()?false:true);
				}				
			}
			
		});
		
		fifteenMinuteOption.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Mirror of the instant handler. While instant is disabled this tap is ignored, so
				// fifteen-minute cannot be deselected.
				if (instantOption.isEnabled()){
					fifteenMinuteOption.setSelected(!fifteenMinuteOption.isSelected());				
					instantOption.setSelected(fifteenMinuteOption.isSelected()?false:true);
				}			
			}
		});

        // History is loaded once per view creation, not on every resume.
        this.loadPaybackHistory();

		return view;
	}
	
	@Override
    public void onResume(){
        super.onResume();
        if (statusBar != null){
            statusBar.clearSession();
        }

        // The first resume chains the bank-list fetch into the account load. Later resumes, such
        // as returning from BankAccountFragment, reload only the accounts so that new ones appear.
        if (serviceBanks == null){
        	loadServiceBanks();
        } else {
        	loadBankAccounts();
        }
	}

    /**
     * Checks run in order: accounts exist, an account is selected, the amount parses, the fallback
     * to the balance, the minimum. Only then is a request posted.
     */
    final void submitWithdraw(){
    	if (BetRepository.bankAccounts != null && BetRepository.bankAccounts.size() > 0){
	    	if (BetRepository.selectedBankAccount == null){
	    		AppUtils.showDialog(MyApplication.getCurrentActivity(), null, "Banka hesabı seçmelisiniz");
	    		return;		
	    	} 
	    	
	    	// Stays zero when the field is empty, which triggers the balance fallback below.
	    	float amount = 0.0f;
	    	 
	    	if (!amountText.getText().toString().isEmpty()){ 
	    		// Text that is not a plain number, such as a comma decimal or a lone dot, is refused
	    		// with a message. "NaN" parses, and the negated check below sends it to the fallback.
	    		try {
	    			amount = Float.parseFloat(amountText.getText().toString());
	    		} catch (NumberFormatException e) {
	    			AppUtils.showDialog(MyApplication.getCurrentActivity(), null, "Lütfen geçerli bir tutar giriniz.");
	    			return;
	    		}
	    		
	    		// A non-positive amount falls back to the whole balance below
	    		if (!(amount > 0)) {
	    			amount = 0.0f;
	     		}
	    	}
	    	
	    	// Zero means "withdraw everything" from the chosen option; for example, with instant
	    	// selected, an empty field and AvailableBalance 250, the amount becomes 250.
	    	if (amount == 0.0f){
	    		if (instantOption.isSelected())
	    			amount = BetRepository.currentMember.getTLAccount().AvailableBalance;
	    		else
	    			amount = BetRepository.currentMember.getTLAccount().Balance;
	    	}
	    	
	    	// The comparison is strict, so exactly 10 is refused along with anything smaller,
	    	// including a fallback balance of 10 or less.
	    	if (amount > 10.0f){
		    	if (instantOption.isSelected()){
		    		// The instant request is the only one that also carries the account's bank id.
		    		AddFastPayBackRequest request = new AddFastPayBackRequest();
		    		request.memberid	= BetRepository.currentMember.MemberId;
		    		request.money		= amount;
		    		request.memberbankaccountid = BetRepository.selectedBankAccount.MemberBankAccountId;
		    		request.bankid	= BetRepository.selectedBankAccount.BankBranch.BankId;
		    		request.ip		= "127.0.0.1";
		    		
		    		progressBar.setVisibility(View.VISIBLE);
			        // Copied into a final local so the anonymous callback can capture it.
			        final float money = amount;
		    		RestClient.post(request, Boolean.class, new Callback<Boolean>() {
						
						@Override
						public void onSuccess(Boolean responseObject) {
							super.onSuccess(responseObject);
							// The local balance is reduced at once by the sent amount, then
							// loadMember requests fresh member data.
							BetRepository.currentMember.getTLAccount().AvailableBalance -= money;
							AppUtils.showDialog(MyApplication.getCurrentActivity(), null, getString(R.string.msg_withdraw_request_done));
                            // Re-derives the options, which also resets the selection to the
                            // default for the current bank.
                            refreshOptions();
                            BetRepository.loadMember();
			                progressBar.setVisibility(View.GONE);
						}
						
						@Override
					    public void onError(ServiceException e){
							super.onError(e);
				            String message = ServiceErrorMessages.getErrorMessage(MyApplication.getCurrentActivity(), e);
				            AppUtils.showDialog(MyApplication.getCurrentActivity(), null, message);
				            progressBar.setVisibility(View.GONE);
						}
					});
	    			    	
		    	} else {
		    		// The fifteen-minute request carries no bank id and, on success, deducts from
		    		// Balance instead of AvailableBalance.
		    		AddPaybackTranLogRequest request = new AddPaybackTranLogRequest();
		    		request.memberid	= BetRepository.currentMember.MemberId;
		    		request.money		= amount;
		    		request.memberbankaccountid = BetRepository.selectedBankAccount.MemberBankAccountId;
		    		request.ip		= "127.0.0.1";
		    		progressBar.setVisibility(View.VISIBLE);
	                final float money = amount;
		    		RestClient.post(request, Boolean.class, new Callback<Boolean>() {
						
						@Override
						public void onSuccess(Boolean responseObject) {
							super.onSuccess(responseObject);
							BetRepository.currentMember.getTLAccount().Balance -= money;
							AppUtils.showDialog(MyApplication.getCurrentActivity(), null, getString(R.string.msg_withdraw_request_done));
                            refreshOptions();
                            progressBar.setVisibility(View.GONE);
                            BetRepository.loadMember();
						}
						
						@Override
					    public void onError(ServiceException e){
							super.onError(e);
				            String message = ServiceErrorMessages.getErrorMessage(MyApplication.getCurrentActivity(), e);
				            AppUtils.showDialog(MyApplication.getCurrentActivity(), null, message);
				            progressBar.setVisibility(View.GONE);
						}
					});
		    	}
	    	} else {
	    		AppUtils.showDialog(MyApplication.getCurrentActivity(), null, "Acmebet.example hesabınızdan minimum 10 TL para çekebilirsiniz.");	
	    	}    
    	} else {
    		showAddBankAccountDialog();
    	}
    }
	
	/**
	 * A null list leaves memberBankAccounts as it was, but the spinner and options are still
	 * rebuilt, so the error path also resets the controls.
	 */
	private void setMemberBankAccounts(ArrayList<MemberBankAccount> accounts){
		if (accounts != null){
			 memberBankAccounts = new ArrayList<>();
			
			for(int i = 0; i < accounts.size(); i++){
				if (accounts.get(i).IBAN != null && !accounts.get(i).IBAN.isEmpty())
					memberBankAccounts.add(accounts.get(i));
			}
		}			
		setupBankSpinner();
		refreshOptions();
	}

    /**
     * Linear search by BankId. For example, if the selected account's BankId is 7 and serviceBanks
     * contains BankId 7, instant is enabled and selected; otherwise instant is disabled and
     * fifteen-minute is selected. Either way the user's earlier choice is overwritten.
     */
    final void refreshOptions(){
        bankSupported = false;

        // With no selected account, or before the bank list has loaded, the bank counts as
        // unsupported.
        if (BetRepository.selectedBankAccount != null && serviceBanks != null){
            int bankId = BetRepository.selectedBankAccount.BankBranch.BankId;
            for (int j = 0; j < serviceBanks.size(); j++){
                if (serviceBanks.get(j).BankId == bankId){
                    bankSupported = true;
                    break;
                }
            }
        }

        if (bankSupported){
			instantOption.setEnabled(true);
			instantOption.setSelected(true);
            fifteenMinuteOption.setSelected(false);
		} else {
            instantOption.setEnabled(false);
            instantOption.setSelected(false);
            fifteenMinuteOption.setSelected(true);
		}
	}
	
	private void loadServiceBanks(){
		FastPayAvailableBanksRequest request = new FastPayAvailableBanksRequest();
        progressBar.setVisibility(View.VISIBLE);
        // On failure serviceBanks stays null and accounts are not loaded, so the content layout
        // stays hidden and the next resume tries again.
        RestClient.post(request, ServiceBank.class, new Callback<ArrayList<ServiceBank>>() {

            @Override
            public void onSuccess(ArrayList<ServiceBank> responseObject) {
                super.onSuccess(responseObject);
                serviceBanks = responseObject;
                progressBar.setVisibility(View.GONE);

                loadBankAccounts();
            }

            @Override
            public void onError(ServiceException e){
                super.onError(e);
                progressBar.setVisibility(View.GONE);
            }
        });
	}

    /**
     * Success and error both end by showing the content and hiding the progress bar.
     */
    final void loadBankAccounts(){
        progressBar.setVisibility(View.VISIBLE);
        BetRepository.loadMemberBankAccounts(new Callback<ArrayList<MemberBankAccount>>(){
            @Override
            public void onSuccess(ArrayList<MemberBankAccount> responseObject){
                super.onSuccess(responseObject);

                setMemberBankAccounts(responseObject);

				// The prompt appears only for an empty result that has not yet been prompted for
				// on this view.
				if ((responseObject == null || responseObject.size() == 0) && addAccountPromptEnabled)
					showAddBankAccountDialog();

                contentLayout.setVisibility(View.VISIBLE);

				progressBar.setVisibility(View.GONE);
			}
			
			@Override
		    public void onError(ServiceException e){
                super.onError(e);
                contentLayout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);

				if (addAccountPromptEnabled)
					showAddBankAccountDialog();
                setMemberBankAccounts(null);
			}
		});
    }

    /**
     * On error nothing beyond the base handling happens, and the list keeps its current state.
     */
    private void loadPaybackHistory(){
        BetRepository.loadMemberPaybackTransactions(new Callback<ArrayList<MemberPaybackTrans>>() {
            @Override
            public void onSuccess(ArrayList<MemberPaybackTrans> responseObject) {
                super.onSuccess(responseObject);
                showPaybackHistory(responseObject);
            }

            @Override
            public void onError(ServiceException e) {
                super.onError(e);
            }
        });
    }

    final void showAddBankAccountDialog(){
		// Cleared before the dialog opens, so account loads that finish while it is showing do not
		// stack a second prompt.
		addAccountPromptEnabled = false;
        new ConfirmDialog(getActivity(), null, getString(R.string.msg_add_bank_account), true, new BaseCallbacks(){
			@Override
            public void onConfirm(){
                super.onConfirm();
				MyApplication.getCurrentActivity().showFragment(BankAccountFragment.class, true);
			}

			@Override
            public void onCancel(){
                super.onCancel();
			}
		}).show();		
	}

    /**
     * Rows are rebuilt only for a non-empty result; otherwise just the not-found layout is shown.
     */
    private void showPaybackHistory(ArrayList<MemberPaybackTrans> transactions){
        if (transactions != null && transactions.size() > 0){
            historyAdapter.clear();
            for (int i = 0; i < transactions.size(); i++){
                historyAdapter.addItem(new PaybackTransRow(transactions.get(i)));
            }

            notFoundLayout.setVisibility(View.GONE);
        } else {
            notFoundLayout.setVisibility(View.VISIBLE);
        }
    }

    private void setupBankSpinner(){
    	// One slot more than the number of accounts, because index 0 is the placeholder. For
    	// example, with 2 accounts the spinner holds 3 entries.
    	String[] accountNames = new String[1 + (BetRepository.bankAccounts != null?BetRepository.bankAccounts.size():0)];
		accountNames[0] = "Bank Hesabı Seç";
		int selectedAccountIndex = -1;
		if (BetRepository.bankAccounts != null){ 
			for (int i = 0; i < BetRepository.bankAccounts.size(); i++){
				MemberBankAccount account = BetRepository.bankAccounts.get(i);
				accountNames[i+1] = account.AccountName + " - " + account.IBAN;
				
				// Matches by MemberBankAccountId, not by object, so a selection survives a reload
				// that creates new account objects.
				if (BetRepository.selectedBankAccount != null && BetRepository.selectedBankAccount.MemberBankAccountId == account.MemberBankAccountId){
					selectedAccountIndex = i;
				}
			}
		}

        ArrayAdapter<String>adapter = new ArrayAdapter<>(activity, R.layout.spinner_iban, accountNames);
		adapter.setDropDownViewResource(R.layout.spinner_dd_item);
		ibanSpinner.setAdapter(adapter); 
		
		if (selectedAccountIndex > -1 && BetRepository.selectedBankAccount != null && BetRepository.bankAccounts.size() > 0){
			
			// Swaps in the freshly loaded object with the same id. Its spinner position is one
			// past its list index; for example, list index 1 becomes position 2.
			BetRepository.selectedBankAccount = BetRepository.bankAccounts.get(selectedAccountIndex);
			
			ibanSpinner.setSelection(selectedAccountIndex + 1);
		} else {
			// With no match, the spinner shows the placeholder.
			ibanSpinner.setSelection(0);
		}
		
		ibanSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
				Log.v("ACMEBET", " spinner position " + position);
				// Position 0 is the "choose an account" placeholder
				if (position == 0)
					BetRepository.selectedBankAccount = null;	
				else
					BetRepository.selectedBankAccount = BetRepository.bankAccounts.get(position - 1);
				// A newly chosen account may belong to a different bank, so whether the instant
				// option is available is checked again.
				refreshOptions();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
								
			}			
		});		
    }
}
