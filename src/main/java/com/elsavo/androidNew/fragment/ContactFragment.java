/*
 * Shows a contact form for the logged-in member. onResume either routes through login or fetches
 * the subject list, which fills a spinner behind a placeholder entry at position 0 and then
 * reveals the form. sendMessage uses the spinner position minus one, kept in selectedSubjectIndex,
 * as an index into the fetched subjects list, so the two must stay in step. Sending disables the
 * button until the request returns; on success the message box is cleared and the spinner goes
 * back to the placeholder.
 */
package com.elsavo.androidNew.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.elsavo.androidNew.MyApplication;
import com.elsavo.androidNew.R;
import com.elsavo.androidNew.models.ContactFormSubject;
import com.elsavo.androidNew.models.remote.ContactFormSendRequest;
import com.elsavo.androidNew.models.remote.ContactFormSubjectsRequest;
import com.elsavo.androidNew.models.remote.ServiceException;
import com.elsavo.androidNew.service.AppUtils;
import com.elsavo.androidNew.service.BetRepository;
import com.elsavo.androidNew.service.Callback;
import com.elsavo.androidNew.service.RestClient;

import java.util.ArrayList;

public class ContactFragment extends BaseFragment {
    LinearLayout lytContent;
    ProgressBar progressBar;
    Spinner spinner;
    TextView txtMessage;
    Button btnSend;
    /**
     * Filled by loadSubjects; entry i is shown at spinner position i + 1.
     */
    ArrayList<ContactFormSubject> subjects;
    /**
     * -1 means no subject chosen, either nothing selected yet or the placeholder; sendMessage
     * refuses to send in that state.
     */
    int selectedSubjectIndex = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Whatever MyApplication reports as current; dialogs, the spinner adapter and the login
        // screen all use this activity.
        activity = MyApplication.getCurrentActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_contact, container, false);

        lytContent = (LinearLayout) view.findViewById(R.id.lytContent);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        spinner = (Spinner) view.findViewById(R.id.spinnerSubjects);
        txtMessage = (TextView) view.findViewById(R.id.txtMessage);
        btnSend = (Button) view.findViewById(R.id.btnSend);
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage();
            }
        });
        Button btnBack = (Button) view.findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.getCurrentActivity().onBackPressed();
            }
        });
        // Both stay hidden until loadSubjects runs from onResume().
        lytContent.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        return view;
    }

    /**
     * Reads BetRepository.currentMember.MemberId, so it must only run with a member; onResume() calls it
     * only then.
     */
    private void loadSubjects() {
        // Visible only while the subject request is pending; both callbacks hide it again.
        progressBar.setVisibility(View.VISIBLE);

        ContactFormSubjectsRequest model = new ContactFormSubjectsRequest();
        model.memberid = BetRepository.currentMember.MemberId;
        RestClient.post(model, ContactFormSubject.class, new Callback<ArrayList<ContactFormSubject>>() {
            @Override
            public void onSuccess(ArrayList<ContactFormSubject> result) {
                super.onSuccess(result);
                // Replaces any earlier list, so each resume with a member reloads the subjects and
                // rebuilds the spinner.
                subjects = result;
                // One extra slot for the placeholder: with 3 subjects the array has 4 entries, and
                // the subjects sit at positions 1 to 3.
                String[] spinnerArray = new String[subjects.size() + 1];
                spinnerArray[0] = "Seçiniz";
                for (int i = 0; i < subjects.size(); i++) {
                    spinnerArray[i + 1] = subjects.get(i).Description;
                }
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, R.layout.spinner, spinnerArray);
                adapter.setDropDownViewResource(R.layout.spinner_dd_item);

                spinner.setAdapter(adapter);
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view,
                                               int position, long id) {
                        // The first entry is the placeholder, so it maps to -1
                        selectedSubjectIndex = position - 1;
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });

                // The form is revealed only after the adapter and listener are in place.
                progressBar.setVisibility(View.GONE);
                lytContent.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(ServiceException exception) {
                super.onError(exception);
                // On failure the form stays hidden; the next onResume with a member runs the load
                // again.
                lytContent.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                AppUtils.showDialog(activity, null, "Bir hata oluştu lütfen tekrar deneyiniz");
            }
        });
    }

    /**
     * Checks run in order, subject first and then a non-empty message, and only the first failing
     * check shows its dialog.
     */
    final void sendMessage() {
        if (selectedSubjectIndex == -1) {
            AppUtils.showDialog(activity, null, "Konu başlığı seçiniz");
        } else if (txtMessage.getText().toString().isEmpty()) {
            AppUtils.showDialog(activity, null, "Mesajınızı yazınız");
        } else {
            // Stays disabled until one of the two callbacks re-enables it, so a second tap cannot
            // post the same message while the first is pending.
            btnSend.setEnabled(false);
            ContactFormSendRequest model = new ContactFormSendRequest();
            // selectedSubjectIndex is at least 0 here: spinner position 2 gives index 1, so
            // subjects.get(1) is sent.
            model.subjectid = subjects.get(selectedSubjectIndex).Id;
            model.memberid = BetRepository.currentMember.MemberId;
            model.subject = subjects.get(selectedSubjectIndex).Description;
            model.message = txtMessage.getText().toString();
            RestClient.post(model, Boolean.class, new Callback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    super.onSuccess(result);
                    AppUtils.showDialog(activity, null, "Mesajınız gönderildi. Teşekkür ederiz");
                    txtMessage.setText("");
                    // Position 0 is the placeholder; through the listener it sets
                    // selectedSubjectIndex back to -1, so an immediate resend is refused.
                    spinner.setSelection(0);
                    btnSend.setEnabled(true);
                }

                @Override
                public void onError(ServiceException exception) {
                    super.onError(exception);
                    // On failure the message text and the chosen subject are kept, so the user can
                    // send again.
                    AppUtils.showDialog(activity, null, "Bir hata oluştu lütfen tekrar deneyiniz");
                    btnSend.setEnabled(true);
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a member, the first pass opens login and sets awaitingLogin. If the next pass still
        // finds no member, it goes back instead of opening login again.
        if (BetRepository.currentMember == null) {
            if (activity.awaitingLogin) {
                activity.awaitingLogin = false;
                MyApplication.getCurrentActivity().onBackPressed();
            } else {
                activity.awaitingLogin = true;
                AppUtils.openLogin(activity);
            }
        } else {
            // Clearing the flag lets a later resume without a member open login again.
            activity.awaitingLogin = false;
            loadSubjects();
        }
    }
}
