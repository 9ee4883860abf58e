/*
 * Displays a remote image inside an inflated author_photo layout, fetching it through the shared
 * Universal Image Loader instance. Each constructor inflates the layout and looks up the inner
 * ImageView. setPath then either starts an asynchronous load into that view or, for a null path,
 * stops any load and shows a resource image. setImageBitmap and getImageView give callers direct
 * access to the same ImageView.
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
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.elsavo.androidNew.R;

public class AuthorPhotoView extends RelativeLayout {
	private int placeholderResId;
	ImageView imageView;
	
	public AuthorPhotoView(Context context) {
		super(context);
		init(null);
	}

	public AuthorPhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}
	
	public AuthorPhotoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs);
	}	
	
	public void init(AttributeSet attrs) {
		// Every instance calls init on the shared loader with a default configuration, before any
		// load can start.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getContext()));
		
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.author_photo, this, true);
		imageView = (ImageView)findViewById(R.id.imageView);
	}
	
	public void setPath(String path) {
		// A null path passes imageView to ImageLoader and then shows placeholderResId.
		if (path == null) {	
			ImageLoader.getInstance().cancelDisplayTask(imageView);
			imageView.setImageResource(placeholderResId);
		} else {
			// Clearing first keeps the previous image from showing while the new one loads.
			imageView.setImageBitmap(null);
			
			ImageLoader.getInstance().displayImage(path, imageView, new SimpleImageLoadingListener() {      
	            @Override
	            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
	                imageView.setImageBitmap(loadedImage);
	            }
	        });
		}
	}
	
	public void setImageBitmap(Bitmap bitmap) {
		imageView.setImageBitmap(bitmap);
	}
	
	public ImageView getImageView() {
		return imageView;
	}	
}
