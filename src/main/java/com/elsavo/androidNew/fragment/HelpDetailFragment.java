/*
 * Builds its list once per view creation: onCreateView sets up an adapter for help rows, and
 * loadItems fills it from BetRepository and sets the category name as the title. Nothing reloads
 * on resume, so a change to BetRepository.helpCategory shows only when the view is created again.
 */
package com.elsavo.androidNew.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.elsavo.androidNew.MyApplication;
import com.elsavo.androidNew.R;
import com.elsavo.androidNew.adapter.ItemAdapter;
import com.elsavo.androidNew.adapters.HelpItemRow;
import com.elsavo.androidNew.adapters.LayoutRow;
import com.elsavo.androidNew.models.HelpItem;
import com.elsavo.androidNew.service.BetRepository;

/**
 * Lists the help items whose Kategori equals BetRepository.helpCategory.
 */
public class HelpDetailFragment extends BaseFragment {
    private ListView helpList;
    private ItemAdapter adapter;
    private TextView categoryTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = MyApplication.getCurrentActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_help_detail, container, false);
        helpList = (ListView) view.findViewById(R.id.listView);
        categoryTitle = (TextView) view.findViewById(R.id.txtCategoryTitle);
        adapter = new ItemAdapter(activity, android.R.layout.simple_list_item_1);
        adapter.registerItemType(LayoutRow.class);
        adapter.registerItemType(HelpItemRow.class);
        helpList.setAdapter(adapter);
        Button btnBack = (Button) view.findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.getCurrentActivity().onBackPressed();
            }
        });

        loadItems();
        return view;
    }

    private void loadItems() {
        // If either the category or the item list is null, the list stays empty and the title
        // keeps the text it had.
        adapter.clear();
        if (BetRepository.helpCategory != null && BetRepository.helpItems != null) {
            categoryTitle.setText(BetRepository.helpCategory);
            for (int i = 0; i < BetRepository.helpItems.size(); i++) {
                HelpItem hitem = BetRepository.helpItems.get(i);
                // Exact, case-sensitive match: category "A" does not pick up an item whose
                // Kategori is "a".
                if (hitem.Kategori.equals(BetRepository.helpCategory)) {
                    adapter.addItem(new HelpItemRow(hitem));
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
