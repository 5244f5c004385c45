/* Stand-in for Google Play services (not available here): always reports the services present. */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public final class GooglePlayServicesUtil {

    private GooglePlayServicesUtil() {
    }

    /**
     * The location API is served by Android's LocationManager here, so it is always available.
     */
    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    public static boolean isUserRecoverableError(int errorCode) {
        return errorCode == ConnectionResult.SERVICE_MISSING
                || errorCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED
                || errorCode == ConnectionResult.SERVICE_DISABLED;
    }

    /**
     * A plain notice; there is nothing to install or update.
     */
    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        // errorCode and requestCode are ignored here; Play services' dialog varies by code and
        // starts its fix for a result under requestCode.
        return new AlertDialog.Builder(activity)
                .setTitle("Google Play services")
                .setMessage("Google Play services are unavailable on this device.")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
