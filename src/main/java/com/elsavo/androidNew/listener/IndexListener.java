package com.elsavo.androidNew.listener;

/**
 * Notified with the new index whenever the selected index changes.
 */
public interface IndexListener {
    void onIndexChanged(int index);
}
