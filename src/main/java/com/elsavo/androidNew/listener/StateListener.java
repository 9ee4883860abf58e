package com.elsavo.androidNew.listener;

/**
 * Session events: the current member was set or reloaded, the member logged out, or the clock
 * ticked (once a second). Nothing in the app sends onEmpty.
 */
public interface StateListener {
    void onMemberChanged();
    void onLoggedOut();
    void onEmpty();
    void onTick();
}
