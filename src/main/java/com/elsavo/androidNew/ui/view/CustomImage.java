/*
 * Shows an image from a path in a single inflated ImageView, using the ImageLoader singleton. It
 * remembers the last path so that a repeated call does not restart the load. A null or empty path
 * cancels the pending load but leaves whatever bitmap is shown. Any other path blanks the image
 * and starts a new load, whose completion callback sets the bitmap.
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

public class CustomImage extends RelativeLayout {

    ImageView imageView;
    /**
     * Last path passed to setPath, read only by the change check there.
     */
    private String path = "";

    public CustomImage(Context context) {
        super(context);
        initView(null);
    }

    public CustomImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public CustomImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(attrs);
    }

    public void initView(AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.custom_image, this, true);

        imageView = (ImageView) findViewById(R.id.imageView);
    }

    public void setPath(String path) {
        // Compares references, not contents. Passing the same String object again is skipped,
        // while an equal string held in another object restarts the load.
        if(this.path != path) {
            this.path = path;
            if ((path == null) || (path.isEmpty())) {
                ImageLoader.getInstance().cancelDisplayTask(imageView);
            }
            else {
                // Blanking first keeps the old picture from staying visible while the new path
                // loads.
                imageView.setImageBitmap(null);

                ImageLoader.getInstance().displayImage(path, imageView, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                        imageView.setImageBitmap(loadedImage);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
                        super.onLoadingFailed(imageUri, view, failReason);
                    }

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        super.onLoadingStarted(imageUri, view);
                    }
                });
            }
        }
    }

    public void setImageBitmap(Bitmap bp) {
        imageView.setImageBitmap(bp);
    }

    public ImageView getImageView() {
        return imageView;
    }
}
