/*
 * Lets a member see, add, edit and remove bank accounts, with the shared state kept in static
 * BetRepository fields. bankAccounts feeds the list drawn by showAccounts, and selectedBankAccount
 * holds the account shown in the form. saveAccount validates the form, then sends an edit request
 * when an account is selected or an add request otherwise, and deleteAccount sends an edit request
 * with Status 0. After any successful request, loadAccounts refetches the accounts and then
 * redraws the list.
 */
package com.elsavo.androidNew.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elsavo.androidNew.MainActivity;
import com.elsavo.androidNew.MyApplication;
import com.elsavo.androidNew.R;
import com.elsavo.androidNew.adapter.ItemAdapter;
import com.elsavo.androidNew.adapters.BankAccountRow;
import com.elsavo.androidNew.adapters.LayoutRow;
import com.elsavo.androidNew.models.MemberBankAccount;
import com.elsavo.androidNew.models.remote.AddMemberBankAccountRequest;
import com.elsavo.androidNew.models.remote.EditMemberBankAccountRequest;
import com.elsavo.androidNew.models.remote.ServiceException;
import com.elsavo.androidNew.service.AppUtils;
import com.elsavo.androidNew.service.BetRepository;
import com.elsavo.androidNew.service.Callback;
import com.elsavo.androidNew.service.RestClient;
import com.elsavo.androidNew.service.ServiceErrorMessages;
import com.elsavo.androidNew.ui.view.StatusBar;

import java.util.ArrayList;

public class BankAccountFragment extends BaseFragment {

