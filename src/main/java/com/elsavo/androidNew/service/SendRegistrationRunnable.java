/*
 * Sends the GCM id RegisterTask just obtained to the server, from the UI thread.
 */
package com.elsavo.androidNew.service;

class SendRegistrationRunnable implements Runnable {
    final RegisterTask task;

    SendRegistrationRunnable(RegisterTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        GcmRegistrar.sendRegistrationToServer(GcmRegistrar.pendingRegistrationId);
    }
}
