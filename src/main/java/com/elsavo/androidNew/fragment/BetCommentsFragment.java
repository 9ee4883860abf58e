/*
 * Shows the comments of the bet held in BetRepository.selectedBet as a list, with a not-found
 * layout when there are none. onCreateView builds the list and its adapter, then calls
 * refreshComments. refreshComments either fetches comments through BetRepository behind a loading
 * dialog or renders straight away. showComments reads only the shared selectedBet, never the list
 * passed to the callback, so the fetch must leave the comments on that bet before onSuccess runs.
 */
package com.elsavo.androidNew.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.elsavo.androidNew.MyApplication;
import com.elsavo.androidNew.R;
import com.elsavo.androidNew.activity.BetDetailActivity;
import com.elsavo.androidNew.adapter.ItemAdapter;
import com.elsavo.androidNew.adapters.CommentRow;
import com.elsavo.androidNew.adapters.LayoutRow;
import com.elsavo.androidNew.models.Comment;
import com.elsavo.androidNew.models.remote.ServiceException;
import com.elsavo.androidNew.service.BetRepository;
import com.elsavo.androidNew.service.Callback;
import com.elsavo.androidNew.ui.dialog.LoadingDialog;

import java.util.ArrayList;

public class BetCommentsFragment extends BaseFragment {
	
	private ListView commentsList;
	private LinearLayout notFoundLayout;
	private ItemAdapter commentsAdapter;
	
	@Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Replaced by getActivity() in onCreateView; the cast throws ClassCastException if the
        // current activity is not a BetDetailActivity.
        activity = (BetDetailActivity) MyApplication.getCurrentActivity();
    }
	    
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.f_bet_detail_comments, container, false);
        
        activity = (BetDetailActivity) getActivity();
        
        notFoundLayout = (LinearLayout) view.findViewById(R.id.lytNotFound);
		commentsList = (ListView) view.findViewById(R.id.lvBets);		
		 
        // Views and adapter must exist before refreshComments runs below, since both it and
        // showComments touch them directly.
        commentsAdapter = new ItemAdapter(activity, android.R.layout.simple_list_item_1);
        commentsAdapter.registerItemType(LayoutRow.class);
        commentsAdapter.registerItemType(CommentRow.class);
        commentsList.setAdapter(commentsAdapter);
        
        // With both flags true, image loading is paused while the list scrolls and while it
        // flings.
        commentsList.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
        
        // Runs on every view creation, so returning to this tab reloads or re-renders the
        // comments.
        refreshComments();
        
        return view;
    }
	
	/**
	 * Hides the not-found layout before each load. Comments are fetched only when the selected bet
	 * is not marked up to date; otherwise the ones it holds are shown.
	 */
	private void refreshComments(){
		notFoundLayout.setVisibility(View.GONE);
        if (!BetRepository.selectedBet.isUpToDate){        
	       	loadingDialog = LoadingDialog.show(activity);
	       	BetRepository.loadBetComments(new Callback<ArrayList<Comment>>(){
	      		 public void onSuccess(ArrayList<Comment> responseObject) {
	             	// The response list is ignored; rows come from selectedBet.Comments, and the
	             	// dialog is dismissed only after they are added.
	             	showComments();
	                super.onSuccess(responseObject);
	            	loadingDialog.dismiss();
	       		 };	
			        	
	        	@Override
			    public void onError(ServiceException e){
	            	super.onError(e); 
	            	loadingDialog.dismiss();
	        };	
		        	
	       	});
        } else showComments();
                                                  
	}
	
	final void showComments(){
		// Clearing first keeps repeated calls from appending duplicate rows.
		commentsAdapter.clear();	
		
		// A null or empty Comments list leaves the adapter empty and shows the not-found layout
		// instead.
		if (BetRepository.selectedBet.Comments != null && BetRepository.selectedBet.Comments.size() > 0){
            for (int i = 0; i < BetRepository.selectedBet.Comments.size(); i++){
                commentsAdapter.addItem(new CommentRow(BetRepository.selectedBet.Comments.get(i)));
            }		
        } else {
        	notFoundLayout.setVisibility(View.VISIBLE);
        }	
    }

}
