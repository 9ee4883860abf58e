/*
 * Shows the shared soccer pool slip for confirmation and submits it. onCreate wires the views, a
 * multiplier spinner and the bets list, and then calls refreshBets, which turns the three columns
 * of the SoccerPoolSlip singleton and the matches in BetRepository.soccerPools into rows. Changing
 * the multiplier writes the new value back into the slip, recalculates it and redraws the totals.
 * Approving checks the limits and then either asks the user to log in or shows an account picker.
 * After that, verifyCoupon runs the service calls and resets the slip once the coupon is played.
 */
package com.elsavo.androidNew.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.elsavo.androidNew.MyApplication;
import com.elsavo.androidNew.R;
import com.elsavo.androidNew.adapter.ItemAdapter;
import com.elsavo.androidNew.adapters.LayoutRow;
import com.elsavo.androidNew.adapters.SoccerPoolConfirmItem;
import com.elsavo.androidNew.codes.ScoreType;
import com.elsavo.androidNew.listener.AccountListener;
import com.elsavo.androidNew.models.Account;
import com.elsavo.androidNew.models.ServiceSoccerPoolCoupon;
import com.elsavo.androidNew.models.remote.ServiceException;
import com.elsavo.androidNew.service.AppUtils;
import com.elsavo.androidNew.service.BetRepository;
import com.elsavo.androidNew.service.Callback;
import com.elsavo.androidNew.service.ServiceErrorMessages;
import com.elsavo.androidNew.service.SoccerPoolSlip;
import com.elsavo.androidNew.ui.dialog.LoadingDialog;
import com.elsavo.androidNew.ui.view.SelectAccount;

import java.text.SimpleDateFormat;

public class ConfirmSoccerPoolCouponActivity extends BaseActivity {

    private ProgressBar progressBar;

    private TextView columnCountView, priceView;
    private SelectAccount accountSelector;
    private Spinner multiplierSpinner;
    private ListView betsList;
    private ItemAdapter betsAdapter;
    private LinearLayout containerLayout, notFoundLayout, cancelButton, approveButton;

