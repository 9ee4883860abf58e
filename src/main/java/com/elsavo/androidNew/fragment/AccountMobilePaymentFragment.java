/*
 * Lets the logged-in member request a mobile top-up: the phone field is filled from the member and
 * locked, an operator spinner picks one of three amount tables, and an amount spinner turns a
 * chosen price into a product id. Selections arrive through the listener classes, which call
 * setOperator and setSelectedAmount; these two share operatorIndex and selectedProductId.
 * sendPayment checks the phone and the product id, then posts a MobilePaymentRequest whose boolean
 * outcome PaymentRequestCallback shows in a dialog.
 */
package com.elsavo.androidNew.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.elsavo.androidNew.MainActivity;
import com.elsavo.androidNew.MyApplication;
import com.elsavo.androidNew.R;
import com.elsavo.androidNew.models.remote.MobilePaymentRequest;
import com.elsavo.androidNew.service.AppUtils;
import com.elsavo.androidNew.service.BetRepository;
import com.elsavo.androidNew.service.RestClient;
import com.elsavo.androidNew.ui.view.StatusBar;

import java.util.ArrayList;

public class AccountMobilePaymentFragment extends BaseFragment {
	
	private StatusBar statusBar;
	
	private Button btnBack;
	private Button btnSend;
	private EditText txtPhone;
	private Spinner spinnerOperator;
	private Spinner spinnerAmount;
	private TextView txtDescTitle;
	private TextView txtDesc;
	
	private LayoutInflater inflater;
	
	/**
	 * Prices in TL per operator. An amount row at spinner position p reads entry p - 1, and every
	 * entry is a multiple of 5, so dividing by 5 gives a whole product id.
	 */
	private int[] turkcellAmounts = { 5, 10, 20, 30, 35, 40, 45, 50, 55, 60, 65, 70 };
	private int[] vodafoneAmounts = { 5, 10, 20, 25, 30, 40, 50, 60, 70, 80, 90, 100 };
	private int[] aveaAmounts     = { 5, 10, 20, 25, 30, 40, 50 };
	
	/**
	 * 0 means no amount is chosen, which sendPayment rejects; otherwise it holds amount / 5, so 25
	 * TL gives 5.
	 */
	private int selectedProductId = 0;
	/**
	 * Uses the operator spinner's order: 0 Turkcell, 1 Avea, 2 Vodafone. Any other value falls
	 * back to Turkcell in both lookups.
	 */
	private int operatorIndex = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = (MainActivity) MyApplication.getCurrentActivity();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		this.inflater = inflater;
		
		View view = inflater.inflate(R.layout.f_account_mobile_payment, container, false);
		
		// Replaces the activity taken in onCreate with the one this fragment is attached to.
		activity = (MainActivity) getActivity();
		statusBar = (StatusBar) view.findViewById(R.id.statusBar);
		
		btnBack = (Button) view.findViewById(R.id.btnBack);
		btnSend = (Button) view.findViewById(R.id.btnSend);
		txtDescTitle = (TextView) view.findViewById(R.id.txtDescTitle);
		txtDesc = (TextView) view.findViewById(R.id.txtDesc);
		txtPhone = (EditText) view.findViewById(R.id.txtPhone);
		// The number can't be edited here because it comes from the current member, so the
		// 10-digit check in sendPayment tests the stored value.
		txtPhone.setEnabled(false);
		txtPhone.setText(BetRepository.currentMember.MobilePhone);
		spinnerOperator = (Spinner) view.findViewById(R.id.spinnerOperator);
		spinnerAmount = (Spinner) view.findViewById(R.id.spinnerAmount);
				
		btnBack.setOnClickListener(new PaymentBackClickListener(this));
		btnSend.setOnClickListener(new PaymentSendClickListener(this));
		
		// The Turkcell text is shown first to match the operator preselected at position 0.
		txtDescTitle.setText(Html.fromHtml(getString(R.string.mobile_payment_desc_title_turkcell)));
		txtDesc.setText(Html.fromHtml(getString(R.string.mobile_payment_desc_turkcell)));
		
		// This list order defines operatorIndex, so reordering these strings changes which amount
		// table and fee each name gets.
		ArrayList<String> operators = new ArrayList<String>();
		operators.add("Turkcell");
		operators.add("Avea");
		operators.add("Vodafone");
		
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(MyApplication.getCurrentActivity(), R.layout.spinner, operators);
		
