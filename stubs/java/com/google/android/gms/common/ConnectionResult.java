// Stand-in for Google Play Services common (com.google.android.gms.common), written for this
// project from the app's calls.
package com.google.android.gms.common;

/** Result codes of the Play Services availability check. */
public class ConnectionResult {

    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
    public static final int SERVICE_VERSION_UPDATE_REQUIRED = 2;
    public static final int SERVICE_DISABLED = 3;
}
