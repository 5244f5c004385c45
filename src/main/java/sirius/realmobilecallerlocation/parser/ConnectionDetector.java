/*
 * Wraps two system services behind yes-or-no checks, and each check answers false when its service
 * is unavailable.
 */
package sirius.realmobilecallerlocation.parser;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network and whether the GPS provider is on.
 */
public class ConnectionDetector {

    private final Context context;

    public ConnectionDetector(Context context) {
        this.context = context;
    }

    public boolean isConnectingTointernet() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        }
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // getActiveNetworkInfo is null when there is no default network, and a network that is
        // still connecting counts as not connected.
        return info != null && info.isConnected();
    }

    public boolean isGPSEnabled() {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Asks only whether the GPS provider is switched on, not whether a position fix is
        // available.
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
