/*
 * Wraps one reverse-geocoding call: a Geocoder in the default locale looks up at most one Address
 * and joins its lines into a single string. NO_ADDRESS is returned for every failure or empty
 * result.
 */
package sirius.realmobilecallerlocation.service;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.util.Log;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Turns coordinates into a readable address with the platform Geocoder.
 */
public class LocationAddress {

    private static final String TAG = "LocationAddress";
    /**
     * Returned both when there is no result and when the lookup fails, so callers cannot tell the
     * two apart.
     */
    static final String NO_ADDRESS = "Address not found for this location";

    /**
     * The address lines of the first Geocoder result, joined with ", ", or a message when there is
     * no result.
     */
    public static String getAddressFromLocation(double latitude, double longitude, Context context) {
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        try {
            // Blocks until the platform service answers; IOException means the service failed, and
            // IllegalArgumentException means a latitude outside -90..90 or a longitude outside
            // -180..180.
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                StringBuilder text = new StringBuilder();
                // The bound is inclusive because getMaxAddressLineIndex is the last index; it is
                // -1 for an address with no lines, which leaves the text empty so NO_ADDRESS is
                // returned.
                for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                    if (text.length() > 0) {
                        text.append(", ");
                    }
                    text.append(address.getAddressLine(i));
                }
                if (text.length() > 0) {
                    return text.toString();
                }
            }
        } catch (IOException | IllegalArgumentException e) {
            Log.e(TAG, "Geocoder failed for " + latitude + "," + longitude, e);
        }
        return NO_ADDRESS;
    }
}
