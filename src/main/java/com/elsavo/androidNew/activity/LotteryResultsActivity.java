/*
 * Displays the winning numbers of the lottery program that BetRepository reports as resulted.
 * loadPrograms fetches that program, and its success hands it to loadResults. loadResults posts a
 * LotteryResultRequest for the program id, stores the returned list in results and calls
 * showResults to fill the list. showResults reads the name and end date from
 * BetRepository.resultedLotteryProgram, not from the program passed along, so that field must be
 * set before results arrive. The progress bar is shown for each request and hidden on success and
 * on error.
 */
package com.elsavo.androidNew.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elsavo.androidNew.R;
import com.elsavo.androidNew.adapter.ItemAdapter;
import com.elsavo.androidNew.adapters.LayoutRow;
import com.elsavo.androidNew.adapters.LotteryResultRow;
import com.elsavo.androidNew.adapters.LotteryTitleRow;
import com.elsavo.androidNew.models.LotteryProgram;
import com.elsavo.androidNew.models.LotteryResult;
import com.elsavo.androidNew.models.remote.LotteryResultRequest;
import com.elsavo.androidNew.models.remote.ServiceException;
import com.elsavo.androidNew.service.AppUtils;
import com.elsavo.androidNew.service.BetRepository;
import com.elsavo.androidNew.service.Callback;
import com.elsavo.androidNew.service.RestClient;
import com.elsavo.androidNew.service.ServiceErrorMessages;
import com.elsavo.androidNew.ui.view.LotteryMenu;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

public class LotteryResultsActivity extends BaseActivity {