    /**
     * Set when approve is pressed while no member is loaded. onResume uses it once and then clears
     * it, so coming back without logging in drops the request.
     */
    private Boolean pendingSubmit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_soccer_pool_coupon);
        hasSideMenu = true;

        notFoundLayout = (LinearLayout) findViewById(R.id.lytNotFound);
        containerLayout = (LinearLayout) findViewById(R.id.lytContainer);

        approveButton = (LinearLayout) findViewById(R.id.btnApprove);
        cancelButton = (LinearLayout) findViewById(R.id.btnCancel);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        // Both layouts stay hidden until refreshBets decides which one to show.
        containerLayout.setVisibility(View.GONE);
        notFoundLayout.setVisibility(View.GONE);

        columnCountView = (TextView) findViewById(R.id.txtColumnCount);
        priceView = (TextView) findViewById(R.id.txtCouponPrice);

        accountSelector = (SelectAccount) findViewById(R.id.selectAccount);

        multiplierSpinner = (Spinner) findViewById(R.id.spinnerElsavo);
        // Spinner position p stands for multiplier p+1, so index 0 holds "1" and index 999 holds
        // "1000".
        String[] multiplierArray = new String[1000];
        for (int i=1;i<=1000;i++) {
            multiplierArray[i-1] = Integer.toString(i);
        }
        ArrayAdapter<String> multiplierSpinnerAdapter = new ArrayAdapter<>(
                this, R.layout.spinner_elsavo, multiplierArray);
        multiplierSpinnerAdapter.setDropDownViewResource(R.layout.spinner_dd_item);
        multiplierSpinner.setAdapter(multiplierSpinnerAdapter);

        // Maps the slip's multiplier back to a position, so a multiply of 3 selects position 2.
        // This needs multiply to be between 1 and 1000.
        multiplierSpinner.setSelection(SoccerPoolSlip.getInstance().multiply-1);
        multiplierSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 4 becomes multiply 5. recalculate runs before updateTotals so the count
                // and price on screen use the new multiplier.
                SoccerPoolSlip.getInstance().multiply = position + 1;
                SoccerPoolSlip.getInstance().recalculate();
                updateTotals();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });

        betsList = (ListView) findViewById(R.id.lvBets);
        betsAdapter = new ItemAdapter(this, android.R.layout.simple_list_item_1);
        betsAdapter.registerItemType(LayoutRow.class);
        betsAdapter.registerItemType(SoccerPoolConfirmItem.class);
        betsList.setAdapter(betsAdapter);

        Button backButton = (Button) findViewById(R.id.btnBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Unlike the back button, cancel also clears the shared slip, so the user's choices are
        // discarded.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SoccerPoolSlip.getInstance().resetAll();
            }
        });
        approveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitCoupon();
            }
        });

        // refreshBets draws the slip as it is now, and loadMember refreshes the member that
        // submitCoupon and onResume check.
        refreshBets();
        BetRepository.loadMember();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // resume a submit that was waiting for the user to log in
        if(pendingSubmit && BetRepository.currentMember != null) {
            submitCoupon();
        }
        // Cleared on every resume, whether or not the pending submit went ahead.
        pendingSubmit = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    final void submitCoupon() {
        // Column count is checked against maxColumns and price against maxPrice; either one over
        // its limit blocks the submit.
        if(SoccerPoolSlip.getInstance().columnCount > SoccerPoolSlip.getInstance().maxColumns || SoccerPoolSlip.getInstance().price > SoccerPoolSlip.getInstance().maxPrice) {
            // The limits are compared with the slip's maxColumns and maxPrice fields, not with the
            // numbers written in this message.
            AppUtils.showDialog(MyApplication.getCurrentActivity(), null, "Bir kuponda en fazla 2500 kolon veya 625 TL'ye kadar oynanabilir!");
            return;
        }
        if (BetRepository.currentMember != null) {
            // The chosen account is stored on the slip before verifyCoupon runs. Its CurrencyId is
            // later used to pick which balance gets debited.
            accountSelector.show(new AccountListener() {
                @Override
                public void onAccountChanged(Account account) {
                    SoccerPoolSlip.getInstance().account = account;
                    verifyCoupon();
                }
            });
        } else {
            // After login, onResume retries the submit, provided a member is loaded by then.
            pendingSubmit = true;
            AppUtils.openLogin(this);
        }
    }

    // the coupon is verified first and only played when the verification succeeds
    public void verifyCoupon() {
        // One loading dialog covers both service calls. Each ending branch, success, refusal or
        // error, dismisses it on its own.
        loadingDialog = LoadingDialog.create(this);
        BetRepository.verifySoccerPool(new Callback<ServiceSoccerPoolCoupon>() {
            @Override
            public void onSuccess(ServiceSoccerPoolCoupon result) {
                super.onSuccess(result);
                if (result.Success) {
                    // The loading dialog stays open across this second call and is closed only by
                    // the play callbacks.
                    BetRepository.playSoccerPool(new Callback<ServiceSoccerPoolCoupon>() {
                        @Override
                        public void onSuccess(ServiceSoccerPoolCoupon result) {
                            super.onSuccess(result);
                            if (result.Success) {
                                // Debits the price locally from the member's account whose type
                                // matches the chosen currency. It reads the price and account from
                                // the slip before resetAll runs on that same slip.
                                BetRepository.currentMember.getAccountByType(ScoreType.fromValue(SoccerPoolSlip.getInstance().account.CurrencyId)).Balance -= SoccerPoolSlip.getInstance().price;
                                SoccerPoolSlip.getInstance().resetAll();
                                // The screen closes only when this message dialog is cancelled.
                                AppUtils.showDialogWithCancel(MyApplication.getCurrentActivity(), null, "Kopon başarılı bir şekilde oynandı", new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        finish();
                                    }
                                });
                                // Reloads the member so the locally debited balance is replaced by
                                // the service's data.
                                BetRepository.loadMember();
                            }
                            else {
                                AppUtils.showDialog(MyApplication.getCurrentActivity(), null, "Kupon oynanamadı");
                            }
                            loadingDialog.dismiss();
                        }

                        @Override
                        public void onError(ServiceException error) {
                            super.onError(error);
                            String errorMessage = ServiceErrorMessages.getErrorMessage(MyApplication.getCurrentActivity(), error);
                            AppUtils.showDialog(MyApplication.getCurrentActivity(), null, errorMessage);
                            loadingDialog.dismiss();
                        }
                    });
                }
                else {
                    // Verification answered but refused, so nothing is played and the slip is
                    // kept.
                    AppUtils.showDialog(MyApplication.getCurrentActivity(), null, "Kupon doğrulanamadı");
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onError(ServiceException error) {
                super.onError(error);
                String errorMessage = ServiceErrorMessages.getErrorMessage(MyApplication.getCurrentActivity(), error);
                AppUtils.showDialog(MyApplication.getCurrentActivity(), null, errorMessage);
                loadingDialog.dismiss();
            }
        });
    }

    public void refreshBets() {
        // Nothing is loaded here, so the progress bar is simply hidden.
        progressBar.setVisibility(View.GONE);
        notFoundLayout.setVisibility(View.GONE);
        // If none of the three columns is complete, only the not-found layout is shown and the
        // list is left untouched.
        if (!SoccerPoolSlip.getInstance().columnAComplete && !SoccerPoolSlip.getInstance().columnBComplete && !SoccerPoolSlip.getInstance().columnCComplete) {
            containerLayout.setVisibility(View.GONE);
            notFoundLayout.setVisibility(View.VISIBLE);
        } else {
            containerLayout.setVisibility(View.VISIBLE);
            // Cleared first so that repeated refreshes do not stack duplicate rows.
            betsAdapter.clear();
            String betMatchNo, betMatchName, betMatchDate, betColumnA, betColumnB, betColumnC;
            // Reads entries 0 to 14 both of BetRepository.soccerPools and of each column array, so
            // each of them must hold at least 15 entries.
            for (int i = 0; i < 15; i++) {

                betMatchNo = BetRepository.soccerPools.get(i).MatchId + ".";
                betMatchName = BetRepository.soccerPools.get(i).MatchName;
                // The pattern gives hours, minutes and a short weekday, using the device's default
                // locale and time zone.
                betMatchDate = new SimpleDateFormat("HH:mm EEE").format(BetRepository.soccerPools.get(i).MatchDate);

                // Choices are joined with dashes in the fixed order 1, X, 2. Choice1 with Choice2
                // gives "1-2", all three give "1-X-2", and ChoiceX alone gives "X". A column that
                // is incomplete, or has no choice for this match, stays empty.
                betColumnA = "";
                if (SoccerPoolSlip.getInstance().columnAComplete && SoccerPoolSlip.getInstance().columnA[i].hasChoice()) {
                    if (SoccerPoolSlip.getInstance().columnA[i].Choice1) {
                        betColumnA += "1";
                    }
                    if (SoccerPoolSlip.getInstance().columnA[i].ChoiceX) {
                        betColumnA += betColumnA.isEmpty() ? "X" : "-X";
                    }
                    if (SoccerPoolSlip.getInstance().columnA[i].Choice2) {
                        betColumnA += betColumnA.isEmpty() ? "2" : "-2";
                    }
                }

                // Column B follows the same joining rule and completeness check as column A.
                betColumnB = "";
                if (SoccerPoolSlip.getInstance().columnBComplete && SoccerPoolSlip.getInstance().columnB[i].hasChoice()) {
                    if (SoccerPoolSlip.getInstance().columnB[i].Choice1) {
                        betColumnB += "1";
                    }
                    if (SoccerPoolSlip.getInstance().columnB[i].ChoiceX) {
                        betColumnB += betColumnB.isEmpty() ? "X" : "-X";
                    }
                    if (SoccerPoolSlip.getInstance().columnB[i].Choice2) {
                        betColumnB += betColumnB.isEmpty() ? "2" : "-2";
                    }
                }

                // Column C follows the same joining rule and completeness check as column A.
                betColumnC = "";
                if (SoccerPoolSlip.getInstance().columnCComplete && SoccerPoolSlip.getInstance().columnC[i].hasChoice()) {
                    if (SoccerPoolSlip.getInstance().columnC[i].Choice1) {
                        betColumnC += "1";
                    }
                    if (SoccerPoolSlip.getInstance().columnC[i].ChoiceX) {
                        betColumnC += betColumnC.isEmpty() ? "X" : "-X";
                    }
                    if (SoccerPoolSlip.getInstance().columnC[i].Choice2) {
                        betColumnC += betColumnC.isEmpty() ? "2" : "-2";
                    }
                }

                // Each match gets exactly one row, holding its number, name, time and the three
                // column strings.
                betsAdapter.addItem(new SoccerPoolConfirmItem(betMatchNo, betMatchName, betMatchDate, betColumnA, betColumnB, betColumnC));
            }
            // The totals are refreshed only when at least one column is complete. Otherwise the
            // views keep their earlier text.
            updateTotals();
        }
    }

    final void updateTotals() {
        // Both values come straight from the slip. Its recalculate has to run before this for them
        // to match the current multiplier.
        columnCountView.setText(Integer.toString(SoccerPoolSlip.getInstance().columnCount));
        priceView.setText(AppUtils.formatMoney(SoccerPoolSlip.getInstance().price));
    }
}