		dataAdapter.setDropDownViewResource(R.layout.spinner_dd_item);
		spinnerOperator.setAdapter(dataAdapter);
		spinnerOperator.setSelection(0);
		// The amount spinner stays empty until this listener reports a selection and setOperator
		// fills it.
		spinnerOperator.setOnItemSelectedListener(new OperatorSelectedListener(this));
		
		return view;
	}

	void setOperator(int index) {
		
		operatorIndex = index;
				
		int[] amountsArray = null;
		// Turkcell and Vodafone both keep the 1.5 TL fee; only Avea overrides it to 2.
		float transferFee = 1.5f;
		
		if (operatorIndex == 1) {
			amountsArray = aveaAmounts;
			transferFee = 2f;
			txtDescTitle.setText(Html.fromHtml(getString(R.string.mobile_payment_desc_title_avea)));
			txtDesc.setText(Html.fromHtml(getString(R.string.mobile_payment_desc_avea)));
		}
		else if (operatorIndex == 2) {
			amountsArray = vodafoneAmounts;
			txtDescTitle.setText(Html.fromHtml(getString(R.string.mobile_payment_desc_title_vodafone)));
			txtDesc.setText(Html.fromHtml(getString(R.string.mobile_payment_desc_vodafone)));
		}
		else {
			amountsArray = turkcellAmounts;
			txtDescTitle.setText(Html.fromHtml(getString(R.string.mobile_payment_desc_title_turkcell)));
			txtDesc.setText(Html.fromHtml(getString(R.string.mobile_payment_desc_turkcell)));
		}
				
		ArrayList<String> amounts = new ArrayList<String>();
		// The placeholder sits at position 0, so each amount row is one position past its array
		// entry.
		amounts.add("Miktar Seçiniz");
		
		for (int i = 0; i < amountsArray.length; i++) {
			// For Avea, the first row is 5 TL followed by the 2 TL fee as formatted by
			// AppUtils.formatMoney.
			amounts.add(amountsArray[i] + " TL + (" + AppUtils.formatMoney(transferFee) + " TL Transfer Bedeli )");
		}
		
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(MyApplication.getCurrentActivity(), R.layout.spinner, amounts);
		
		dataAdapter.setDropDownViewResource(R.layout.spinner_dd_item);
		spinnerAmount.setAdapter(dataAdapter);
		// Every operator change starts the amount spinner again on the placeholder row.
		spinnerAmount.setSelection(0);
		spinnerAmount.setOnItemSelectedListener(new AmountSelectedListener(this));		
	}
	
	void setSelectedAmount(int index) {
		
		// This must pick the same table that setOperator used, because the position only has
		// meaning against that table.
		int[] amountsArray = null;
		
		if (operatorIndex == 1) {
			amountsArray = aveaAmounts;
		}
		else if (operatorIndex == 2) {
			amountsArray = vodafoneAmounts;
		}
		else {
			amountsArray = turkcellAmounts;
		}
		
		// index 0 is the "choose amount" placeholder entry
		if (index == 0) {
			selectedProductId = 0;
		}
		else {
			// Vodafone position 4 reads vodafoneAmounts[3] = 25, which gives product id 5. The
			// operator itself is not part of the id or of the request.
			selectedProductId = amountsArray[index - 1] / 5;
		}
	}
	
	final void sendPayment() {
		
		String phone = txtPhone.getText().toString();
		
		// This checks only the length of the shown text. The amount selection is checked next.
		if (phone.length() != 10) {
			AppUtils.showDialog(MyApplication.getCurrentActivity(), null,
					"Telefon numaranızı 10 haneli olarak giriniz");
		}
		else if (selectedProductId == 0) {
			AppUtils.showDialog(MyApplication.getCurrentActivity(), null,
					"Yüklemek istediğiniz miktarı seçiniz");
		}
		else  {
			// A 10-digit number is sent as 11 digits with a leading 0.
			phone = "0" + phone; 
			
			MobilePaymentRequest req =  new MobilePaymentRequest();
			req.memberid = BetRepository.currentMember.MemberId;
			req.gsm = phone;
			req.productid = selectedProductId;
			
			// The reply is read as a boolean, and the callback shows the success or failure text
			// for it, or a dialog for a service error.
			RestClient.post(req, boolean.class, new PaymentRequestCallback(this));
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// statusBar is null until onCreateView has run.
		if (statusBar != null) {
			statusBar.clearSession();
		}
	}
}
