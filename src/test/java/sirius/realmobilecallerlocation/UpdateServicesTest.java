/*
 * Starts UpdateServices with fine location granted before every test, records each "GPSUpdates"
 * local broadcast and feeds fixes through the shadow LocationManager. Each fix is checked in the
 * service's static latvalue and longvalue and in the broadcast extras. With a stored CALLER_ID the
 * fix must also reach the host; without one, no background task may be started.
 */
package sirius.realmobilecallerlocation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import sirius.realmobilecallerlocation.service.UpdateServices;

@RunWith(RobolectricTestRunner.class)
public class UpdateServicesTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance per test, so each test starts with an empty list that the
     * receiver from setUp appends to.
     */
    private final List<Intent> updates = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestHost.start();
        // Granted before the service is created so its location request is allowed.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                updates.add(intent);
            }
        }, new IntentFilter("GPSUpdates"));
        Robolectric.buildService(UpdateServices.class, new Intent(app, UpdateServices.class)).create().startCommand(0, 1);
    }

    private void fix(double lat, double lon) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(location);
        // Idling delivers the fix to the service's listener and runs the local broadcast.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertBroadcast(double lat, double lon) {
        // Exact comparison with zero tolerance, since the values must pass through unchanged.
        assertEquals(lat, UpdateServices.latvalue, 0);
        assertEquals(lon, UpdateServices.longvalue, 0);
        // Exactly one broadcast per fix; a repeat or a missing send fails here.
        assertEquals(1, updates.size());
        assertEquals(lat, updates.get(0).getDoubleExtra("lat", 0), 0);
        // The extra keys "lat" and "lan" must match the names the service puts on the broadcast.
        assertEquals(lon, updates.get(0).getDoubleExtra("lan", 0), 0);
    }

    @Test
    public void fixIsBroadcastAndPostedForRegisteredUser() throws Exception {
        String id = TestHost.register("7302000001", "Meera", "10.0", "20.0");
        // The id is stored before the fix so the service finds it when the fix arrives.
        app.getSharedPreferences("CALLER", 0).edit().putString("CALLER_ID", id).commit();
        fix(28.6139, 77.209);
        assertBroadcast(28.6139, 77.209);
        // The post runs on another thread, so the host is polled; the \b after 77\.209 rejects a
        // longer number such as 77.2091.
        TestHost.waitFor(() -> TestHost.post("locationfinder.php", "mobile", "7302000001")
                .matches("(?s).*\"lattitude\":28\\.6139,\"longitude\":77\\.209\\b.*"));
    }

    @Test
    public void fixWithoutCallerIdIsNotPosted() {
        // Counts tasks submitted to AsyncTask's shared pool; an unchanged count after the fix
        // shows no background post was started.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long tasks = pool.getTaskCount();
        fix(19.076, 72.8777);
        assertBroadcast(19.076, 72.8777);
        assertEquals(tasks, pool.getTaskCount());
    }
}
