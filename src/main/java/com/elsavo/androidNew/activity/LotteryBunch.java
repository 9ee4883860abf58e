/*
 * Screen that loads the active lottery program and its ticket list, draws the program's ticket
 * image as an animated fan, shows the cart totals and submits the selected tickets for sale. Each
 * onResume starts the chain loadLotteryData, then loadTicketList, then loadPhoto and updateTotals,
 * and loadPhoto calls addBunchViews once the image arrives. Program, tickets, selection, totals
 * and the change listener all live in the LotteryCart singleton, and the logged-in member comes
 * from BetRepository.currentMember. A purchase attempted without a member opens login and is
 * retried in onResume when a member is present.
 */
package com.elsavo.androidNew.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elsavo.androidNew.AppGlobals;
import com.elsavo.androidNew.MyApplication;
import com.elsavo.androidNew.R;
import com.elsavo.androidNew.listener.CouponListener;
import com.elsavo.androidNew.models.LotteryTicket;
import com.elsavo.androidNew.models.ServiceMemberLotteryTickets;
import com.elsavo.androidNew.models.remote.LotterySaleTicketsRequest;
import com.elsavo.androidNew.models.remote.LotteryTicketListRequest;
import com.elsavo.androidNew.models.remote.ServiceException;
import com.elsavo.androidNew.service.AppUtils;
import com.elsavo.androidNew.service.BetRepository;
import com.elsavo.androidNew.service.Callback;
import com.elsavo.androidNew.service.LotteryCart;
import com.elsavo.androidNew.service.RestClient;
import com.elsavo.androidNew.service.ServiceErrorMessages;
import com.elsavo.androidNew.ui.view.LotteryTicketView;

import java.util.ArrayList;

public class LotteryBunch extends BaseActivity {

    ProgressBar progressBar;
    LinearLayout contentLayout;
    private LinearLayout notFoundLayout;

    private RelativeLayout bunchContainer;

    private TextView totalPriceView;
    private TextView fullTicketCountView;
    private TextView halfTicketCountView;
    private TextView quarterTicketCountView;
    private TextView totalTicketCountView;
    private LinearLayout cancelButton;
    private LinearLayout buyButton;

    private int containerWidth;
    private int containerHeight;

    public int horizontalOffset = 0;
    public int verticalOffset = 0;
    /**
     * Set to true when a purchase is tried without a logged-in member, just before the login
     * screen opens; onResume then resumes the purchase once login returns with a member.
     */
    private Boolean loginPending = false;
    private int bunchY;
    private int bunchHeight;

    /**
     * Views of the fan currently in bunchContainer, kept so that a later load can take them out
     * before adding new ones.
     */
    private ArrayList<LotteryTicketView> bunches = new ArrayList<>();

