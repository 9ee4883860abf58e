/*
 * Base class for the app's fragments. It holds a loading dialog field and a host activity field
 * that subclasses fill in, and passes each overridden lifecycle callback straight to the support
 * Fragment.
 */
package com.elsavo.androidNew.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elsavo.androidNew.activity.BaseActivity;
import com.elsavo.androidNew.ui.dialog.LoadingDialog;

public class BaseFragment extends Fragment {
    public LoadingDialog loadingDialog;
    /**
     * Null here until a subclass sets it; ContactFragment, CouponListFragment, HelpDetailFragment
     * and LiveBetFragment assign it in onCreate.
     */
    public BaseActivity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onAttach(Activity activityBase) {
        super.onAttach(activityBase);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