	private ListView listView;
	private ItemAdapter adapter;
	private TextView programNameView, programDateView;
	ArrayList<LotteryResult> results;
	ProgressBar progressBar;
	private LinearLayout notFoundLayout, contentLayout;
	private LotteryMenu lotteryMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lottery_results);
        hasSideMenu = true;

		lotteryMenu = (LotteryMenu) findViewById(R.id.lotteryMenu);
		listView = (ListView) findViewById(R.id.listView);
		// Both row classes that showResults adds, LotteryTitleRow and LotteryResultRow, are
		// registered before the adapter is attached to the list.
		adapter = new ItemAdapter(this, android.R.layout.simple_list_item_1);
		adapter.registerItemType(LayoutRow.class);
		adapter.registerItemType(LotteryResultRow.class);
		adapter.registerItemType(LotteryTitleRow.class);
		listView.setAdapter(adapter);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		notFoundLayout = (LinearLayout) findViewById(R.id.lytNotFound);
		contentLayout = (LinearLayout) findViewById(R.id.lytContent);
		programNameView = (TextView) findViewById(R.id.txtProgramName);
		programDateView = (TextView) findViewById(R.id.txtProgramDate);
		Button btnBack = (Button)findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) {
				LotteryResultsActivity.this.onBackPressed();
			}
		});
		loadPrograms();
		lotteryMenu.setSelectedMenu(3);
	}
	
	private void loadPrograms() {
		progressBar.setVisibility(View.VISIBLE);
		BetRepository.loadLotteryResultedProgram(false, new Callback() {
			@Override
			public void onSuccess(Object result){
				super.onSuccess(result);
				progressBar.setVisibility(View.GONE);
				// The untyped Callback delivers an Object, so the program is cast here before its
				// id is used for the second request.
				LotteryResultsActivity.this.loadResults((LotteryProgram) result);
			}
			@Override
			public void onError(ServiceException error) {
				super.onError(error);
				progressBar.setVisibility(View.GONE);
				AppUtils.showDialog(LotteryResultsActivity.this, null, ServiceErrorMessages.getErrorMessage(LotteryResultsActivity.this, error));
			}
		});
	}
	
	private void loadResults(LotteryProgram program) {
		LotteryResultRequest request= new LotteryResultRequest();
		// The request carries only the program id.
		request.programid= program.ProgramId;
		progressBar.setVisibility(View.VISIBLE);
		RestClient.post(request, LotteryResult.class, new Callback<ArrayList<LotteryResult>>() {
			@Override
			public void onSuccess(ArrayList<LotteryResult> result) {
				super.onSuccess(result);
				results= result;
				showResults();
				progressBar.setVisibility(View.GONE);
			}
			@Override
			public void onError(ServiceException error) {
				// Unlike loadPrograms, a failure here shows no dialog and leaves the list as it
				// was.
				super.onError(error);
				progressBar.setVisibility(View.GONE);
			}
		});
	}
	
	final void showResults() {
		
		// The Turkish locale makes upper-casing follow Turkish rules, so a lowercase i becomes a
		// dotted capital İ.
		programNameView.setText(BetRepository.resultedLotteryProgram.ProgramName.toUpperCase(new Locale("TR","tr")));
		// Pattern gives day, full month name, year and 24-hour time; with no locale given, the
		// month name comes from the device default locale.
		SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM yyyy HH:mm");
		programDateView.setText( sdf.format(BetRepository.resultedLotteryProgram.EndDate) );

		if(results != null) {
            // Sorts ascending by Cnt, and compareByCount only signals order through the sign of
            // ±10 or 0. Collections.sort is stable, so results with equal Cnt keep their server
            // order.
            Collections.sort(results, new Comparator<LotteryResult>() { 
				@Override
				public int compare(LotteryResult o1, LotteryResult o2) {
					return compareByCount(o1, o2);
				}				
				public int compareByCount(LotteryResult lc1, LotteryResult lc2) 
				{
					return (lc1.Cnt > lc2.Cnt) ? 10 : (lc1.Cnt == lc2.Cnt ? 0 : -10);
				}
			});
			// Clearing first makes a repeated call replace the rows instead of appending to them.
			adapter.clear();
			// A title row starts each prize group; winning numbers follow in rows of four
			ArrayList<String> numbers = new ArrayList<String>();
			double prizeGross= 0;
			LotteryResult result;
			for(int i= 0; i < results.size(); i++) {
				result= results.get(i);
				// The loop starts a new group whenever PrizeGross differs from the previous
				// result. For example, six results at one prize and then two at another give: a
				// title, a row of four, a row of two, a second title and a row of two.
				if(prizeGross != result.PrizeGross) {
					if(numbers.size() > 0) {
						addNumberRow(numbers);
						numbers.clear();
					}
					// The left text is built from the ticket length. The right text is the prize
					// with thousands grouping and no decimals, followed by TL.
					String textLeft= "Son " + result.TicketLen + " Numarasına Göre ";
					String textRight= AppUtils.formatWithPattern(result.PrizeGross, ",##0") + " TL";
					adapter.addItem(new LotteryTitleRow(textLeft, textRight));
					prizeGross= result.PrizeGross;
				}
				numbers.add(result.IntegrationId);
				if(numbers.size() == 4) {
					addNumberRow(numbers);
					numbers.clear();
				}
			}
			// Flushes the last partial row, because the loop only emits rows when a group changes
			// or a row reaches four numbers.
			if(numbers.size() > 0) {
				addNumberRow(numbers);
			}
		}
	}
	
	/**
	 * Fills up to four cells from the list and pads the missing ones with empty strings, so a
	 * partial group of two still yields a four-cell row.
	 */
	private void addNumberRow(ArrayList<String> numbers) {
		String n1= numbers.size() > 0 ? numbers.get(0) : "";
		String n2= numbers.size() > 1 ? numbers.get(1) : "";
		String n3= numbers.size() > 2 ? numbers.get(2) : "";
		String n4= numbers.size() > 3 ? numbers.get(3) : "";
		adapter.addItem(new LotteryResultRow(n1, n2, n3, n4));
	}
	
	@Override
    protected void onResume() {
        super.onResume();
	}

}
