package com.elsavo.androidNew.service;

/**
 * Start and finish hooks that do nothing unless overridden.
 */
public class BaseCallbacks {

    public void onStart() {
    }
    public void onFinish() {
    }
}
