/*
 * Screen for the prizes of the active lottery program: ticket prices, jackpot, name, image and end
 * date at the top, and a list with one row per prize tier plus a total row. onCreate binds the
 * views, registers the row types with the adapter and starts loadProgramDetail, which asks
 * BetRepository for the active program and on success lets showProgramDetail read everything from
 * LotteryCart's program. Loading happens once per onCreate; onResume does not reload.
 */
package com.elsavo.androidNew.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elsavo.androidNew.R;
import com.elsavo.androidNew.adapter.ItemAdapter;
import com.elsavo.androidNew.adapters.LayoutRow;
import com.elsavo.androidNew.adapters.LotteryPrizeRow;
import com.elsavo.androidNew.adapters.LotteryTotalRow;
import com.elsavo.androidNew.models.LotteryProgramDetail;
import com.elsavo.androidNew.models.remote.ServiceException;
import com.elsavo.androidNew.service.AppUtils;
import com.elsavo.androidNew.service.BetRepository;
import com.elsavo.androidNew.service.Callback;
import com.elsavo.androidNew.service.LotteryCart;
import com.elsavo.androidNew.ui.view.CustomImage;
import com.elsavo.androidNew.ui.view.LotteryMenu;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class LotteryIkramiyelerActivity extends BaseActivity {
    private LotteryMenu lotteryMenu;

    private ListView prizeList;
    private ItemAdapter prizeAdapter;

    ProgressBar progressBar;

    private LinearLayout notFoundLayout;
    private LinearLayout contentLayout;

    private CustomImage ticketImage;

    private TextView programNameView;
    private TextView prizeView;
    private TextView halfPriceView;
    private TextView fullPriceView;
    private TextView quarterPriceView;
    private TextView programDateView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_lottery_ikramiyeler);
        hasSideMenu = true;

        lotteryMenu = (LotteryMenu) findViewById(R.id.lotteryMenu);

        prizeList = (ListView) findViewById(R.id.listView);
        // Each row class the list uses is registered before the adapter is attached to the
        // ListView.
        prizeAdapter = new ItemAdapter(LotteryIkramiyelerActivity.this, android.R.layout.simple_list_item_1);

        prizeAdapter.registerItemType(LayoutRow.class);
        prizeAdapter.registerItemType(LotteryPrizeRow.class);
        prizeAdapter.registerItemType(LotteryTotalRow.class);

        prizeList.setAdapter(prizeAdapter);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        notFoundLayout = (LinearLayout)findViewById(R.id.lytNotFound);
        contentLayout = (LinearLayout)findViewById(R.id.lytContent);

        ticketImage = (CustomImage)findViewById(R.id.imgTicket);
        programNameView = (TextView)findViewById(R.id.txtProgramName);
        prizeView = (TextView)findViewById(R.id.txtPrize);
        quarterPriceView = (TextView)findViewById(R.id.txtQuarterPrice);
        halfPriceView = (TextView)findViewById(R.id.txtHalfPrice);
        fullPriceView = (TextView)findViewById(R.id.txtFullPrice);
        programDateView = (TextView)findViewById(R.id.txtProgramDate);

        Button btnBack = (Button)findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        loadProgramDetail();

        lotteryMenu.setSelectedMenu(2);
    }

    /**
     * Passes false where LotteryBunch passes true to the same loader. On error only the progress
     * bar is hidden and nothing is filled in.
     */
    private void loadProgramDetail(){
        progressBar.setVisibility(View.VISIBLE);
        BetRepository.loadLotteryActiveProgram(false, new Callback() {
            @Override
            public void onSuccess(Object result) {
                super.onSuccess(result);
                showProgramDetail();

                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onError(ServiceException e) {
                super.onError(e);

                progressBar.setVisibility(View.GONE);

            }
        });
    }

    /**
     * Every value comes from LotteryCart's program, which the success callback of
     * loadProgramDetail has just loaded.
     */
    final void showProgramDetail(){
        fullPriceView.setText(AppUtils.formatMoney(LotteryCart.getInstance().program.FullTicketPrice)+ " TL");
        halfPriceView.setText(AppUtils.formatMoney(LotteryCart.getInstance().program.HalfTicketPrice)+ " TL");
        quarterPriceView.setText(AppUtils.formatMoney(LotteryCart.getInstance().program.QuarterTicketPrice)+ " TL");
        prizeView.setText(AppUtils.formatWithPattern(LotteryCart.getInstance().program.JackPot, ",##0")+ " TL");

        // Upper-casing with a Turkish locale maps i to dotted İ and ı to I, which a default locale
        // may not.
        programNameView.setText(LotteryCart.getInstance().program.ProgramName.toUpperCase(new Locale("TR", "tr")));

        ticketImage.setPath(LotteryCart.getInstance().program.PhotoLink);

        // No locale is given, so the month name follows the device's default locale.
        SimpleDateFormat sdfv = new SimpleDateFormat("dd MMMM yyyy HH:mm");
        programDateView.setText(sdfv.format(LotteryCart.getInstance().program.EndDate));

        Log.v("LOTTO_APP", "LotteryManager.getInstance().program.ServiceLotteryProgramDetail : "+LotteryCart.getInstance().program.ProgramDetails);
        Log.v("LOTTO_APP", "LotteryManager.getInstance().program.ServiceLotteryProgramDetail.size : "+(LotteryCart.getInstance().program.ProgramDetails != null ? LotteryCart.getInstance().program.ProgramDetails.size() : 0));

        // With a null detail list the adapter is not cleared and keeps any earlier rows.
        if(LotteryCart.getInstance().program.ProgramDetails != null){

            prizeAdapter.clear();

            float totalPrize = 0;
            int totalCount = 0;

            // Each tier adds a row with its count, its prize and count times prize, and both
            // running totals grow. For tiers of 3 × 1000 and 10 × 50 the rows total 3000 and 500,
            // and the sum row shows count 13 and prize 3500.
            for(int i=0; i<LotteryCart.getInstance().program.ProgramDetails.size(); i++){
                LotteryProgramDetail detail = LotteryCart.getInstance().program.ProgramDetails.get(i);
                String ticketCount = Integer.toString(detail.PrizeCount);
                String prize = AppUtils.formatWithPattern(detail.Prize, ",##0")+" TL";
                String totalDetailPrize = AppUtils.formatWithPattern(detail.PrizeCount*detail.Prize, ",##0")+" TL";

                prizeAdapter.addItem(new LotteryPrizeRow(ticketCount, prize, totalDetailPrize));

                totalCount += detail.PrizeCount;
                totalPrize += detail.PrizeCount*detail.Prize;

            }

            // The total row is added only when at least one prize is counted, so an empty list or
            // all-zero counts give no sum row.
            if(totalCount>0){
                prizeAdapter.addItem(new LotteryTotalRow(Integer.toString(totalCount), AppUtils.formatWithPattern(totalPrize, ",##0")+" TL"));
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
