package com.elsavo.androidNew.service;

/**
 * Start, finish, confirm and cancel hooks that do nothing unless overridden. ConfirmDialog calls
 * onConfirm and onCancel.
 */
public class BaseCallbacks {

    public void onStart() {
    }
    public void onFinish() {
    }
    public void onConfirm() {
    }
    public void onCancel() {
    }
}
