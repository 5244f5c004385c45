/* Stand-in for Google Play services location (not available here). */
package com.google.android.gms.location;

import android.location.Location;

import com.google.android.gms.common.api.GoogleApiClient;

public interface FusedLocationProviderApi {
    /**
     * Returns nothing here; Play services returns a PendingResult<Status>.
     */
    void requestLocationUpdates(GoogleApiClient client, LocationRequest request,
                                LocationListener listener);

    Location getLastLocation(GoogleApiClient client);
}
