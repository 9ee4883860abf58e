package com.elsavo.androidNew.fragment;

import com.elsavo.androidNew.listener.OpenCloseListener;

class RefreshListener implements OpenCloseListener {
    final MainFragment owner;

    RefreshListener(MainFragment owner) {
        this.owner = owner;
    }

    @Override
	public void onOpen() {
		owner.refreshHeadings();
	}

	@Override
	public void onClose() {

	}
}
