package com.elsavo.androidNew.listener;

/**
 * Load states: started, finished with data, finished empty, or failed.
 */
public interface StateListener {
    void onLoading();
    void onLoaded();
    void onEmpty();
    void onError();
}
