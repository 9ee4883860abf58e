/*
 * Shows a team logo that Universal Image Loader loads from a path, with a placeholder image for an
 * empty path. setPath drives it: a new non-empty path clears the image and starts an asynchronous
 * load. The load's callbacks place the bitmap and hide the progress bar.
 */
package com.elsavo.androidNew.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elsavo.androidNew.R;

public class TeamLogoView extends RelativeLayout {		
	
	ImageView imageView;
	ProgressBar progressBar;
	
	private String path = "";
	
	private int placeholderResId;
	
	public TeamLogoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(attrs);
	}
	
	public TeamLogoView(Context context, AttributeSet attrs){
		super(context, attrs); 	
		initView(attrs);
	}
	
	public TeamLogoView(Context context) {
		super(context);
		initView(null);
	}
	
	public void initView(AttributeSet attrs){
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.team_logo, this, true);
		imageView  = (ImageView)findViewById(R.id.imageView);	
		progressBar  = (ProgressBar)findViewById(R.id.progressBar);	
	}
	
	public void setPath(String path){
		// The comparison uses !=, so passing the same String object again returns at once without
		// reloading. A different object holding equal text goes through the load again.
		if(this.path != path){
			
		
			this.path = path;		
					
			// For null or empty paths, any pending load on the image view is cancelled first, so a
			// late result cannot replace the placeholder.
			if(path == null || path.isEmpty()){
				ImageLoader.getInstance().cancelDisplayTask(imageView);
				imageView.setImageResource(placeholderResId);		
				progressBar.setVisibility(View.GONE);
			}
			else{		
				
				// Clearing first keeps the previous logo from showing while the new one loads.
				imageView.setImageBitmap(null);
				
				ImageLoader.getInstance().displayImage(path, imageView, new SimpleImageLoadingListener(){
					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						imageView.setImageBitmap(loadedImage);
						progressBar.setVisibility(View.GONE);
					}
					
					@Override
					public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
						progressBar.setVisibility(View.GONE);
						super.onLoadingFailed(imageUri, view, failReason);
					}
					
					@Override
					public void onLoadingStarted(String imageUri, View view) {
						progressBar.setVisibility(View.GONE);
						super.onLoadingStarted(imageUri, view);
					}
				});
			}
		}
	}
	
	public void setImageBitmap(Bitmap bitmap){
		imageView.setImageBitmap(bitmap);
	}	
	
	public ImageView getImageView() {
		return imageView;
	}
	
}