    private CheckBox halfTicketsBox;
    private CheckBox quarterTicketsBox;
    private CheckBox fullTicketsBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_lottery_bunch);
        hasSideMenu = true;

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        notFoundLayout = (LinearLayout)findViewById(R.id.lytNotFound);
        contentLayout = (LinearLayout)findViewById(R.id.lytContent);

        bunchContainer = (RelativeLayout)findViewById(R.id.lytBunchContainer);

        fullTicketsBox = (CheckBox)findViewById(R.id.cbxFullTickets);
        halfTicketsBox = (CheckBox)findViewById(R.id.cbxHalfTickets);
        quarterTicketsBox = (CheckBox)findViewById(R.id.cbxQuarterTickets);

        totalPriceView = (TextView)findViewById(R.id.txtTotalPrice);
        fullTicketCountView = (TextView)findViewById(R.id.txtFullTicketCount);
        halfTicketCountView = (TextView)findViewById(R.id.txtHalfTicketCount);
        quarterTicketCountView = (TextView)findViewById(R.id.txtQuarterTicketCount);
        totalTicketCountView = (TextView)findViewById(R.id.txtTotalTicketCount);
        cancelButton = (LinearLayout)findViewById(R.id.btnCancel);
        buyButton = (LinearLayout)findViewById(R.id.btnBuy);

        Button btnBack = (Button)findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               onBackPressed();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buyTickets();
            }
        });

        // Content is revealed only after loadLotteryData gets the active program.
        contentLayout.setVisibility(View.GONE);
    }

    /**
     * Fetches the PhotoLink of LotteryCart's program and hands the decoded bitmap to
     * addBunchViews, so the program must already be loaded, which the call chain from
     * loadLotteryData ensures.
     */
    final void loadPhoto(){
        String url =  LotteryCart.getInstance().program.PhotoLink;

        // This ImageView is never added to a layout; it only gives ImageLoader a target so the
        // bitmap arrives in onLoadingComplete.
        ImageView mPhotoImageView = new ImageView(this);
        ImageLoader.getInstance().displayImage(url, mPhotoImageView, new SimpleImageLoadingListener(){
            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                addBunchViews(bitmap);
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                super.onLoadingFailed(s, view, failReason);
            }

            @Override
            public void onLoadingStarted(String s, View view) {
                super.onLoadingStarted(s, view);
            }
        });
    }

    /**
     * Sizes the fan from the container: bunchRatio is the container height over 500dp in pixels,
     * and it scales every ticket view and the 15dp vertical step. For example, a 750px-high
     * container at density 2 gives 750 / 1000 = 0.75, so the step is 30px × 0.75 = 22.5px. If the
     * container had not been laid out yet its height would be 0, making every scale and step 0.
     */
    private void addBunchViews(Bitmap image){

        containerWidth = AppGlobals.screenWidth;
        containerHeight = bunchContainer.getHeight();

        bunchHeight = containerHeight;
        int bunchWidth = AppUtils.dpToPx(500);

        bunchY = containerHeight;

        Log.v("LOTTO_APP", "LotteryBunch containerWidth "+containerWidth+" : "+bunchContainer.getWidth());
        Log.v("LOTTO_APP", "LotteryBunch containerHeight "+containerHeight);
        Log.v("LOTTO_APP", "LotteryBunch bunchHeight "+bunchHeight);
        Log.v("LOTTO_APP", "LotteryBunch bunchY "+bunchY);

        float offsetDP = 15;
        float offsetPX = AppUtils.dpToPx(offsetDP);

        float bunchRatio = (float)containerHeight / (float) bunchWidth ;

        float spacePX = offsetPX * bunchRatio;

        // Fan of ticket views, each rotated a little further around the origin; a fan of an
        // earlier load goes first
        for (LotteryTicketView old : bunches) bunchContainer.removeView(old);
        bunches.clear();
        int max = 5;
        // Eleven views, i from -5 to 5: each starts at -90 degrees and animates to i*3-90, so the
        // fan spans -105 to -75 degrees. Each view is moved down by the step times |i|, so i = -5
        // and i = 5 both sit 112.5px lower in the example above.
        for(int i=-max; i<max+1; i++){
            LotteryTicketView pageView = new LotteryTicketView(this);

            com.nineoldandroids.view.ViewHelper.setScaleX(pageView, bunchRatio);
            com.nineoldandroids.view.ViewHelper.setScaleY(pageView, bunchRatio);

            bunchContainer.addView(pageView);

            float spaceY = spacePX * Math.abs(i);
            com.nineoldandroids.view.ViewHelper.setTranslationY(pageView, 0f+spaceY);

            com.nineoldandroids.view.ViewHelper.setRotation(pageView, -90f);

            pageView.ratio = i*3-90;

            // Only the negative side fades: i = -1 gives 0.85 and i = -5 gives 0.25, while i from
            // 0 to 5 stays fully opaque.
            float alpha;
            if(i<0){
                alpha = (1+((float)i*0.15f));
            } else {
                alpha = 1;
            }

            com.nineoldandroids.view.ViewHelper.setAlpha(pageView, alpha);

            pageView.setImage(image);

            // The pivot (0, 0) is in absolute pixels, the view's top-left corner, and the sweep
            // runs linearly for 2000ms after a 100ms delay.
            Animation anim = new RotateAnimation(-90, pageView.ratio, 0, 0);

            anim.setDuration(2000);
            anim.setStartOffset(100);
            anim.setInterpolator(new LinearInterpolator());
            pageView.startAnimation(anim);

            bunches.add(pageView);
        }

        // Returning true for every event consumes the whole gesture, so the container keeps
        // receiving move and up events; only ACTION_DOWN is passed to handleTouch.
        bunchContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        handleTouch(event);
                }
                return true;
            }
        });
    }


    private void handleTouch(MotionEvent event){
    }

    /**
     * Loads the active program through BetRepository, then chains to loadTicketList and shows the
     * content; on error it only hides the progress bar, so the content stays as it was.
     */
    private void loadLotteryData(){
        progressBar.setVisibility(View.VISIBLE);
        BetRepository.loadLotteryActiveProgram(true, new Callback() {
            @Override
            public void onSuccess(Object result) {
                super.onSuccess(result);

                loadTicketList();

                progressBar.setVisibility(View.GONE);

                contentLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(ServiceException e) {
                super.onError(e);

                progressBar.setVisibility(View.GONE);

            }
        });
    }

    /**
     * Three outcomes: an empty selection shows a dialog and sends nothing; a missing member sets
     * loginPending and opens login, and onResume calls this again once a member exists; otherwise
     * the whole selection is sent as one LotterySaleTicketsRequest. The member's account is
     * written to the cart before toServiceTickets builds the list.
     */
    final void buyTickets(){

        if(LotteryCart.getInstance().selectedTickets.size()>0) {
            if(BetRepository.currentMember!=null) {
                LotteryCart.getInstance().account = BetRepository.currentMember.getTLAccount();
                ArrayList<ServiceMemberLotteryTickets> list = LotteryCart.getInstance().toServiceTickets();

                LotterySaleTicketsRequest request = new LotterySaleTicketsRequest();
                request.sltmList = list;
                RestClient.post(request, Boolean.class, new Callback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        super.onSuccess(result);
                        // The dialog uses whichever activity is current when the response arrives,
                        // not this one. A sale answered false keeps the selection.
                        if (!result) {
                            AppUtils.showDialog(MyApplication.getCurrentActivity(), null, "Satın alma işlemi gerçekleştirilemedi");
                            return;
                        }
                        AppUtils.showDialog(MyApplication.getCurrentActivity(), null,
                                "Satın alma işlemi başarılı oldu. İyi şanslar dileriz");

                        // Only after a true result is the selection cleared and the member
                        // reloaded through BetRepository.
                        LotteryCart.getInstance().clearSelection();
                        BetRepository.loadMember();
                    }

                    @Override
                    public void onError(ServiceException e) {
                        super.onError(e);
                        // The error text is built with this activity as context, while the dialog
                        // goes to whichever activity is current.
                        AppUtils.showDialog(MyApplication.getCurrentActivity(), null, ServiceErrorMessages.getErrorMessage(LotteryBunch.this, e));
                    }
                });
            } else {
                loginPending = true;
                AppUtils.openLogin(this);
            }

        } else {
            AppUtils.showDialog(MyApplication.getCurrentActivity(), null, "En az 1 bilet seçmelisiniz");

        }

    }

    /**
     * Requests the ticket list with type 1 and no ticket type; the class passed to RestClient is
     * the element type, while the callback receives the list. On success the list replaces the
     * cart's tickets, the fan is rebuilt from the program photo and the totals are refreshed.
     */
    final void loadTicketList(){
        progressBar.setVisibility(View.VISIBLE);

        LotteryTicketListRequest request = new LotteryTicketListRequest();
        request.type = 1;
        request.tickettype = null;
        RestClient.post(request, LotteryTicket.class, new Callback<ArrayList<LotteryTicket>>() {
            @Override
            public void onSuccess(ArrayList<LotteryTicket> result) {
                super.onSuccess(result);

                LotteryCart.getInstance().tickets = result;

                loadPhoto();
                updateTotals();
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onError(ServiceException e) {
                super.onError(e);
                progressBar.setVisibility(View.GONE);
            }
        });
    }


    @Override
    protected void onPause() {
        super.onPause();
        // onResume sets the listener again
        LotteryCart.getInstance().setListener(null);
    }

    @Override
    protected void onResume() {
        super.onResume();

        loadLotteryData();

        // The listener is set on every resume, so totals refresh whenever the cart changes while
        // this screen is active.
        LotteryCart.getInstance().setListener(new CouponListener() {
            @Override
            public void onCouponChanged() {
                updateTotals();
            }

            @Override
            public void onSystemsReady() {

            }
        });

        // The pending flag is cleared on every resume, so if login returned without a member the
        // purchase is dropped and buy must be pressed again.
        if (loginPending && BetRepository.currentMember != null) {
            buyTickets();
        }
        loginPending = false;
    }

    /**
     * Shows the totals the cart already holds and computes nothing itself; it runs after each
     * ticket-list load and on every cart change while the listener is set. The total count shown
     * is the size of selectedTickets.
     */
    final void updateTotals(){

        totalPriceView.setText(AppUtils.formatMoney(LotteryCart.getInstance().totalPrice)+" TL");
        fullTicketCountView.setText(Integer.toString(LotteryCart.getInstance().fullTicketCount));
        halfTicketCountView.setText(Integer.toString(LotteryCart.getInstance().halfTicketCount));
        quarterTicketCountView.setText(Integer.toString(LotteryCart.getInstance().quarterTicketCount));
        totalTicketCountView.setText(Integer.toString(LotteryCart.getInstance().selectedTickets.size()));
    }
}