    private Button backButton, saveButton;
    private TextView ibanText, accountNameText;
    private ListView listView;
    private ItemAdapter adapter;
    private LinearLayout notFoundLayout;
    private StatusBar statusBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set again from getActivity() in onCreateView, which is the value the view code goes on
        // to use.
        activity = (MainActivity) MyApplication.getCurrentActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.f_account_bank_accounts, container, false);
        activity = (MainActivity) getActivity();

        statusBar = (StatusBar) view.findViewById(R.id.statusBar);

        notFoundLayout = (LinearLayout) view.findViewById(R.id.lytNotFound);
        notFoundLayout.setVisibility(View.GONE);

        backButton = (Button) view.findViewById(R.id.btnBack);
        saveButton = (Button) view.findViewById(R.id.btnSave);

        ibanText = (TextView) view.findViewById(R.id.txtIban);
        accountNameText = (TextView) view.findViewById(R.id.txtAccountName);

        listView = (ListView) view.findViewById(R.id.listView);
        // LayoutRow and BankAccountRow are registered here, though showAccounts adds only
        // BankAccountRow items.
        adapter = new ItemAdapter(activity, android.R.layout.simple_list_item_1);
        adapter.registerItemType(LayoutRow.class);
        adapter.registerItemType(BankAccountRow.class);
        listView.setAdapter(adapter);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                activity.getSupportFragmentManager().popBackStack();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveAccount();
            }
        });

        // Restores the selected account into the form when the view is re-created; with none
        // selected the fields keep what the layout gives them.
        if (BetRepository.selectedBankAccount != null) {

            // The form shows the IBAN without its first two characters, and saving puts "TR" back
            // in front. Example: a stored 26-character IBAN shows as 24 characters.
            if (BetRepository.selectedBankAccount.IBAN != null) ibanText.setText(BetRepository.selectedBankAccount.IBAN.substring(2));
            else ibanText.setText("");

            accountNameText.setText(BetRepository.selectedBankAccount.AccountName);
        }

        showAccounts();

        return view;
    }

    // Controller code

    final void showAccounts() {

        // The rows are rebuilt from the list; a null or empty list also shows the not-found
        // layout.
        adapter.clear();

        if (BetRepository.bankAccounts != null && BetRepository.bankAccounts.size() > 0) {

            for (int i = 0; i < BetRepository.bankAccounts.size(); i++)
                adapter.addItem(new BankAccountRow(BetRepository.bankAccounts.get(i), this));

            notFoundLayout.setVisibility(View.GONE);

        } else notFoundLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Makes acc the selected account, so the next save edits it rather than adding a new one, and
     * copies its IBAN (minus the two leading characters) and its name into the form.
     */
    public void showAccount(MemberBankAccount acc) {

        BetRepository.selectedBankAccount = acc;

        if (acc.IBAN != null) ibanText.setText(acc.IBAN.substring(2));
        else ibanText.setText("");

        accountNameText.setText(acc.AccountName);
    }

    /**
     * selectedBankAccount decides edit versus add. It stays set after a successful edit, so later
     * saves keep editing that account; after an add it stays null, so saving again sends another
     * add request.
     */
    final void saveAccount() {

        // The form is accepted only with exactly 24 IBAN characters and a non-empty name;
        // otherwise a dialog asks the user to check the input and nothing is sent.
        if (ibanText.getText().toString().length() != 24 || accountNameText.getText().toString().length() <= 0) {

            AppUtils.showDialog(MyApplication.getCurrentActivity(), null, getString(R.string.msg_check_bank_account_info));

        } else if (BetRepository.selectedBankAccount != null) updateAccount();
        else addAccount();
    }

    private void updateAccount() {

        // The selected object itself is changed before the request is sent, with "TR" put in front
        // of the 24 typed characters to make a 26-character IBAN.
        BetRepository.selectedBankAccount.IBAN = "TR" + ibanText.getText().toString();
        BetRepository.selectedBankAccount.AccountName = accountNameText.getText().toString();

        EditMemberBankAccountRequest req = new EditMemberBankAccountRequest();
        req.serviceMemberBankAccount = BetRepository.selectedBankAccount;

        RestClient.post(req, Boolean.class, new Callback<Boolean>() {

            @Override
            public void onSuccess(Boolean result) {

                super.onSuccess(result);

                // A true result reloads the list and confirms the save; false shows a generic
                // error dialog.
                if (result) {

                    loadAccounts();
                    AppUtils.showDialog(MyApplication.getCurrentActivity(), null, getString(R.string.msg_bank_account_saved));

                } else AppUtils.showDialog(MyApplication.getCurrentActivity(), null, getString(R.string.err_error_occurred));
            }

            @Override
            public void onError(ServiceException ex) {
                super.onError(ex);

                String msg = ServiceErrorMessages.getErrorMessage(MyApplication.getCurrentActivity(), ex);
                AppUtils.showDialog(MyApplication.getCurrentActivity(), null, msg);
            }
        });
    }

    private void addAccount() {

        MemberBankAccount bankAccount = new MemberBankAccount();
        bankAccount.IBAN = "TR" + ibanText.getText().toString();
        bankAccount.AccountName = accountNameText.getText().toString();
        // New accounts are sent with Status 1; deleteAccount uses Status 0 on the same field.
        bankAccount.Status = 1;
        // Needs BetRepository.currentMember to be set, because the new account is tied to its
        // MemberId.
        bankAccount.MemberId = BetRepository.currentMember.MemberId;

        AddMemberBankAccountRequest req = new AddMemberBankAccountRequest();
        req.serviceMemberBankAccount = bankAccount;

        RestClient.post(req, Boolean.class, new Callback<Boolean>() {

            @Override
            public void onSuccess(Boolean result) {

                super.onSuccess(result);

                if (result) {

                    loadAccounts();
                    // Unlike updateAccount, add and delete show fixed literal messages instead of
                    // string resources.
                    AppUtils.showDialog(MyApplication.getCurrentActivity(), null, "Banka hesab\u0131n\u0131z kaydedildi");

                } else AppUtils.showDialog(MyApplication.getCurrentActivity(), null, "Bir hata olu\u015ftu, l\u00fctfen tekrar deneyiniz");
            }

            @Override
            public void onError(ServiceException ex) {

                super.onError(ex);

                String msg = ServiceErrorMessages.getErrorMessage(MyApplication.getCurrentActivity(), ex);
                AppUtils.showDialog(MyApplication.getCurrentActivity(), null, msg);
            }
        });
    }

    public void deleteAccount(MemberBankAccount bankAccount) {

        // Deletion is sent as an edit of the account with Status 0, not as a separate request
        // type, and the passed object is changed in place.
        bankAccount.Status = 0;

        EditMemberBankAccountRequest req = new EditMemberBankAccountRequest();
        req.serviceMemberBankAccount = bankAccount;

        RestClient.post(req, Boolean.class, new Callback<Boolean>() {

            @Override
            public void onSuccess(Boolean result) {

                super.onSuccess(result);

                if (result) {

                    loadAccounts();
                    AppUtils.showDialog(MyApplication.getCurrentActivity(), null, "Banka hesab\u0131n\u0131z silindi");

                } else AppUtils.showDialog(MyApplication.getCurrentActivity(), null, "Bir hata olu\u015ftu, l\u00fctfen tekrar deneyiniz");
            }

            @Override
            public void onError(ServiceException ex) {

                super.onError(ex);

                String msg = ServiceErrorMessages.getErrorMessage(MyApplication.getCurrentActivity(), ex);
                AppUtils.showDialog(MyApplication.getCurrentActivity(), null, msg);
            }
        });
    }

    final void loadAccounts() {

        BetRepository.loadMemberBankAccounts(new Callback<ArrayList<MemberBankAccount>>() {

            @Override
            public void onSuccess(ArrayList<MemberBankAccount> bankAccounts) {
                super.onSuccess(bankAccounts);

                // showAccounts reads BetRepository.bankAccounts, not the callback argument, so the
                // redraw shows whatever that static list holds.
                showAccounts();
            }

            @Override
            public void onError(ServiceException ex) {
                // On failure the list is left as it was and no dialog is shown here.
                super.onError(ex);
            }
        });
    }


    // End controller code

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume; the null check skips the call when the view was never built.
        if (statusBar != null) statusBar.clearSession();
    }
}
