/*
 * Builds a help category list from one server reply and hands the chosen category to a detail
 * screen through shared state. onCreateView wires the back button and row taps, hides both content
 * panels, then calls loadItems, which shows the progress bar and posts a HelpRequest. On success
 * the reply is stored in BetRepository before refreshList reads it back, so those two lines must
 * stay in that order. On error only the progress bar changes. A tapped row writes its label to
 * BetRepository.helpCategory, since showFragment is given only the class.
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
import android.widget.ListView;
import android.widget.ProgressBar;

import com.elsavo.androidNew.MyApplication;
import com.elsavo.androidNew.R;
import com.elsavo.androidNew.models.HelpItem;
import com.elsavo.androidNew.models.remote.HelpRequest;
import com.elsavo.androidNew.models.remote.ServiceException;
import com.elsavo.androidNew.service.BetRepository;
import com.elsavo.androidNew.service.Callback;
import com.elsavo.androidNew.service.RestClient;

import java.util.ArrayList;

/**
 * Loads all help items into BetRepository.helpItems and lists their categories; tapping one opens
 * HelpDetailFragment for that category.
 */
public class HelpScreen extends BaseFragment {
    private ListView categoryList;
    private LinearLayout notFoundLayout;
    /**
     * Package-private, unlike the views above; loadItems shows it and both of its callbacks hide
     * it.
     */
    ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity is taken from the app-wide current activity rather than getActivity();
        // refreshList later uses it as the adapter's context.
        activity = MyApplication.getCurrentActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to
        // container itself.
        View view = inflater.inflate(R.layout.f_help, container, false);

        categoryList = (ListView) view.findViewById(R.id.listView);
        notFoundLayout = (LinearLayout) view.findViewById(R.id.lytNotFound);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

        Button backButton = (Button) view.findViewById(R.id.btnBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.getCurrentActivity().onBackPressed();
            }
        });

        categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The detail page lists the items whose Kategori equals this label.
                BetRepository.helpCategory = (String) parent.getItemAtPosition(position);
                // helpCategory must be written on the line above first, because showFragment
                // receives only the class.
                MyApplication.getCurrentActivity().showFragment(HelpDetailFragment.class, true);
            }
        });

        // Both stay hidden while loading; refreshList shows exactly one of them.
        categoryList.setVisibility(View.GONE);
        notFoundLayout.setVisibility(View.GONE);

        // Runs on every view creation, so coming back to this screen requests the help items again
        // even when helpItems is already filled.
        loadItems();
        return view;
    }

    private void loadItems() {
        progressBar.setVisibility(View.VISIBLE);
        RestClient.post(new HelpRequest(), HelpItem.class, new Callback<ArrayList<HelpItem>>() {
            @Override
            public void onSuccess(ArrayList<HelpItem> result) {
                super.onSuccess(result);
                // The shared list is replaced before refreshList runs, because refreshList reads
                // BetRepository.helpItems rather than result.
                BetRepository.helpItems = result;
                refreshList();
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onError(ServiceException e) {
                super.onError(e);
                // The list and the empty panel keep the GONE state set in onCreateView, so after a
                // failed load the screen shows neither.
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Lists each Kategori once, in the order it first occurs.
     */
    final void refreshList() {
        ArrayList<String> categories = new ArrayList<>();
        if (BetRepository.helpItems != null) {
            for (int i = 0; i < BetRepository.helpItems.size(); i++) {
                String category = BetRepository.helpItems.get(i).Kategori;
                // Example: items with Kategori A, B, A, C give the rows A, B, C, and a null
                // Kategori is kept once like any other value.
                if (!categories.contains(category)) categories.add(category);
            }
        }

        // A new adapter replaces the old one on each call, so no stale rows survive a reload.
        categoryList.setAdapter(new ArrayAdapter<>(activity, R.layout.help_category_row, categories));
        categoryList.setVisibility(categories.isEmpty() ? View.GONE : View.VISIBLE);
        notFoundLayout.setVisibility(categories.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
