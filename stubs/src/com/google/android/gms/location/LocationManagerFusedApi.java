/* Stand-in for the Play services fused provider (not available here): uses LocationManager. */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;


/**
 * Updates come from the GPS provider on the main looper. The caller must hold a location
 * permission; a SecurityException is passed on.
 */
@SuppressWarnings("MissingPermission")
final class LocationManagerFusedApi implements FusedLocationProviderApi {
    @Override
    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request,
                                       final LocationListener listener) {
        // The client need not be connected in this stub; Play services throws
        // IllegalStateException when it is not.
        LocationManager manager = locationManager(client);
        android.location.LocationListener forwarder = new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        try {
            // Only GPS is asked for updates, whatever the request's priority; the fused provider
            // chooses among GPS, network and other sources.
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.getInterval(),
                    0f, forwarder, Looper.getMainLooper());
        } catch (IllegalArgumentException e) {
            // The device has no GPS provider, so no updates will come.
        }
    }

    @Override
    public Location getLastLocation(GoogleApiClient client) {
        LocationManager manager = locationManager(client);
        Location location = lastKnown(manager, LocationManager.GPS_PROVIDER);
        if (location == null) {
            location = lastKnown(manager, LocationManager.NETWORK_PROVIDER);
        }
        return location;
    }

    private static Location lastKnown(LocationManager manager, String provider) {
        try {
            return manager.getLastKnownLocation(provider);
        } catch (IllegalArgumentException e) {
            // The device has no such provider.
            return null;
        }
    }

    private static LocationManager locationManager(GoogleApiClient client) {
        return (LocationManager) client.getContext().getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);
    }
}
