package sirius.realmobilecallerlocation.service;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import sirius.realmobilecallerlocation.Constants.ConstantApis;
import sirius.realmobilecallerlocation.Constants.Tlstatics;
import sirius.realmobilecallerlocation.Utils.DateFormats;
import sirius.realmobilecallerlocation.parser.JSONParser;

/**
 * Follows the device location. Each fix is kept in latvalue/longvalue, sent to the app as the local
 * broadcast "GPSUpdates" (extras "lat" and "lan") and, for a registered user, posted to UPDATION.
 */
public class UpdateServices extends Service implements LocationListener {

    private static final String TAG = "UpdateServices";
    private static final long MIN_TIME_MS = 2000;
    private static final float MIN_DISTANCE_M = 10;

    public static double latvalue = 0.0;
    public static double longvalue = 0.0;

    private LocationManager locationManager;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (locationManager == null
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (locationManager.isProviderEnabled(provider)) {
                    locationManager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, this);
                }
            }
        }
        return START_STICKY;
    }

    @Override
    public void onLocationChanged(Location location) {
        latvalue = location.getLatitude();
        longvalue = location.getLongitude();

        Intent update = new Intent("GPSUpdates");
        update.putExtra("lat", latvalue);
        update.putExtra("lan", longvalue);
        LocalBroadcastManager.getInstance(this).sendBroadcast(update);

        SharedPreferences preferences = getSharedPreferences("CALLER", MODE_PRIVATE);
        String userId = preferences.getString(Tlstatics.CALLER_ID, null);
        if (userId != null) {
            long time = location.getTime();
            final List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("userid", userId));
            params.add(new BasicNameValuePair("lat", String.valueOf(latvalue)));
            params.add(new BasicNameValuePair("long", String.valueOf(longvalue)));
            params.add(new BasicNameValuePair("time", DateFormats.getHeadDate(time) + " " + DateFormats.getCallDate(time)));
            AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    String reply = JSONParser.makeHttpRequest(ConstantApis.UPDATION, "POST", params);
                    Log.d(TAG, "location update: " + reply);
                }
            });
        }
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

    @Override
    public void onDestroy() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
