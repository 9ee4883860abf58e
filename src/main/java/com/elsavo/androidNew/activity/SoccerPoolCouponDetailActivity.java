/*
 * Shows one soccer pool coupon of the signed-in member. onCreate reads the "Id" extra, finds the
 * matching coupon in BetRepository.memberCoupons, and loadCoupon fetches that coupon's match rows
 * by IntegrationId. On success, showCoupon fills the shared ItemAdapter with one row per match,
 * with three pick columns and a hit or miss mark taken from the final score, and sets the price,
 * multiplier and prize texts from the coupon's status. The cancel button posts a cancel request.
 * The share button renders the header, the rows and the footer into a JPEG in private storage and
 * offers it to a chooser through a FileProvider URI.
 */
package com.elsavo.androidNew.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elsavo.androidNew.AppGlobals;
import com.elsavo.androidNew.MyApplication;
import com.elsavo.androidNew.R;
import com.elsavo.androidNew.adapter.ItemAdapter;
import com.elsavo.androidNew.adapters.LayoutRow;
import com.elsavo.androidNew.adapters.SoccerPoolCouponDetailItem;
import com.elsavo.androidNew.models.MemberCoupon;
import com.elsavo.androidNew.models.SoccerPoolMemberCoupon;
import com.elsavo.androidNew.models.remote.MemberSoccerPoolCouponCancelRequest;
import com.elsavo.androidNew.models.remote.ServiceException;
import com.elsavo.androidNew.service.AppUtils;
import com.elsavo.androidNew.service.BetRepository;
import com.elsavo.androidNew.service.Callback;
import com.elsavo.androidNew.service.RestClient;
import com.elsavo.androidNew.service.ServiceErrorMessages;

