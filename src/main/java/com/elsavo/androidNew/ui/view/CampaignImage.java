/*
 * Wraps one ImageView, inflated from the heading image layout, and loads remote images into it
 * through the ImageLoader singleton. When a load completes, the listener resizes this whole view.
 * The width comes from the screen width, and the height keeps the bitmap's aspect ratio. It then
 * requests a new layout. A null path cancels any pending load and shows the placeholder resource
 * instead.
 */
package com.elsavo.androidNew.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elsavo.androidNew.AppGlobals;
import com.elsavo.androidNew.R;
import com.elsavo.androidNew.service.AppUtils;

public class CampaignImage extends RelativeLayout {

    ImageView imageView;

    /**
     * Resource shown by setPath when the path is null.
     */
    private int placeholderResId;

    public CampaignImage(Context context) {
        super(context);
        initView(null);
    }

    public CampaignImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public CampaignImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(attrs);
    }

    public void initView(AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.main_heading_bg_image, this, true);

        imageView = (ImageView) findViewById(R.id.imageView);
    }

    public void setPath(String path) {
        if(path == null) {
            ImageLoader.getInstance().cancelDisplayTask(imageView);
            imageView.setImageResource(placeholderResId);
        } else {
            // Blanking first means the previous picture is not visible while the new path loads.
            imageView.setImageBitmap(null);
            ImageLoader.getInstance().displayImage(path, imageView, new SimpleImageLoadingListener(){
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                    // calculate width when full bleeded
                    int width = AppGlobals.screenWidth - AppUtils.dpToPx(22.0F);
                    // Height scales with the bitmap's aspect ratio and is rounded up. For example,
                    // a width of 1015 px and an 800 x 400 bitmap give 1015 * 400 / 800 = 507.5, so
                    // the height is 508.
                    int height = (int) Math.ceil((float) width * loadedImage.getHeight() / loadedImage.getWidth());

                    imageView.setImageBitmap(loadedImage);
                    // The new size goes into this view's own layout params, so the parent sees it
                    // only after requestLayout below.
                    getLayoutParams().width = width;
                    getLayoutParams().height = height;
                    requestLayout();
                }
            } );
        }
    }

    public void setImageBitmap(Bitmap bp) {
        imageView.setImageBitmap(bp);
    }

    public ImageView getImageView() {
        return imageView;
    }
}
