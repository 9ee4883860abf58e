/*
 * Wraps one ImageView inflated from the heading image layout and fills it from a path through the
 * ImageLoader singleton. Unlike the campaign image view, it keeps its own size when the bitmap
 * arrives and has no placeholder. setImageBitmap and getImageView give callers direct access to
 * the same ImageView.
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
import com.elsavo.androidNew.R;

public class MainHeadingBg extends RelativeLayout {

    ImageView imageView;

    public MainHeadingBg(Context context) {
        super(context);
        initView(null);
    }

    public MainHeadingBg(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public MainHeadingBg(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(attrs);
    }

    public void initView(AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.main_heading_bg_image, this, true);

        imageView = (ImageView) findViewById(R.id.imageView);
    }

    public void setPath(String path) {
        // For a null path only the ImageLoader call runs, and the current bitmap is left in place.
        if(path == null) {
            // Cancelling stops a pending load for this ImageView from overwriting the bitmap
            // later.
            ImageLoader.getInstance().cancelDisplayTask(imageView);
        } else {
            // A non-null path blanks the image first, so the old bitmap is not visible while the
            // new one loads. The completion callback then sets the loaded bitmap.
            imageView.setImageBitmap(null);
            ImageLoader.getInstance().displayImage(path, imageView, new SimpleImageLoadingListener(){
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    imageView.setImageBitmap(loadedImage);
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
