/*
 * Subclass of MemberCouponsFragment that adds no behaviour; its onCreate only defers to the
 * parent.
 */
package com.elsavo.androidNew.fragment;

import android.os.Bundle;

public class DefaultFragment extends MemberCouponsFragment {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
