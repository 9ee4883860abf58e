/*
 * Single no-argument callback, run when an action occurs.
 */
package com.elsavo.androidNew.listener;

public interface ActionListener {
    void onAction();
}
