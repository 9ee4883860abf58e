/*
 * Shows the official results of the latest soccer pool program. onCreate hides both the content
 * and not-found layouts and calls loadCurrentResults. That call loads the programs from
 * BetRepository and passes the returned program to loadResults, which fetches the results by
 * ProgramId and hands them to showResult. showResult fills the week and date texts from
 * BetRepository.latestSoccerPoolProgram, lists each match through showPools and shows the HTML
 * result text when there is one.
 */
package com.elsavo.androidNew.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elsavo.androidNew.R;
import com.elsavo.androidNew.adapter.ItemAdapter;
import com.elsavo.androidNew.adapters.LayoutRow;
import com.elsavo.androidNew.adapters.SoccerPoolResultsItem;
import com.elsavo.androidNew.models.SoccerPool;
import com.elsavo.androidNew.models.SoccerPoolProgram;
import com.elsavo.androidNew.models.SoccerPoolResult;
import com.elsavo.androidNew.models.remote.ServiceException;
import com.elsavo.androidNew.service.AppUtils;
import com.elsavo.androidNew.service.BetRepository;
import com.elsavo.androidNew.service.Callback;
import com.elsavo.androidNew.service.ServiceErrorMessages;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class SoccerPoolResultsActivity extends BaseActivity {

    ProgressBar progressBar;
    private int programId = 0;
    
    private LinearLayout contentLayout;
    private LinearLayout notFoundLayout;
    
    private TextView prizeText;
    private TextView weekText;
    private TextView datesText;
    
    private ListView listView;
    private ItemAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_soccer_pool_results);
        hasSideMenu = true;
                
        notFoundLayout = (LinearLayout)findViewById(R.id.lytNotFound);
        contentLayout = (LinearLayout)findViewById(R.id.lytContent);
        
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        
        prizeText = (TextView) findViewById(R.id.txtSoccerPoolPrize);
        weekText = (TextView) findViewById(R.id.txtWeek);
        datesText = (TextView) findViewById(R.id.txtDates);
        
        listView = (ListView)findViewById(R.id.listView);

        adapter = new ItemAdapter(this, android.R.layout.simple_list_item_1);
        
        adapter.registerItemType(LayoutRow.class);
        adapter.registerItemType(SoccerPoolResultsItem.class);

        listView.setAdapter(adapter);
        
        Button button = (Button)findViewById(R.id.btnBack);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        notFoundLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
        loadCurrentResults();
    }
    
    /**
     * The progress bar is hidden in either callback; on success loadResults shows it again at
     * once. The result is cast to SoccerPoolProgram, so the repository must deliver that type.
     */
    private void loadCurrentResults() {
        progressBar.setVisibility(View.VISIBLE);
        
        BetRepository.loadSoccerPoolPrograms(false, new Callback() {
            @Override
            public void onSuccess(Object result) {
                super.onSuccess(result);
                progressBar.setVisibility(View.GONE);
                loadResults((SoccerPoolProgram) result);
            }
            @Override
            public void onError(ServiceException ex){
                super.onError(ex);
                progressBar.setVisibility(View.GONE);
                AppUtils.showDialog(SoccerPoolResultsActivity.this, null, ServiceErrorMessages.getErrorMessage(SoccerPoolResultsActivity.this, ex));
            }
        });
    }
    
    public void loadResults(SoccerPoolProgram program) {
        progressBar.setVisibility(View.VISIBLE);
        
        // On error the progress bar is hidden and no dialog is shown. Both layouts stay as they
        // were, which after onCreate means both hidden.
        BetRepository.loadSoccerPoolResults(program.ProgramId, new Callback<SoccerPoolResult>() {
            @Override
            public void onSuccess(SoccerPoolResult result) {
                super.onSuccess(result);
                showResult(result);
                progressBar.setVisibility(View.GONE);
            }
            @Override
            public void onError(ServiceException ex){
                super.onError(ex);
                progressBar.setVisibility(View.GONE);
            }
        });
    }
    
    /**
     * A null result shows only the not-found layout. Otherwise the header texts come from
     * BetRepository.latestSoccerPoolProgram, not from the program passed to loadResults, so that
     * field must be set by the time the results arrive.
     */
    final void showResult(SoccerPoolResult result)
    {
        if (result != null)
        {
            notFoundLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            
            programId = BetRepository.latestSoccerPoolProgram.ProgramId;
            
            weekText.setText(BetRepository.latestSoccerPoolProgram.WeekNumber + ". HAFTA RESMİ SONUÇLARI");
            
            // Both dates use a two-digit day and month and a four-digit year, joined by " - ".
            SimpleDateFormat format = new SimpleDateFormat ("dd.MM.yyyy");
            
            datesText.setText(format.format(BetRepository.latestSoccerPoolProgram.ProgramStartDate) 
                    + " - " + format.format(BetRepository.latestSoccerPoolProgram.ProgramEndDate));
            
            showPools(result);
            
            // Html.fromHtml renders the markup in the result text. A null or empty text hides the
            // prize view, and nothing here makes it visible again.
            if (result.ResultText != null && !result.ResultText.isEmpty())
                prizeText.setText(Html.fromHtml(result.ResultText));
            else
            {
                prizeText.setVisibility(View.GONE);
            }
        }
        else
        {
            notFoundLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        }
    }
    
    /**
     * Replaces the list rows with one row per pool entry: "MatchId.", the match name, "home -
     * away" and the Result character as text. Example: MatchId 3 with a score of 2 - 2 gives "3."
     * and "2 - 2". A null or empty list skips clear, so the previous rows stay in place.
     */
    public void showPools(SoccerPoolResult result) {
        
        ArrayList<SoccerPool> pools = result.SoccerPoolList;
        
        if (adapter != null && pools != null && pools.size() > 0)
        {
            adapter.clear();
            for (int i = 0; i < pools.size(); i++)
            {
                SoccerPool pool = pools.get(i);

                String details = pool.HomeScore + " - " + pool.AwayScore;
                
                SoccerPoolResultsItem item = new SoccerPoolResultsItem(pool.MatchId + ".", pool.MatchName, details, Character.toString(pool.Result));
                adapter.addItem(item);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    protected void onStatusBarClicked() {
        if (listView != null)
        {
            listView.smoothScrollToPosition(0);
        }
    }
}
