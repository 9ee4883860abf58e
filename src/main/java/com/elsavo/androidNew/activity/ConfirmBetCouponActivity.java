/*
 * Shows the current coupon's bets for confirmation, with a multiplier picker from 1 to 1000, a
 * totals summary, and buttons to open system selection, cancel, or approve. All coupon and member
 * state lives in static fields of CouponManager and BetRepository, which this screen reads and
 * updates. CouponManager's change callback drives refreshBets, and refreshBets and the spinner
 * both drive updateSummary. Approving runs submitCoupon's checks, then asks for an account
 * (placeCoupon) or sends the user to login. onResume retries the submission once after login.
 */
package com.elsavo.androidNew.activity;

import android.content.DialogInterface;
import android.content.Intent;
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

import com.elsavo.androidNew.AppGlobals;
import com.elsavo.androidNew.MyApplication;
import com.elsavo.androidNew.R;
import com.elsavo.androidNew.adapter.ItemAdapter;
import com.elsavo.androidNew.adapters.CouponBetRow;
import com.elsavo.androidNew.adapters.LayoutRow;
import com.elsavo.androidNew.adapters.OddRow;
import com.elsavo.androidNew.codes.ScoreType;
import com.elsavo.androidNew.listener.AccountListener;
import com.elsavo.androidNew.listener.CouponListener;
import com.elsavo.androidNew.models.Account;
import com.elsavo.androidNew.models.CouponBet;
import com.elsavo.androidNew.models.Odd;
import com.elsavo.androidNew.models.ServiceEventCoupon;
import com.elsavo.androidNew.models.remote.ServiceException;
import com.elsavo.androidNew.service.AppUtils;
import com.elsavo.androidNew.service.BaseCallbacks;
import com.elsavo.androidNew.service.BetRepository;
import com.elsavo.androidNew.service.Callback;
import com.elsavo.androidNew.service.CouponManager;
import com.elsavo.androidNew.service.ServiceErrorMessages;
import com.elsavo.androidNew.ui.dialog.ConfirmDialog;
import com.elsavo.androidNew.ui.dialog.LoadingDialog;
import com.elsavo.androidNew.ui.view.SelectAccount;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ConfirmBetCouponActivity extends BaseActivity {
    private LinearLayout notFoundLayout;
    private LinearLayout containerLayout;
    private ListView betList;
    private ItemAdapter betAdapter;
    private LinearLayout approveButton;
    private LinearLayout cancelButton;
    private LinearLayout systemButton;
    private TextView eventCountText;
    private TextView totalRatioText;
    private TextView priceText;
    private TextView maxPrizeText;
    private TextView columnNumberText;
    private TextView systemText;

    private ProgressBar progressBar;
    private SelectAccount accountSelect;
    private Spinner elsavoSpinner;

    /**
     * Set when approve is tapped with no logged-in member; onResume uses it to retry submitCoupon
     * once after returning from login, then always resets it.
     */
    private Boolean pendingSubmit = false;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_confirm_bet_coupon);
        hasSideMenu = true;

        // Linear container items
        notFoundLayout = (LinearLayout) findViewById(R.id.lytNotFound);
        containerLayout = (LinearLayout) findViewById(R.id.lytContainer);

        // Footer buttons
        approveButton = (LinearLayout) findViewById(R.id.btnApprove);
        cancelButton = (LinearLayout) findViewById(R.id.btnCancel);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        containerLayout.setVisibility(View.GONE);
        notFoundLayout.setVisibility(View.GONE);

        systemButton = (LinearLayout) findViewById(R.id.btnSystem);
        systemText = (TextView) findViewById(R.id.txtSystem);
        eventCountText = (TextView) findViewById(R.id.txtEventCount);
        totalRatioText = (TextView) findViewById(R.id.txtTotalRatio);
        priceText = (TextView) findViewById(R.id.txtPrice);
        maxPrizeText = (TextView) findViewById(R.id.txtMaxPrize);
        columnNumberText = (TextView) findViewById(R.id.txtColumnNumber);

        // Setting account
        accountSelect = (SelectAccount) findViewById(R.id.selectAccount);
        accountSelect.activity = this;

        /**
         * setting multiplier spinner (1 - 1000)
         */
        elsavoSpinner = (Spinner) findViewById(R.id.spinnerElsavo);

        // Spinner position p stands for multiplier p+1: position 0 shows "1" and position 999
        // shows "1000".
        String[] counter = new String[1000];
        for (int i = 1; i <= 1000; i++) {
            counter[i - 1] = Integer.toString(i);
        }

        ArrayAdapter dataAdapter = new ArrayAdapter<>(this, R.layout.spinner_elsavo, counter);
        dataAdapter.setDropDownViewResource(R.layout.spinner_dd_item);
        elsavoSpinner.setAdapter(dataAdapter);

        // Inverse of the position mapping, so multiplier 5 selects position 4; this assumes
        // CouponManager.multiplier is already between 1 and 1000.
        elsavoSpinner.setSelection(CouponManager.multiplier - 1);

        elsavoSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                CouponManager.multiplier = position + 1;
                // Totals are recomputed before updateSummary because updateSummary only reads the
                // derived fields columnCount, maxOdd and maxPrize.
                CouponManager.recalculateTotals();
                updateSummary();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        betList = (ListView) findViewById(R.id.lvBets);
        // Each bet becomes a CouponBetRow added in refreshBets; a row type has to be registered
        // before rows of that type are added.
        betAdapter = new ItemAdapter(this, android.R.layout.simple_list_item_1);
        betAdapter.registerItemType(LayoutRow.class);
        betAdapter.registerItemType(CouponBetRow.class);
        betAdapter.registerItemType(OddRow.class);

        betList.setAdapter(betAdapter);

        Button btnBack = (Button) findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        systemButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ConfirmBetCouponActivity.this, CouponSystemActivity.class);
                startActivity(intent);
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The coupon is emptied as the screen closes, so the next screen starts with no
                // bets.
                finish();
                CouponManager.clear();
            }
        });

        approveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitCoupon();
            }
        });

        // refreshBets is called only from this callback, so the bet list is filled only when the
        // coupon manager reports a change.
        CouponManager.setListener(new CouponListener() {
            @Override
            public void onCouponChanged() {
                refreshBets();
            }

            @Override
            public void onSystemsReady() {

            }
        });

        CouponManager.rebuildSystems();

        // Make sure the member was loaded
        BetRepository.loadMember();
    }

    /**
     * Runs its checks in a fixed order and returns after the first failing one, showing that
     * check's dialog. The price is multiplier × columnCount: multiplier 1 with 2 columns gives 2,
     * below the minimum of 3. Multiplier 2 with 2 columns gives 4, which passes if it does not
     * exceed AppGlobals.maxCouponPrice.
     */
    final void submitCoupon() {
        // Sistemlerin oluşup oluşmadığına bakılıyor.
        if (!CouponManager.hasSystems()) {
            AppUtils.showDialog(this, null, "Kuponunuz MBS şartını sağlamamaktadır");
            return;
        }

        // Minumum kupon bedeli kontrol ediliyor
        if (CouponManager.multiplier * CouponManager.columnCount < 3) {
            AppUtils.showDialog(this, null, "Kupon bedeli minimum 3 TL olmalıdır");
            return;
        }

        // Maksimum kupon bedeli kontrol ediliyor
        if (CouponManager.multiplier * CouponManager.columnCount > AppGlobals.maxCouponPrice) {
            AppUtils.showDialog(this, null, "Kupon bedeli maksimum 1000 TL olmalıdır");
            return;
        }

        // Bahis oynamak ıcın kullanılacak hesap
        // uye girişi yapılmış mı kontrol ediliyor
        if (BetRepository.currentMember != null) {
            // Account choice is asynchronous: placeCoupon runs only after the user picks an
            // account. The account is stored in CouponManager.account for the service call and for
            // the balance deduction that follows.
            accountSelect.show(new AccountListener() {
                @Override
                public void onAccountChanged(Account account) {
                    CouponManager.account = account;
                    placeCoupon();
                }
            });
        } else {
            // Submission continues in onResume after the login screen returns with a member set.
            pendingSubmit = true;
            AppUtils.openLogin(this);
        }
    }

    public void placeCoupon() {
        // The loading dialog is kept in the inherited field so that both callbacks can dismiss it
        // once their result dialog is shown.
        loadingDialog = LoadingDialog.create(this);

        // kuponun doğrulanması ve oynanması için servis çağırılıyor
        BetRepository.verifyAndPlayCoupon(new Callback<ServiceEventCoupon>() {
            @Override
            public void onSuccess(ServiceEventCoupon couponResult) {
                super.onSuccess(couponResult);
                if (couponResult.Success) {
                    // Removing from local account
                    BetRepository.currentMember.getAccountByType(ScoreType.fromValue(CouponManager.account.CurrencyId)).Balance -= CouponManager.multiplier * CouponManager.columnCount;

                    // Reloading account list
                    BetRepository.loadMember();
                    CouponManager.clear();

                    // Copies the coupon total reported by the service onto the member object held
                    // in BetRepository.currentMember.
                    BetRepository.currentMember.CouponCount = couponResult.TotalCouponCount;

                    // The screen finishes only when the success dialog is cancelled, not when it
                    // is shown.
                    AppUtils.showDialogWithCancel(MyApplication.getCurrentActivity(), null,
                            "Kupon başarılı bir şekilde oynandı", new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            finish();
                        }
                    });

                } else {
                    AppUtils.showDialog(MyApplication.getCurrentActivity(), null,
                            "Kupon oynanamadı");
                }
                loadingDialog.dismiss();
            }

            @Override
            public void onError(ServiceException error) {
                super.onError(error);
                final String message = ServiceErrorMessages.getErrorMessage(MyApplication.getCurrentActivity(), error);

                // For exception code 46, the member is reloaded and the coupon cleared, as on
                // success. The confirm dialog then either opens MemberCouponsActivity or just
                // closes; both choices finish this screen.
                if (error.ExceptionCode == 46) {
                    BetRepository.loadMember();
                    CouponManager.clear();
                    ConfirmDialog dialog = new ConfirmDialog(MyApplication.getCurrentActivity(),
                            null, message, true, new BaseCallbacks() {
                        @Override
                        public void onConfirm() {
                            super.onConfirm();
                            finish();
                            AppUtils.startActivity(MemberCouponsActivity.class, null);
                        }

                        @Override
                        public void onCancel() {
                            super.onCancel();
                            finish();
                        }
                    });
                    dialog.show();
                } else {
                    // Any other error shows the mapped message and keeps the coupon and screen as
                    // they are, so the user can retry.
                    AppUtils.showDialog(MyApplication.getCurrentActivity(), null, message);
                }
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Hides the progress bar and rebuilds the list from CouponManager.couponBets, sorted by bet
     * code. When the coupon is empty it shows the not-found layout instead.
     */
    public void refreshBets() {
        progressBar.setVisibility(View.GONE);
        notFoundLayout.setVisibility(View.GONE);

        // kuponun içeriğini almak için bet'ler listeleniyor ve sıralanıyor
        ArrayList<CouponBet> betLists = new ArrayList<>();
        if (CouponManager.couponBets.size() > 0) {
            for (CouponBet couponBet : CouponManager.couponBets.values()) {
                betLists.add(couponBet);
            }
        }

        // Only the sign of the returned value matters, so this sorts by bet.Code in ascending
        // order: codes 7 and 3 come out as 3, 7.
        Collections.sort(betLists, new Comparator<CouponBet>() {
            @Override
            public int compare(CouponBet lhs, CouponBet rhs) {
                return compareBets(lhs, rhs);
            }

            public int compareBets(CouponBet lhs, CouponBet rhs) {
                return (lhs.bet.Code > rhs.bet.Code ? 10 : (lhs.bet.Code == rhs.bet.Code ? 0 : -10));
            }
        });

        // Rows are recreated below, so any reference to a previously swiped row is dropped.
        AppGlobals.swipedBetRow = null;

        if (CouponManager.couponBets.size() > 0) {
            containerLayout.setVisibility(View.VISIBLE);
            // Clearing first keeps rows from earlier refreshes from being listed twice.
            betAdapter.clear();

            for (int i = 0; i < betLists.size(); i++) {
                CouponBet couponBet = betLists.get(i);
                // The bet's odds are copied out of its map into a list for the row, in the map's
                // iteration order.
                ArrayList<Odd> oddList = new ArrayList<>();
                for (Odd odd : couponBet.odds.values()) {
                    oddList.add(odd);
                }
                betAdapter.addItem(new CouponBetRow(couponBet.bet, oddList));
            }

            updateSummary();

        } else {
            containerLayout.setVisibility(View.GONE);

            notFoundLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only reads CouponManager fields, so callers must recompute totals first when the multiplier
     * or bets change. The price is multiplier × columnCount: 2 × 6 shows "12 TL".
     */
    final void updateSummary() {
        eventCountText.setText(Integer.toString(CouponManager.couponBets.size()));
        totalRatioText.setText(AppUtils.formatMoney(CouponManager.maxOdd));
        priceText.setText(Integer.toString(CouponManager.multiplier * CouponManager.columnCount) + " TL");
        maxPrizeText.setText(AppUtils.formatMoney(CouponManager.maxPrize) + " TL");
        columnNumberText.setText(Integer.toString(CouponManager.columnCount));

        String systemPart = "";
        // Joins the selected system keys with commas: keys [2, 3] give "Sistem 2,3", and an empty
        // list leaves just "Sistem ".
        for (int i = 0; i < CouponManager.selectedSystemKeys.size(); i++) {
            if (i != 0) {
                systemPart += ",";
            }
            systemPart += Integer.toString(CouponManager.selectedSystemKeys.get(i));
        }

        systemText.setText("Sistem " + systemPart);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Retries only if a submission was pending and login actually produced a member;
        // cancelling login just drops the pending flag.
        if (pendingSubmit && BetRepository.currentMember != null) {
            submitCoupon();
        }
        pendingSubmit = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
