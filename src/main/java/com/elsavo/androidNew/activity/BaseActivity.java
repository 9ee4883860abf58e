/*
 * Shared base for the app's screens. On create and on every resume it registers itself with
 * MyApplication as the current activity. On resume it builds a left sliding menu once, for
 * subclasses that set hasSideMenu, and wires the status bar found in the subclass layout.
 * Subclasses set hasSideMenu and call setContentView inside their own onCreate, so both are in
 * place before onResume reads them. showFragment swaps fragments into R.id.container, and goHome
 * moves to the main fragment and finishes this activity.
 */
package com.elsavo.androidNew.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.elsavo.androidNew.MyApplication;
import com.elsavo.androidNew.R;
import com.elsavo.androidNew.fragment.MainFragment;
import com.elsavo.androidNew.service.AppUtils;
import com.elsavo.androidNew.ui.dialog.LoadingDialog;
import com.elsavo.androidNew.ui.view.MenuView;
import com.elsavo.androidNew.ui.view.StatusBar;

public class BaseActivity extends android.support.v4.app.FragmentActivity {

    public StatusBar statusBar;
    public LoadingDialog loadingDialog;
	public SlidingMenu slidingMenu;
    protected boolean animated = false;
    public Boolean awaitingLogin = false;

	/**
	 * Read only in onResume, so a subclass must set it before its first resume; after that the
	 * menu already exists and is only repopulated.
	 */
	protected Boolean hasSideMenu = false;
    public MenuView menuView = null;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Registered before super.onCreate, so anything the framework runs during creation already
        // sees this activity as current.
        MyApplication.setCurrentActivity(this);
        super.onCreate(savedInstanceState);
    }
    
    @Override
    protected void onResume()
    {
        MyApplication.setCurrentActivity(this);
        super.onResume();
        
        // The first resume builds and attaches the SlidingMenu; later resumes only repopulate the
        // existing MenuView, so the menu is attached to the activity once.
        if (hasSideMenu && menuView == null){
            
            menuView = new MenuView(this);
    		slidingMenu = new SlidingMenu(this);
    		slidingMenu.setMode(SlidingMenu.LEFT);
    		slidingMenu.setShadowWidthRes(R.dimen.leftmenu_shadow_width);
    		slidingMenu.setBehindWidthRes(R.dimen.leftmenu_minwidth);
    		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
    		slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
    		slidingMenu.setMenu(menuView);                
    	}else if (hasSideMenu)
    		menuView.populateMenu();
        
        statusBar = (StatusBar) findViewById(R.id.statusBar);
        if(statusBar != null)
        {
        	statusBar.clearSession();
        	statusBar.logoLayout.setOnClickListener(new View.OnClickListener()
        	{
        		@Override
        		public void onClick(View v)
        		{
        			goHome();
        		}
        	});
        	
        	statusBar.timeLabel.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					onStatusBarClicked();
				}
			});
        }
    }
    
    @Override
    public void onBackPressed() {
    	super.onBackPressed();
    }
    
    protected void onStatusBarClicked()
    {
    	Log.v("SPORTAPP", "status bar clicked");
	}

	protected void goHome()
    {
    	// Navigates first and then finishes, so this activity does not stay beneath the main
    	// screen.
    	AppUtils.navigateTo(MainFragment.class);
    	finish();
    }
    
    @Override
    protected void onStart()
    {
    	super.onStart();
    }

    @Override
    protected void onStop()
    {
    	super.onStop();
    }
    
    @Override
    protected void onPause()
    {
        super.onPause();
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    /**
     * The sliding side menu.
     */
    public SlidingMenu getMenuController()
    {
        return slidingMenu;
    }
    
    public void showFragment(Class cls, boolean animated)
    {
        try
        {
        	// The class name serves as both the fragment tag and the back stack entry name, so a
        	// second call for the same class finds the fragment the manager already holds and
        	// reuses it instead of building a new one.
        	String backStateName = cls.getName();
        	FragmentManager fm = getSupportFragmentManager();
        	FragmentTransaction ft = fm.beginTransaction();

    		// Reuse a fragment already registered under this tag
    		Fragment fragment = fm.findFragmentByTag(backStateName);
    		Log.v("SPORTAPP", "backStateName : " + fm.getBackStackEntryCount() + " : " +backStateName);
    		
    		// New instances need a public no-argument constructor; a failure here or below goes to
    		// the catch, which only prints the stack trace and leaves the current screen as it
    		// was.
    		if(fragment == null)
        		fragment = (Fragment) cls.getConstructor().newInstance();
    		
    		// The parameter, not the field of the same name, decides: forward moves slide in from
    		// the right, and back stack pops fade.
    		if (animated)
    			ft.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left, android.R.anim.fade_in, android.R.anim.fade_out);
    		
    		ft.replace(R.id.container, fragment, backStateName);
    		ft.addToBackStack(backStateName);
    		// Allowing state loss lets this run after the activity has saved its state, but the
    		// transaction is then dropped if that saved state is restored.
    		ft.commitAllowingStateLoss();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
