// Stand-in for Google Play Services common (com.google.android.gms.common), written for this
// project from the app's calls. It answers as a device that has Play Services.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class GooglePlayServicesUtil {

    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    /** Missing, outdated or disabled Play Services can be mended by the user from the store. */
    public static boolean isUserRecoverableError(int errorCode) {
        return errorCode == ConnectionResult.SERVICE_MISSING
                || errorCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED
                || errorCode == ConnectionResult.SERVICE_DISABLED;
    }

    /** Tells the user to get Play Services; its button opens the store page with the given request code. */
    public static Dialog getErrorDialog(int errorCode, final Activity activity, final int requestCode) {
        // errorCode is not read, so every code gets this same dialog; Play Services words its
        // dialog by the code and returns null for a code that is not user-recoverable.
        return new AlertDialog.Builder(activity)
                .setMessage("Bu uygulama Google Play Hizmetleri olmadan çalışmaz.")
                .setPositiveButton("Google Play Hizmetlerini al", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivityForResult(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=com.google.android.gms")), requestCode);
                    }
                })
                .create();
    }
}
