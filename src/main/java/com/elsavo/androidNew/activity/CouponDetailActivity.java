/*
 * Shows one member coupon in detail. onCreate takes the "Id" extra, finds the matching coupon in
 * BetRepository.memberCoupons and wires the buttons. loadCoupon then fetches that coupon's events
 * by IntegrationId, and showCoupon fills the row list and the summary fields. The coupon and
 * events fields are shared by every action: re-adding the events to a new bet coupon, cancelling
 * the coupon after a confirmation and a server call, and sharing a JPEG built from all rows plus
 * the share layout.
 */
package com.elsavo.androidNew.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elsavo.androidNew.AppGlobals;
import com.elsavo.androidNew.MyApplication;
import com.elsavo.androidNew.R;
import com.elsavo.androidNew.adapter.ItemAdapter;
import com.elsavo.androidNew.adapters.LayoutRow;
import com.elsavo.androidNew.adapters.MemberCouponEventRow;
import com.elsavo.androidNew.models.MemberCoupon;
import com.elsavo.androidNew.models.MemberCouponEvent;
import com.elsavo.androidNew.models.Odd;
import com.elsavo.androidNew.models.remote.MemberCouponCancelRequest;
import com.elsavo.androidNew.models.remote.ServiceException;
import com.elsavo.androidNew.service.AppUtils;
import com.elsavo.androidNew.service.BaseCallbacks;
import com.elsavo.androidNew.service.BetRepository;
import com.elsavo.androidNew.service.Callback;
import com.elsavo.androidNew.service.CouponManager;
import com.elsavo.androidNew.service.RestClient;
import com.elsavo.androidNew.service.ServiceErrorMessages;
import com.elsavo.androidNew.ui.dialog.AlertDialog;
import com.elsavo.androidNew.ui.dialog.ConfirmDialog;

