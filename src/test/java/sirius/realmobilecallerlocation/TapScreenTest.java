/*
 * Tests TapActivity: the warnings it shows when GPS or the network is off, the area and town it
 * shows from location fixes, and its moves to HomeScreen and to the Dialogg exit prompt. The
 * Geocoder is shadowed by ScreenFixtures.FixedGeocoder, whose output the asserts expect as "Area"
 * plus the latitude and "Town" plus the longitude. Fixes go through the shadow LocationManager and
 * the main looper is idled after each, so listeners and UI updates run before anything is read.
 */
package sirius.realmobilecallerlocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sirius.realmobilecallerlocation.ScreenFixtures.text;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import sirius.realmobilecallerlocation.service.UpdateServices;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScreenFixtures.FixedGeocoder.class)
public class TapScreenTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Kept so a test can move the screen through its lifecycle, such as pausing it.
     */
    private ActivityController<TapActivity> controller;

    private Activity tap() {
        controller = Robolectric.buildActivity(TapActivity.class, new Intent(app, TapActivity.class));
        return controller.setup().get();
    }

    private String next() {
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Running clock for fixes: each new fix is stamped 5 seconds after the previous one, so the
     * first is at 5 s and the second at 10 s of elapsed realtime.
     */
    private long seconds;

    private void fix(double lat, double lon) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        // For example, the first call raises seconds to 5 and sets 5,000,000,000 ns.
        location.setElapsedRealtimeNanos((seconds += 5) * 1_000_000_000L);
        location.setLatitude(lat);
        location.setLongitude(lon);
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void warnsWhenGpsIsOff() {
        // GPS is disabled before launch; the warning is already on screen once setup returns.
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        tap();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Gps/Location services turned off, Are you want to enable ?", dialog.getContentView().getText().toString());
    }

    @Test
    public void warnsWhenInternetIsOff() {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        tap();
        assertEquals("No internet connection ?", ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
    }

    @Test
    public void showsAreaOfServiceFixAndOfEachUpdate() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The service is started and given a fix before the screen exists; the first asserts check
        // that this fix is still shown once the screen is up.
        Robolectric.buildService(UpdateServices.class, new Intent(app, UpdateServices.class)).create().startCommand(0, 1);
        fix(12.5, 77.25);
        Activity tap = tap();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Area 12.5", text(tap, R.id.location));
        assertEquals("Town 77.25", text(tap, R.id.locality));
        fix(13.75, 80.5);
        assertEquals("Area 13.75", text(tap, R.id.location));
        assertEquals("Town 80.5", text(tap, R.id.locality));
        // After pause a further fix leaves the text unchanged; the assert message is what prints
        // if the paused screen did update.
        controller.pause();
        fix(14.5, 81.5);
        assertEquals("a left screen still takes updates", "Area 13.75", text(tap, R.id.location));
    }

    @Test
    public void tapOpensHomeAndBackOpensExitPrompt() {
        Activity tap = tap();
        // Launching the screen must have requested fine location.
        assertTrue(Arrays.asList(shadowOf(tap).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.ACCESS_FINE_LOCATION));
        tap.findViewById(R.id.centerImage).performClick();
        assertEquals(HomeScreen.class.getName(), next());
        tap.onBackPressed();
        // Back starts the Dialogg prompt and finishes the tap screen.
        assertEquals(Dialogg.class.getName(), next());
        assertTrue(tap.isFinishing());
    }

    @Test
    public void exitPromptExitFinishesAndStayReopensTapScreen() {
        // Two separate instances are built because pressing exit finishes the first one.
        Activity exit = Robolectric.buildActivity(Dialogg.class, new Intent(app, Dialogg.class)).setup().get();
        exit.findViewById(R.id.exit_button).performClick();
        assertTrue(exit.isFinishing());
        Activity stay = Robolectric.buildActivity(Dialogg.class, new Intent(app, Dialogg.class)).setup().get();
        stay.findViewById(R.id.stay_button).performClick();
        assertEquals(TapActivity.class.getName(), next());
        assertTrue(stay.isFinishing());
    }
}
