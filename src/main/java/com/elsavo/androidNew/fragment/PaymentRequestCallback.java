package com.elsavo.androidNew.fragment;

import com.elsavo.androidNew.MyApplication;
import com.elsavo.androidNew.R;
import com.elsavo.androidNew.models.remote.ServiceException;
import com.elsavo.androidNew.service.AppUtils;
import com.elsavo.androidNew.service.BetRepository;
import com.elsavo.androidNew.service.Callback;
import com.elsavo.androidNew.service.ServiceErrorMessages;

/**
 * Reports the outcome of the mobile payment post in a dialog.
 */
class PaymentRequestCallback extends Callback<Boolean> {

	final AccountMobilePaymentFragment fragment;

	PaymentRequestCallback(AccountMobilePaymentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(Boolean result) {
		super.onSuccess(result);
		
		// true shows the success text and false the failure text. Either way, the request itself
		// completed. A paid top-up reloads the member, so the status bar shows the new balance.
		if (result) {
			AppUtils.showDialog(MyApplication.getCurrentActivity(), null, fragment.getResources().getString(R.string.success_mobile_payment));
			BetRepository.loadMember();
		}
		else {
			AppUtils.showDialog(MyApplication.getCurrentActivity(), null, fragment.getResources().getString(R.string.failure_mobile_payment));
		}
	}
	
	@Override
	public void onError(ServiceException ex) {
		super.onError(ex);
		
		// ServiceErrorMessages turns the exception into the text shown to the user.
		String msg = ServiceErrorMessages.getErrorMessage(MyApplication.getCurrentActivity(), ex);
		AppUtils.showDialog(MyApplication.getCurrentActivity(), null, msg);
	}
}
