/*
 * Shows predefined coupons in two tabs and can share one coupon as an image. Every onResume
 * reloads the coupons through BetRepository behind a loading dialog and fills both pages on
 * success. It also attaches a listener to the coupon button that refreshes both pages when the
 * coupon changes. currentTab, updated from the tab strip, tells shareCoupon which page's list a
 * row position refers to. shareCoupon draws the coupon row and its detail rows into one bitmap,
 * saves it as a private JPEG and offers it through a share chooser using a FileProvider URI.
 */
package com.elsavo.androidNew.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.astuetz.PagerSlidingTabStrip;
import com.elsavo.androidNew.MyApplication;
import com.elsavo.androidNew.R;
import com.elsavo.androidNew.adapters.PredefinedCouponRow;
import com.elsavo.androidNew.fragment.CouponListFragment;
import com.elsavo.androidNew.fragment.PredefinedCouponsFragment;
import com.elsavo.androidNew.listener.CouponListener;
import com.elsavo.androidNew.models.PredefinedCoupon;
import com.elsavo.androidNew.models.remote.ServiceException;
import com.elsavo.androidNew.service.BetRepository;
import com.elsavo.androidNew.service.Callback;
import com.elsavo.androidNew.ui.dialog.LoadingDialog;
import com.elsavo.androidNew.ui.view.MyCouponButton;


import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class PreDefinedCouponsActivity extends BaseActivity 
{

	private PagerSlidingTabStrip tabStrip;
	CouponListFragment firstPage;
	PredefinedCouponsFragment secondPage;
	List<Fragment> pages;
	private MyCouponButton myCouponButton;
	int currentTab= 0;

	@Override
	protected void onStatusBarClicked() {
		super.onStatusBarClicked();
		firstPage.scrollToTop();
		secondPage.scrollToTop();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_predefined_coupons);
        hasSideMenu = true;

		ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
		// With two pages, a limit of 2 keeps both pages' views retained while the user swipes
		// between them.
		viewPager.setOffscreenPageLimit(2);
		pages= new Vector<Fragment>();
		firstPage= new CouponListFragment();
		pages.add(firstPage);
		secondPage= new PredefinedCouponsFragment();
		pages.add(secondPage);
		
		PreDefinedCouponsPagerAdapter adapter = new PreDefinedCouponsPagerAdapter (this, getSupportFragmentManager(), pages);
		viewPager.setAdapter(adapter);
		
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int i) {
				currentTab= i;
			}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		tabStrip.setViewPager(viewPager);
		
		Button btnBack = (Button)findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

        // The button may be absent, in which case onResume skips the listener setup.
        myCouponButton= (MyCouponButton) findViewById(R.id.btnMyCoupon);

    }

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the first after onCreate, so the lists are refetched
		// each time the screen returns.
		loadCoupons();
		if(myCouponButton != null) {
			myCouponButton.setOnCouponChangeListener(new CouponListener() {
				@Override
				public void onCouponChanged() {
					firstPage.refreshAdapter();
					secondPage.notifyAdapterChanged();
				}

				@Override
				public void onSystemsReady() {
				}
	        });
            myCouponButton.onCouponChanged();

        }
	}

	public void shareCoupon(int position) {
		ListView list;
		// position must index a PredefinedCouponRow in the list of the tab currently selected,
		// because the cast below depends on it.
		if(currentTab == 0)
			list= firstPage.lstCoupons;
		else
			list= secondPage.listView;
		ListAdapter adapter= list.getAdapter();
        final int adapterCount = adapter.getCount();
        Bitmap b = null;
        List<Bitmap> bitmaps= new ArrayList<Bitmap>();
        PredefinedCouponRow row= (PredefinedCouponRow) adapter.getItem(position);
        PredefinedCoupon coupon= row.coupon;
        int height = 0;
        // Render the coupon row and its detail rows, then stack them into one image
        for (int i = position; i <= coupon.Details.length + position; i++) {
            View v = adapter.getView(i, null, list);
            // Width is forced to the list width, and the unspecified height lets each row take its
            // natural height.
            v.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
            v.setDrawingCacheEnabled(true);
            v.buildDrawingCache();
            bitmaps.add(v.getDrawingCache());
            height += v.getMeasuredHeight();
        }
        // The canvas is as wide as the list and as tall as the summed row heights, so the row
        // bitmaps stack with no gaps.
        b = Bitmap.createBitmap(list.getMeasuredWidth(), height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        Paint p = new Paint();
        int topPos = 0;
     
        for (int i = 0; i < bitmaps.size(); i++) {
            Bitmap bmp = bitmaps.get(i);
            c.drawBitmap(bmp, 0, topPos, p);
            topPos += bmp.getHeight();
            // Each row bitmap is recycled once it has been copied onto the combined image.
            bmp.recycle();
        }
        // The name depends only on CouponId, so sharing the same coupon again overwrites the
        // earlier file.
        String fileName= "kupon_" + coupon.CouponId + ".jpg";
        try {
        	FileOutputStream fos = MyApplication.getCurrentActivity().openFileOutput(fileName, Context.MODE_PRIVATE);
			b.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
			// If writing the file fails, nothing is shared.
			return;
		}
                    
		Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        // getUriForFile needs a FileProvider declared with the authority package name plus
        // .fileprovider that covers the app files directory where openFileOutput wrote.
        shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, 
        		FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", MyApplication.getCurrentActivity().getFileStreamPath(fileName)));
        // Lets the app chosen in the chooser read the content URI.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.lbl_share)));
	}
			
	private void loadCoupons() {
		loadingDialog= LoadingDialog.show(this);
		// On success, both pages rebuild from the repository's data. On error, only the dialog is
		// dismissed, so the pages keep their earlier content.
		BetRepository.loadPredefinedCoupons(new Callback<ArrayList<PredefinedCoupon>>() {
			@Override
			public void onSuccess(ArrayList<PredefinedCoupon> p_response) {
				super.onSuccess(p_response);
				((CouponListFragment) pages.get(0)).populateList();
				((PredefinedCouponsFragment) pages.get(1)).refreshList();
				loadingDialog.dismiss();
			}
			@Override
			public void onError(ServiceException p_error) {
				super.onError(p_error);
				loadingDialog.dismiss();
			}
		});
	}
}
