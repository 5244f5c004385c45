/*
 * Drives the Settings screen under Robolectric against the local service host, checking the alert
 * message each action produces. Each test commits a caller id to the "CALLER" preferences, builds
 * the activity, triggers something and reads the text of the alert that follows. The host is
 * started before every test, and start returns at once when it is already running. A test that
 * stops the host must therefore restart it in finally, or every later test would find it down.
 * Alerts can appear only after a background request ends, so alertAfter polls through
 * TestHost.waitFor.
 */
package sirius.realmobilecallerlocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void host() throws Exception {
        TestHost.start();
    }

    private ActivityController<Settings> controller;

    /**
     * The id is committed before setup because building the activity runs onCreate, which may read
     * it; commit rather than apply makes the write finish before the build.
     */
    private Settings open(String userId) {
        app.getSharedPreferences("CALLER", Context.MODE_PRIVATE).edit().putString("CALLER_ID", userId).commit();
        controller = Robolectric.buildActivity(Settings.class);
        return controller.setup().get();
    }

    private static String alertAfter(Runnable action) throws Exception {
        action.run();
        // Polls because the dialog may only be shown once a request on another thread returns;
        // waitFor idles the main looper between checks so the posted UI work gets to run.
        TestHost.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // android.R.id.message is the platform id of the message text inside an AlertDialog, so
        // this reads the shown message rather than a title.
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void switchHidesLocation() throws Exception {
        String id = TestHost.register("5550160001", "Fay Private", "51.5", "-0.25");
        final Settings a = open(id);
        assertEquals("You have Successfully Updated Your Privacy.Please Check help for more Information",
                alertAfter(() -> a.findViewById(R.id.view3).performClick()));
        assertEquals("1", app.getSharedPreferences("CALLER", Context.MODE_PRIVATE).getString("privacystatus", null));
        String found = TestHost.post("locationfinder.php", "mobile", "5550160001");
        // After the privacy switch the host reports zero coordinates for the number; the check
        // matches the raw reply text, so the exact JSON spacing and key order matter.
        assertTrue(found, found.contains("\"lattitude\":0,\"longitude\":0,"));
    }

    @Test
    public void deadServerShowsFailure() throws Exception {
        final Settings a = open(TestHost.register("5550160002", "Gus Down", "51.5", "-0.25"));
        // The host is stopped only after the screen is open, so loading succeeds and just the
        // click's request fails.
        TestHost.stop();
        try {
            assertEquals("Something Went Wrong.\n Please try again Later",
                    alertAfter(() -> a.findViewById(R.id.view3).performClick()));
            AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
            alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Dismissing the alert and then tearing the activity down checks that no lifecycle
            // callback puts the same alert back on screen.
            controller.pause().stop().destroy();
            assertFalse("closing the screen showed the alert again", alert.isShowing());
        } finally {
            TestHost.start();
        }
    }

    @Test
    public void noConnectionShowsInternetAlert() throws Exception {
        // A null active network makes the app see no connection; the alert appears while the
        // screen is being built, so open itself is the action handed to alertAfter.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(" No internet connection ?", alertAfter(() -> open("1")));
    }
}