import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SoccerPoolCouponDetailActivity extends BaseActivity {

    ProgressBar progressBar;
    /**
     * Set only in onCreate, by matching couponId against BetRepository.memberCoupons. It stays
     * null when nothing matches, which makes loadCoupon show the not-found layout.
     */
    MemberCoupon coupon;
    /**
     * Replaced by the list returned from loadSoccerPoolMemberCoupon on each successful load.
     * showCoupon reads it, so it must be set before showCoupon runs.
     */
    ArrayList<SoccerPoolMemberCoupon> coupons;
    
    private ItemAdapter adapter;
    ListView listView;
    private TextView elsavoText;
    private TextView priceText;
    private TextView prizeText;
    private LinearLayout notFoundLayout;
    private LinearLayout containerLayout;
    private LinearLayout cancelButton;
    private LinearLayout shareButton;
    LinearLayout shareLayout;
    
    private RelativeLayout listHeaderLayout;
    
    /**
     * Overwritten in onCreate with the "Id" extra. It is used both for the coupon lookup and to
     * name the shared JPEG file.
     */
    String couponId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_soccer_pool_coupon_detail);
        hasSideMenu = true;
        
        notFoundLayout = (LinearLayout) findViewById(R.id.lytNotFound);
        containerLayout = (LinearLayout) findViewById(R.id.lytContainer);
        
        shareLayout = (LinearLayout) findViewById(R.id.lytShare);
        listHeaderLayout = (RelativeLayout) findViewById(R.id.lytListHeader);
        
        shareButton = (LinearLayout) findViewById(R.id.btnShare);
        cancelButton = (LinearLayout) findViewById(R.id.btnCancel);
        
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        
        elsavoText = (TextView) findViewById(R.id.txtElsavo);
        priceText = (TextView) findViewById(R.id.txtPrice);
        prizeText = (TextView) findViewById(R.id.txtPrize);
        
        listView = (ListView) findViewById(R.id.listView);

        adapter = new ItemAdapter(this, android.R.layout.simple_list_item_1);

        // Every row class later passed to addItem is registered here first. showCoupon only adds
        // SoccerPoolCouponDetailItem rows.
        adapter.registerItemType(LayoutRow.class);
        adapter.registerItemType(SoccerPoolCouponDetailItem.class);

        listView.setAdapter(adapter);

        Button button = (Button) findViewById(R.id.btnBack);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelCoupon();
            }
        });
        
        // The footer and header drawing caches are turned on here so that captureCoupon can copy
        // them through getDrawingCache. Without this those calls would return null.
        shareLayout.setDrawingCacheEnabled(true);
        listHeaderLayout.setDrawingCacheEnabled(true);
        
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Rebuilds the footer cache at full scale just before capture, so the copy
            	// reflects the footer's current content.
            	shareLayout.buildDrawingCache(true);
            	// Example: couponId "123" gives kupon_123.jpg. The same name is used to write the
            	// file and to resolve it for the share URI, so sharing the same coupon again
            	// overwrites the earlier file.
            	String name = "kupon_" + couponId + ".jpg";
                Bitmap bitmap = captureCoupon(listView);
                try {
                    // Writes into the app's private files directory. On any failure the stack
                    // trace is printed and the share stops here without any message to the user.
                    FileOutputStream fileOutStream = MyApplication.getCurrentActivity().openFileOutput(name, MODE_PRIVATE);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutStream);
                    fileOutStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT,"Kuponum");
                // The URI comes from the FileProvider registered under the package name plus
                // ".fileprovider", which must be declared for the app's private files path. The
                // file is located with getFileStreamPath using the same name written above.
                shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(SoccerPoolCouponDetailActivity.this, getPackageName() + ".fileprovider", MyApplication.getCurrentActivity().getFileStreamPath(name)));
                // Gives the receiving app read access to the content URI; without it the chooser
                // target could not open the private file.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                
                startActivity(Intent.createChooser(shareIntent,getResources().getString(R.string.lbl_share)));
            }
        });
        
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // Expects the launching intent to carry extras with an "Id" string, which the loop below
        // compares with each member coupon's CouponId.
        couponId = extras.getString("Id");
        
        // If memberCoupons has not been loaded, coupon stays null and loadCoupon shows the
        // not-found view.
        if(BetRepository.memberCoupons != null)
        {
	        for (int i = 0; i < BetRepository.memberCoupons.size(); i++) {
	            if(BetRepository.memberCoupons.get(i).CouponId.equals(couponId))
	            {
	                coupon = BetRepository.memberCoupons.get(i);
	                // The first match wins; any later coupon with the same CouponId is ignored.
	                break;
	            }
	        }
        }
        
        notFoundLayout.setVisibility(View.GONE);
        loadCoupon();
    }
    
    /**
     * Fetches the match rows for the coupon found in onCreate, using its IntegrationId rather than
     * couponId. The progress bar stays visible until one of the callbacks hides it. On error
     * nothing else changes, so the list keeps whatever it showed before.
     */
    public void loadCoupon(){
        
        if (coupon != null)
        {
            notFoundLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            
            BetRepository.loadSoccerPoolMemberCoupon( coupon.IntegrationId, new Callback<ArrayList<SoccerPoolMemberCoupon>>(){
                @Override
                public void onSuccess(ArrayList<SoccerPoolMemberCoupon> list) {
                    super.onSuccess(list);
                    coupons = list;
                    // showCoupon runs before the progress bar is hidden, and it needs both coupons
                    // and coupon to be set at this point.
                    showCoupon();
                    progressBar.setVisibility(View.GONE);
                }
                @Override
                public void onError(ServiceException ex){
                    super.onError(ex);
                    progressBar.setVisibility(View.GONE);
                }
            });
        }
        else
        {
            containerLayout.setVisibility(View.GONE);
            notFoundLayout.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Rebuilds the list from coupons and fills the summary texts from coupon. An empty list hides
     * the container and shows the not-found layout instead.
     */
    public void showCoupon()
    {
        if (coupons.size() > 0)
        {
            SoccerPoolMemberCoupon firstCoupon = null;
            
            adapter.clear();
            // Example: 15 entries give a step of 1, so every entry is shown. 30 entries give a
            // step of 2, so indexes 0, 2, 4 and so on are shown. Fewer than 15 entries make the
            // division give 0, which Math.max raises to 1 so the loop always advances.
            int step = Math.max(1, coupons.size() / 15);
            
            for (int i = 0; i < coupons.size(); i += step)
            {
                SoccerPoolMemberCoupon c = coupons.get(i);
                // Null entries are skipped, so they add no row and can never become firstCoupon.
                if (c != null)
                {
                    // Prints the close time as hours:minutes followed by the short day name in the
                    // default locale.
                    String time = new SimpleDateFormat("HH:mm EEE").format(c.CloseDate);
                
                    String choiceA = getPickText(c, 'A');
                    String choiceB = getPickText(c, 'B');
                    String choiceC = getPickText(c, 'C');
                    String details = c.HomeScore + " - " + c.AwayScore;
                    
                    // The result code comes from the score: a higher home score gives "1", a
                    // higher away score gives "2", and a draw stays "X". Example: 2 - 1 gives "1"
                    // and 0 - 0 gives "X".
                    String result = "X";
                    if (c.HomeScore > c.AwayScore)
                        result = "1";
                    if (c.HomeScore < c.AwayScore)
                        result = "2";
                    
                    // 0: not played yet, 1: pick hit, 2: pick missed
                    int markA = 0;
                    int markB = 0;
                    int markC = 0;
                    // Marks are computed only when Status is above zero. A pick counts as a hit
                    // when its label contains the result code, so a label holding several codes
                    // hits on any of them.
                    if (c.Status > 0)
                    {
                        markA = choiceA.contains(result) ? 1 : 2;
                        markB = choiceB.contains(result) ? 1 : 2;
                        markC = choiceC.contains(result) ? 1 : 2;
                    }
    
                    // The row number is MatchId followed by a dot, so match 7 shows as "7.".
                    SoccerPoolCouponDetailItem item = new SoccerPoolCouponDetailItem(c.MatchId + ".", c.MatchName, time, choiceA, choiceB, choiceC, details, markA, markB, markC);
                    
                    adapter.addItem(item);
                    // Keeps the first non-null entry shown; its Multiply value fills elsavoText
                    // below.
                    if (firstCoupon == null)
                        firstCoupon = c;
                }
            }
            
            Calendar cal = Calendar.getInstance();
            cal.setTime(AppGlobals.getServerTime());
            
            // the coupon can be cancelled within 600 seconds of its creation
            Calendar couponTime = Calendar.getInstance();
            couponTime.setTime(coupon.CreateDate);
            couponTime.add(Calendar.SECOND, 600);
            
            // cancelCoupon sets Status 3 after a successful cancel, so a cancelled coupon never
            // shows the button. This is the only place the button is made visible, and it is never
            // hidden again here.
            if (coupon.Status != 3
                    && cal.before(couponTime))
                cancelButton.setVisibility(View.VISIBLE);
            
            priceText.setText(coupon.Price + " TL");
            // The multiplier is read from the first shown match row, not from coupon.
            elsavoText.setText(Integer.toString(firstCoupon.Multiply));
            
            
            // Status 0, and any status not matched below, show the same waiting text. Status 1
            // shows the prize only when Prize is non-null; otherwise it also falls through to the
            // waiting text.
            if(coupon.Status == 0)
            {
                prizeText.setText("Kupon Bekliyor");
            }
            else if(coupon.Status == 1 && coupon.Prize != null)
            {
                prizeText.setTextColor(android.graphics.Color.parseColor("#018642"));
                prizeText.setText(coupon.Prize + " TL");
            }
            else if(coupon.Status == 2)
            {
                prizeText.setText("Kupon Kaybetti");
                prizeText.setTextColor(android.graphics.Color.parseColor("#d31010"));
            }
            else
            {
                prizeText.setText("Kupon Bekliyor");
            }
            
            notFoundLayout.setVisibility(View.GONE);
        }
        else
        {
            containerLayout.setVisibility(View.GONE);
            notFoundLayout.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Returns the stored selection for this row's match in the given column. A MatchId from 1 to
     * 15 selects the field S<n><column>, and the value is passed through
     * AppUtils.getCombinationLabel. A MatchId outside 1 to 15, or a column other than 'A', 'B',
     * 'C' or 'D', leaves pick at 0. Example: MatchId 4 with column 'B' reads S4B.
     */
    private String getPickText(SoccerPoolMemberCoupon c, char column){
        int pick = 0;
        
        if (column == 'A'){
            switch (c.MatchId) {
                case 1:
                    pick = c.S1A;
                    break;
                case 2:
                    pick = c.S2A;
                    break;
                case 3:
                    pick = c.S3A;
                    break;
                case 4:
                    pick = c.S4A;
                    break;
                case 5:
                    pick = c.S5A;
                    break;
                case 6:
                    pick = c.S6A;
                    break;
                case 7:
                    pick = c.S7A;
                    break;
                case 8:
                    pick = c.S8A;
                    break;
                case 9:
                    pick = c.S9A;
                    break;
                case 10:
                    pick = c.S10A;
                    break;
                case 11:
                    pick = c.S11A;
                    break;
                case 12:
                    pick = c.S12A;
                    break;
                case 13:
                    pick = c.S13A;
                    break;
                case 14:
                    pick = c.S14A;
                    break;
                case 15:
                    pick = c.S15A;
                    break;
            }
        }
        else if (column == 'D') {
            switch (c.MatchId) {
                case 1:
                    pick = c.S1D;
                    break;
                case 2:
                    pick = c.S2D;
                    break;
                case 3:
                    pick = c.S3D;
                    break;
                case 4:
                    pick = c.S4D;
                    break;
                case 5:
                    pick = c.S5D;
                    break;
                case 6:
                    pick = c.S6D;
                    break;
                case 7:
                    pick = c.S7D;
                    break;
                case 8:
                    pick = c.S8D;
                    break;
                case 9:
                    pick = c.S9D;
                    break;
                case 10:
                    pick = c.S10D;
                    break;
                case 11:
                    pick = c.S11D;
                    break;
                case 12:
                    pick = c.S12D;
                    break;
                case 13:
                    pick = c.S13D;
                    break;
                case 14:
                    pick = c.S14D;
                    break;
                case 15:
                    pick = c.S15D;
                    break;
            }
        }
        else if (column == 'B') {
            switch (c.MatchId) {
                case 1:
                    pick = c.S1B;
                    break;
                case 2:
                    pick = c.S2B;
                    break;
                case 3:
                    pick = c.S3B;
                    break;
                case 4:
                    pick = c.S4B;
                    break;
                case 5:
                    pick = c.S5B;
                    break;
                case 6:
                    pick = c.S6B;
                    break;
                case 7:
                    pick = c.S7B;
                    break;
                case 8:
                    pick = c.S8B;
                    break;
                case 9:
                    pick = c.S9B;
                    break;
                case 10:
                    pick = c.S10B;
                    break;
                case 11:
                    pick = c.S11B;
                    break;
                case 12:
                    pick = c.S12B;
                    break;
                case 13:
                    pick = c.S13B;
                    break;
                case 14:
                    pick = c.S14B;
                    break;
                case 15:
                    pick = c.S15B;
                    break;
            }
        }
        else if (column == 'C') {
            switch (c.MatchId) {
                case 1:
                    pick = c.S1C;
                    break;
                case 2:
                    pick = c.S2C;
                    break;
                case 3:
                    pick = c.S3C;
                    break;
                case 4:
                    pick = c.S4C;
                    break;
                case 5:
                    pick = c.S5C;
                    break;
                case 6:
                    pick = c.S6C;
                    break;
                case 7:
                    pick = c.S7C;
                    break;
                case 8:
                    pick = c.S8C;
                    break;
                case 9:
                    pick = c.S9C;
                    break;
                case 10:
                    pick = c.S10C;
                    break;
                case 11:
                    pick = c.S11C;
                    break;
                case 12:
                    pick = c.S12C;
                    break;
                case 13:
                    pick = c.S13C;
                    break;
                case 14:
                    pick = c.S14C;
                    break;
                case 15:
                    pick = c.S15C;
                    break;
            }
        }
        
        return AppUtils.getCombinationLabel(pick);
        
    }
    
    /**
     * Posts a cancel request built from the current member's MemberId and the coupon's
     * IntegrationId and expects a boolean reply. A false reply or a service error shows a dialog
     * and leaves the screen open.
     */
    final void cancelCoupon()
    {
        MemberSoccerPoolCouponCancelRequest request = new MemberSoccerPoolCouponCancelRequest();
        request.memberid = BetRepository.currentMember.MemberId;
        request.integrationid = coupon.IntegrationId;
        
        RestClient.post(request, boolean.class, new Callback<Boolean>() {

            @Override
            public void onSuccess(Boolean result) {
                super.onSuccess(result);
                if (result)
                {
                	// coupon is the same object held in BetRepository.memberCoupons, so Status 3
                	// is seen there too, and later showCoupon runs keep the cancel button hidden.
                	coupon.Status = 3;
                    // Cancelling this dialog finishes the activity.
                    AppUtils.showDialogWithCancel(MyApplication.getCurrentActivity(), null, getResources().getString(R.string.success_cancel_coupon), new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            finish();
                        }
                    });
                    // Refreshes member data right after the dialog appears, without waiting for
                    // the dialog to close.
                    BetRepository.loadMember();
                }
                else
                {
                    AppUtils.showDialog(MyApplication.getCurrentActivity(), null, getResources().getString(R.string.failure_cancel_coupon));
                }
            }
            
            @Override
            public void onError(ServiceException ex) {
                super.onError(ex);
                String errorMessage = ServiceErrorMessages.getErrorMessage(MyApplication.getCurrentActivity(), ex);
                AppUtils.showDialog(MyApplication.getCurrentActivity(), null, errorMessage);
            }
        });
    }
    
    // Draws the list header, every list row and the share footer into one bitmap.
    public Bitmap captureCoupon(ListView listView) {
        // The count comes from the list's adapter, while the row views come from the activity's
        // adapter field. Both are the ItemAdapter set in onCreate, so the counts and rows line up.
        ListAdapter adapter = listView.getAdapter();
        int itemCount = adapter.getCount();
        int allItemsHeight = 0;
        List<Bitmap> bmps = new ArrayList<Bitmap>();

        for (int i = 0; i < itemCount; i++) {

            // Each row is inflated fresh instead of being taken from the visible list, so rows
            // scrolled off screen are included too.
            View childView = this.adapter.getView(i, null, listView);
            // The width is forced to the list's width and the height is left unspecified, so each
            // row takes its natural height. layout then sizes the row before its drawing cache is
            // built.
            childView.measure(View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            childView.layout(0, 0, childView.getMeasuredWidth(), childView.getMeasuredHeight());
            childView.setDrawingCacheEnabled(true);
            childView.buildDrawingCache();
            bmps.add(childView.getDrawingCache());
            allItemsHeight += childView.getMeasuredHeight();
        }
        
        // The header and footer are copied out of the drawing caches enabled in onCreate. The
        // total height is header plus all rows plus footer: a 100 px header, ten 80 px rows and a
        // 60 px footer give 960 px.
        Bitmap header = Bitmap.createBitmap(listHeaderLayout.getDrawingCache());
        allItemsHeight += header.getHeight();
        
        Bitmap footer = Bitmap.createBitmap(shareLayout.getDrawingCache());
        allItemsHeight += footer.getHeight();
        
        // The canvas bitmap is ARGB_8888 at the list's measured width, so its memory grows with
        // the number of rows.
        Bitmap bigBitmap = Bitmap.createBitmap(listView.getMeasuredWidth(), allItemsHeight, Bitmap.Config.ARGB_8888);
        Canvas bigCanvas = new Canvas(bigBitmap);

        Paint paint = new Paint();
        
        // iHeight tracks the next free y position. Rows start just below the header, and the
        // footer is drawn after the last row.
        int iHeight = header.getHeight();
        bigCanvas.drawBitmap(header, 0, 0, paint);

        for (int i = 0; i < bmps.size(); i++) {
            Bitmap bmp = bmps.get(i);
            bigCanvas.drawBitmap(bmp, 0, iHeight, paint);
            iHeight += bmp.getHeight();

            bmp.recycle();
        }
        
        bigCanvas.drawBitmap(footer, 0, iHeight, paint);
        footer.recycle();
        
        return bigBitmap;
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