import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class CouponDetailActivity extends BaseActivity {


    private LinearLayout notFoundLayout;

    private LinearLayout containerLayout;

    private LinearLayout shareButton;

    private LinearLayout addToCouponButton;

    private LinearLayout cancelButton;

    private ItemAdapter adapter;

    private TextView couponNoText;

    private TextView couponDateText;

    private TextView eventCountText;

    private TextView totalRatioText;

    private TextView priceText;

    private TextView maxPrizeText;

    private TextView prizeText;

    private TextView columnNumberText;

    private TextView elsavoText;

    private TextView systemText;

    /**
     * Replaced in onCreate by the "Id" extra; it is matched against CouponId and also names the
     * shared image file.
     */
    String couponId = "";

    /**
     * The same object held in BetRepository.memberCoupons, so changes made here, such as Status =
     * 3 after a cancel, are seen by other code holding that list. It stays null when no cached
     * coupon matches.
     */
    MemberCoupon coupon;

    /**
     * Assigned only when loadCoupon succeeds; showCoupon and addEventsToCoupon both read it.
     */
    ArrayList<MemberCouponEvent> events;

    ListView listView;

    ProgressBar progressBar;

    LinearLayout shareLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_detail);

        hasSideMenu = true;

        notFoundLayout = (LinearLayout) findViewById(R.id.lytNotFound);
        containerLayout = (LinearLayout) findViewById(R.id.lytContainer);
        shareLayout = (LinearLayout) findViewById(R.id.lytShare);
        shareButton = (LinearLayout) findViewById(R.id.btnShare);
        addToCouponButton = (LinearLayout) findViewById(R.id.btnAddToCoupon);
        cancelButton = (LinearLayout) findViewById(R.id.btnCancel);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        couponNoText = (TextView) findViewById(R.id.txtCouponNo);
        couponDateText = (TextView) findViewById(R.id.txtCouponDate);
        eventCountText = (TextView) findViewById(R.id.txtEventCount);
        totalRatioText = (TextView) findViewById(R.id.txtTotalRatio);
        elsavoText = (TextView) findViewById(R.id.txtElsavo);
        priceText = (TextView) findViewById(R.id.txtPrice);
        columnNumberText = (TextView) findViewById(R.id.txtColumnNumber);
        systemText = (TextView) findViewById(R.id.txtSystem);
        maxPrizeText = (TextView) findViewById(R.id.txtMaxPrize);
        prizeText = (TextView) findViewById(R.id.txtPrize);
        listView = (ListView) findViewById(R.id.listView);

        // Each coupon event becomes a MemberCouponEventRow; LayoutRow is registered as a second
        // row type the adapter can hold.
        adapter = new ItemAdapter(this, android.R.layout.simple_list_item_1);
        adapter.registerItemType(LayoutRow.class);
        adapter.registerItemType(MemberCouponEventRow.class);
        listView.setAdapter(adapter);

        Button btnBack = (Button) findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        addToCouponButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addEventsToCoupon();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // cancelCoupon runs only from onConfirm, so dismissing the dialog leaves the
                // coupon untouched.
                new ConfirmDialog(MyApplication.getCurrentActivity(), null,
                        MyApplication.getCurrentActivity().getString(R.string.confirm_cancel_coupon), true,
                        new BaseCallbacks()
                {
                    @Override
                    public void onConfirm() {
                        super.onConfirm();
                        cancelCoupon();
                    }

                    @Override
                    public void onCancel() {
                        super.onCancel();
                    }
                }).show();
            }
        });

        // Must be enabled before sharing, because createShareBitmap copies shareLayout's drawing
        // cache.
        shareLayout.setDrawingCacheEnabled(true);

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilds the cache so the footer image matches the layout's current contents
                // before it is copied.
                shareLayout.buildDrawingCache(true);
                // For example, coupon id "123" gives "kupon_123.jpg", so sharing the same coupon
                // again overwrites the earlier file.
                final String strFilepath = "kupon_" + couponId + ".jpg";
                Bitmap bitmap = createShareBitmap(listView);
                // If writing fails, the error is only printed and no chooser opens.
                try {
                    // The file stays private; the chooser gets a content Uri that it may read
                    FileOutputStream fos = MyApplication.getCurrentActivity()
                            .openFileOutput(strFilepath, Context.MODE_PRIVATE);

                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.close();
                } catch (Exception e)
                {
                    e.printStackTrace();
                    return;
                }
                final Intent i = new Intent(android.content.Intent.ACTION_SEND);

                i.setType("image/*");
                i.putExtra(Intent.EXTRA_SUBJECT, "Kuponum");
                // The authority is the package name plus ".fileprovider" and must match a provider
                // declared for the app. getFileStreamPath resolves the same private file that
                // openFileOutput just wrote.
                i.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(CouponDetailActivity.this, getPackageName() + ".fileprovider",
                        MyApplication.getCurrentActivity().getFileStreamPath(strFilepath)));
                // Lets the chosen receiving app read the content Uri without any access to the
                // app's private storage.
                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                CouponDetailActivity.this.startActivity(Intent.createChooser(i, getResources().getString(R.string.lbl_share)));
            }
        });

        // The launching Intent must carry extras with a string "Id"; if there are no extras at
        // all, getExtras() returns null and this line throws.
        couponId = getIntent().getExtras().getString("Id");

        // Linear search where the first CouponId match wins; a null list or no match leaves coupon
        // null, and loadCoupon then shows the not-found layout.
        if (BetRepository.memberCoupons != null) {
            for (int i = 0; i<BetRepository.memberCoupons.size(); i++) {
                if (BetRepository.memberCoupons.get(i).CouponId.equals(couponId)) {
                    coupon = BetRepository.memberCoupons.get(i);
                    break;
                }
            }
        }

        notFoundLayout.setVisibility(View.GONE);

        loadCoupon();
    }

    public void loadCoupon() {

        if (coupon != null) {
            notFoundLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);

            // The server lookup uses IntegrationId, not the CouponId matched above.
            BetRepository.loadMemberCouponDetail(coupon.IntegrationId, new Callback<ArrayList<MemberCouponEvent>>() {
                @Override
                public void onSuccess(ArrayList<MemberCouponEvent> result) {
                    // On success the events are rendered before the spinner is hidden. On error
                    // only the spinner is hidden, so the container stays without rows.
                    super.onSuccess(result);
                    events = result;
                    showCoupon();
                    progressBar.setVisibility(View.GONE);
                }
                @Override
                public void onError(ServiceException ex) {
                    super.onError(ex);
                    progressBar.setVisibility(View.GONE);
                }
            });
        }
        else {
            containerLayout.setVisibility(View.GONE);
            notFoundLayout.setVisibility(View.VISIBLE);
        }

    }

    public void showCoupon() {

        // An empty event list is treated like a missing coupon and swaps the container for the
        // not-found layout.
        if (events.size() > 0) {

            adapter.clear();

            // Becomes true as soon as any event's CloseDate is earlier than server time; a single
            // closed event is enough to block re-adding the coupon.
            Boolean passedEvent = false;
            // The first event carries the coupon-wide values: Combinations, MaxOdd, Price and
            // Multiply.
            MemberCouponEvent firstEvent = events.get(0);
            int standardCount = 0;

            for (int i = 0; i< events.size(); i++) {
                MemberCouponEvent event = events.get(i);
                if (event.StandartFlag) standardCount++;
                if (event.CloseDate.before(AppGlobals.getServerTime())) passedEvent = true;
                adapter.addItem(new MemberCouponEventRow(event));
            }

            // Status 3 is the value cancelCoupon sets after a successful cancel, so an already
            // cancelled coupon never shows this button.
            if (coupon.CancelStatus == 1 && coupon.Status != 3)
                cancelButton.setVisibility(View.VISIBLE);

            // Re-adding is offered only for Status 0 coupons whose events are all still open.
            if (coupon.Status == 0 && !passedEvent)
                addToCouponButton.setVisibility(View.VISIBLE);

            couponNoText.setText(coupon.IntegrationId);
            SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm");
            couponDateText.setText(sdf.format(coupon.CreateDate));
            eventCountText.setText(Integer.toString(events.size()));

            // System sizes are shown without the standard events
            String system = "";
            // Subtracts the standard events from each combination size. For example, Combinations
            // "3,4" with 2 standard events shows "1,2". A value without a comma is ignored, and
            // the count of non-standard events is used instead: 5 events with 2 standard shows
            // "3". A part that is not a plain integer makes parseInt throw.
            if (firstEvent.Combinations != null && firstEvent.Combinations.contains(",")) {
                String[] combs = firstEvent.Combinations.split(",");
                for (int i=0; i<combs.length; i++) {
                    if (i>0) system += ",";
                    system += Integer.parseInt(combs[i])-standardCount;
                }
            }
            else
                system = Integer.toString(events.size()-standardCount);

            systemText.setText(system);
            totalRatioText.setText(AppUtils.formatMoney(firstEvent.MaxOdd.floatValue()));
            priceText.setText(coupon.Price + " TL");
            maxPrizeText.setText(AppUtils.formatMoney(coupon.MaxPrize.floatValue()) + " TL");

            // Price divided by Multiply in float arithmetic. For example, Price 60 with Multiply 2
            // shows 30.
            columnNumberText.setText(AppUtils.formatWithPattern(firstEvent.Price.floatValue() / firstEvent.Multiply, ",##0"));
            elsavoText.setText(Integer.toString(firstEvent.Multiply));

            // Status 0 shows waiting; Status 1 with a Prize shows the amount in green; Status 2
            // shows lost in red. Every other case, including Status 1 without a Prize and Status
            // 3, falls back to waiting.
            if (coupon.Status == 0)
                prizeText.setText("Kupon Bekliyor");
            else if (coupon.Status == 1 && coupon.Prize != null) {
                prizeText.setTextColor(Color.parseColor("#018642"));
                prizeText.setText(coupon.Prize + " TL");
            }
            else if (coupon.Status == 2) {
                prizeText.setText("Kupon Kaybetti");
                prizeText.setTextColor(Color.parseColor("#d31010"));
            }
            else
                prizeText.setText("Kupon Bekliyor");

            notFoundLayout.setVisibility(View.GONE);
        }
        else {
            containerLayout.setVisibility(View.GONE);
            notFoundLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Rebuilds bet selections from the loaded events. An event with an Odd adds its first choice,
     * and ChoiceId2 > 0 adds a second choice. Both share GameTypeId, ShortName and MBC but take
     * their own choice id, name, value and integration code, and both are added under ev.getBet().
     */
    final void addEventsToCoupon() {
        for (int i = 0; i < events.size(); i++) {
            MemberCouponEvent ev = events.get(i);
            if (ev.Odd != null) {
                Odd odd = new Odd();
                odd.GameTypeId = ev.GameTypeId;
                odd.GameTypeShortName = ev.ShortName;
                odd.ChoiceId = ev.ChoiceId;
                odd.ChoiceName = ev.ECValue;
                odd.Value = ev.Odd;
                odd.MBC = ev.MBC;
                odd.IntegrationCode = ev.IntegrationCode;
                CouponManager.addOdd(ev.getBet(), odd);
            }
            if (ev.ChoiceId2 > 0) {
                Odd odd = new Odd();
                odd.GameTypeId = ev.GameTypeId;
                odd.GameTypeShortName = ev.ShortName;
                odd.ChoiceId = ev.ChoiceId2;
                odd.ChoiceName = ev.EC2Value;
                odd.Value = ev.Odd2;
                odd.MBC = ev.MBC;
                odd.IntegrationCode = ev.IntegrationCode2;
                CouponManager.addOdd(ev.getBet(), odd);
            }
        }
        // ConfirmBetCouponActivity opens only when this alert is cancelled, not merely when it is
        // shown.
        AlertDialog alert = new AlertDialog(MyApplication.getCurrentActivity(), null, "Etkinlikler yeni kupona eklenmiştir", true,
                new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        AppUtils.startActivity(ConfirmBetCouponActivity.class, null);
                    }
                });
        alert.show();
    }

    /**
     * Posts the member id and the coupon's IntegrationId and expects a boolean reply. True marks
     * the coupon cancelled, reloads the member, and closes this screen once the success dialog is
     * dismissed. False shows a failure dialog. A service error shows the message
     * ServiceErrorMessages maps it to.
     */
    final void cancelCoupon() {
        MemberCouponCancelRequest request = new MemberCouponCancelRequest();
        // Requires BetRepository.currentMember to be set; a null member throws here before any
        // request is sent.
        request.memberid = BetRepository.currentMember.MemberId;
        request.integrationid = coupon.IntegrationId;

        RestClient.post(request, boolean.class, new Callback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                super.onSuccess(result);
                if (result) {
                    coupon.Status = 3;
                    AppUtils.showDialogWithCancel(MyApplication.getCurrentActivity(), null,
                            getResources().getString(R.string.success_cancel_coupon),
                            new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    CouponDetailActivity.this.finish();
                                }
                            }
                    );
                    // Runs right after the dialog is shown, without waiting for the user to
                    // dismiss it.
                    BetRepository.loadMember();
                } else
                    AppUtils.showDialog(MyApplication.getCurrentActivity(), null,
                            getResources().getString(R.string.failure_cancel_coupon));
            }

            @Override
            public void onError(ServiceException ex) {
                super.onError(ex);
                String error = ServiceErrorMessages.getErrorMessage(MyApplication.getCurrentActivity(), ex);
                AppUtils.showDialog(MyApplication.getCurrentActivity(), null, error);
            }
        });

    }

    // Renders every list row, followed by the share layout, into one bitmap
    public Bitmap createShareBitmap(ListView listView) {

        // Each row gets a fresh view (convertView null), measured at exactly the list's width with
        // unbounded height and then laid out, so rows that are off screen can still be drawn.
        int count = listView.getAdapter().getCount();
        int totalHeight = 0;
        List<Bitmap> allItemsInListView = new ArrayList<Bitmap>();
        for (int i = 0; i < count; i++) {
            View childView = adapter.getView(i, null, listView);
            childView.measure(
                    View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            childView.layout(0, 0, childView.getMeasuredWidth(), childView.getMeasuredHeight());
            childView.setDrawingCacheEnabled(true);
            childView.buildDrawingCache();
            // Each row's cache bitmap is kept only until it has been drawn into the combined
            // image, then recycled.
            Bitmap b = childView.getDrawingCache();
            allItemsInListView.add(b);
            totalHeight += childView.getMeasuredHeight();
        }

        // Copies the share layout's drawing cache, which the click handler rebuilds just before
        // calling this.
        Bitmap shareHeaderBitmap = Bitmap.createBitmap(shareLayout.getDrawingCache());


        // Height is the sum of the row heights plus the footer. For example, three 100 px rows
        // with a 200 px footer give 500 px. With no rows, the image holds only the footer.
        Bitmap bigbitmap = Bitmap.createBitmap(listView.getMeasuredWidth(), totalHeight+shareHeaderBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas bigcanvas = new Canvas(bigbitmap);

        Paint paint = new Paint();
        int iHeight = 0;


        for (int i = 0; i < allItemsInListView.size(); i++) {
            Bitmap bmp = allItemsInListView.get(i);
            // Rows are stacked top to bottom at x = 0, in adapter order, each starting where the
            // previous one ended.
            bigcanvas.drawBitmap(bmp, 0f, iHeight, paint);
            iHeight += bmp.getHeight();
            bmp.recycle();
        }
        bigcanvas.drawBitmap(shareHeaderBitmap, 0f, iHeight, paint);
        shareHeaderBitmap.recycle();

        return bigbitmap;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
