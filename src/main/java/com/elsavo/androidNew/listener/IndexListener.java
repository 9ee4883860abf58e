package com.elsavo.androidNew.listener;

/**
 * Told the id of the menu item that was tapped.
 */
public interface IndexListener {
    void onItemClicked(int itemId);
}
