/*
 * Follows the first-run path from the launcher activity through the AccountKitActivity sign-in
 * screen to Registernew and its registration post to the host. It then checks what was stored in
 * the "CALLER" preferences and which service and activity were started. Sign-in is driven by
 * typing into that screen's form and handing its result back to the launcher with receiveResult.
 * registerScreen grants location permissions before building Registernew and clears earlier
 * started activities, so later asserts see only what registration started. Tests that stop the
 * host restart it in finally.
 */
package sirius.realmobilecallerlocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.accountkit.ui.AccountKitActivity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import sirius.realmobilecallerlocation.service.UpdateServices;

@RunWith(RobolectricTestRunner.class)
public class SignInRegistrationTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        TestHost.start();
        app = RuntimeEnvironment.getApplication();
    }

    @SuppressWarnings("unchecked")
    private Activity launch() throws Exception {
        // The launcher class is read from the manifest's launch intent instead of being named, so
        // the test follows whichever activity the manifest marks as launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity((Class<Activity>) Class.forName(launch.getComponent().getClassName()),
                launch).setup().get();
    }

    /** Launches the app and answers the sign-in screen; code null presses back instead. */
    private Intent signIn(String code, String number) throws Exception {
        Activity login = launch();
        // getNextStartedActivity pops the oldest started intent, so this must be the sign-in
        // request made by the launcher.
        Intent toSignIn = shadowOf(app).getNextStartedActivity();
        assertEquals(AccountKitActivity.class.getName(), toSignIn.getComponent().getClassName());
        Activity signIn = Robolectric.buildActivity(AccountKitActivity.class, toSignIn).setup().get();
        // A null code presses back, which cancels the sign-in without filling anything.
        if (code == null) {
            signIn.onBackPressed();
        } else {
            // The form is found by position: the first child of the content view, whose first two
            // children are the code and number fields and whose third is the submit control;
            // reordering that layout breaks this.
            ViewGroup form = (ViewGroup) ((ViewGroup) signIn.findViewById(android.R.id.content)).getChildAt(0);
            ((EditText) form.getChildAt(0)).setText(code);
            ((EditText) form.getChildAt(1)).setText(number);
            form.getChildAt(2).performClick();
        }
        // The sign-in activity must have finished itself; only then are its result code and data
        // meaningful to deliver.
        assertTrue(signIn.isFinishing());
        // Delivering the result runs the launcher's onActivityResult; whatever it starts in
        // reaction is returned, or null when it starts nothing.
        shadowOf(login).receiveResult(toSignIn, shadowOf(signIn).getResultCode(), shadowOf(signIn).getResultIntent());
        return shadowOf(app).getNextStartedActivity();
    }

    private Registernew registerScreen(String code, String number) throws Exception {
        Intent next = signIn(code, number);
        assertEquals(Registernew.class.getName(), next.getComponent().getClassName());
        // Granted before the build so Registernew's setup already finds location allowed.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Registernew screen = Robolectric.buildActivity(Registernew.class, next).setup().get();
        // Runs work Registernew posted to the main looper during setup before the test interacts
        // with it.
        shadowOf(Looper.getMainLooper()).idle();
        // Drops everything started so far so assertRegistered's getNextStartedActivity sees only
        // what submitting starts.
        shadowOf(app).clearNextStartedActivities();
        return screen;
    }

    private static Location fix(double lat, double lon) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setTime(System.currentTimeMillis());
        return fix;
    }

    private void fillAndSubmit(Registernew screen, String name) {
        ((EditText) screen.findViewById(R.id.tl_userName)).setText(name);
        ((CheckBox) screen.findViewById(R.id.tl_terms_conditions)).setChecked(true);
        View submit = screen.findViewById(R.id.submit);
        // Fails early if the screen hid the submit control, instead of clicking an invisible view.
        assertEquals(View.VISIBLE, submit.getVisibility());
        submit.performClick();
    }

    private SharedPreferences caller() {
        return app.getSharedPreferences("CALLER", 0);
    }

    private String assertRegistered(Registernew screen, String name, String number) throws Exception {
        // Registration finishes on a background thread; a stored CALLER_ID marks that it is done,
        // so the other keys are read only after it appears.
        TestHost.waitFor(() -> caller().getString("CALLER_ID", null) != null);
        assertEquals(name, caller().getString("callername", null));
        assertEquals(number, caller().getString("callernumber", null));
        assertTrue(caller().getBoolean("ActivityFlag", false));
        // A new registration stores privacy status "0", the value Settings replaces with "1" when
        // hiding the location.
        assertEquals("0", caller().getString("privacystatus", null));
        // Each getNext call pops its queue, so the service and the activity are each read exactly
        // once here.
        assertEquals(UpdateServices.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(WizardMediaActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        return caller().getString("CALLER_ID", null);
    }

    @Test
    public void launcherSignInOpensRegistration() throws Exception {
        assertEquals(Registernew.class.getName(), signIn("1", "7301000001").getComponent().getClassName());
    }

    @Test
    public void cancelledSignInOpensNothing() throws Exception {
        assertNull(signIn(null, null));
        assertEquals("CANCEL", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registeredUserGoesToSplashscreen() throws Exception {
        caller().edit().putBoolean("ActivityFlag", true).commit();
        Activity login = launch();
        assertEquals(Splashscreen.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void registrationPostsUserAndOpensWizard() throws Exception {
        Registernew screen = registerScreen("91", "7301000002");
        EditText number = screen.findViewById(R.id.tl_number);
        assertEquals("7301000002", number.getText().toString());
        // The number comes from sign-in and is shown locked, so the user cannot register a
        // different one.
        assertFalse(number.isEnabled());

        // The simulated fix reaches the screen's location listener once the looper idles; these
        // are the coordinates the host later reports.
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix(12.9716, 77.5946));
        shadowOf(Looper.getMainLooper()).idle();

        fillAndSubmit(screen, "Asha Rao");
        String id = assertRegistered(screen, "Asha Rao", "7301000002");
        String found = TestHost.post("locationfinder.php", "mobile", "7301000002");
        assertTrue(found, found.contains("\"status\":\"1\"") && found.contains("\"caller_name\":\"Asha Rao\"")
                && found.contains("\"lattitude\":12.9716") && found.contains("\"longitude\":77.5946"));
        // Registering the same number again returns the id already on record, so equality shows
        // the app's post created the record under this number.
        assertEquals(id, TestHost.register("7301000002", "Asha Rao", "12.9716", "77.5946"));
    }

    @Test
    public void locationDeniedOnceIsAskedAgainAndTrackedOnceGranted() throws Exception {
        Intent next = signIn("1", "7301000007");
        // Marks fine location as refused before, so the screen takes its asking-again path.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        // Only create runs at first so a fix can arrive before start; the host must later report
        // 48.5, not this early 1.5.
        ActivityController<Registernew> controller = Robolectric.buildActivity(Registernew.class, next).create();
        Registernew screen = controller.get();
        screen.onLocationChanged(fix(1.5, 1.5));
        controller.start().postCreate(null).resume().visible();
        // Starting the screen must have requested fine location.
        assertTrue(Arrays.asList(shadowOf(screen).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.ACCESS_FINE_LOCATION));
        shadowOf(Looper.getMainLooper()).idle();

        // Granting in the shadow before delivering the result lets permission checks inside the
        // callback succeed.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        screen.onRequestPermissionsResult(110, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix(48.5, 2.25));
        shadowOf(Looper.getMainLooper()).idle();
        fillAndSubmit(screen, "Lea");
        assertRegistered(screen, "Lea", "7301000007");
        String found = TestHost.post("locationfinder.php", "mobile", "7301000007");
        assertTrue(found, found.contains("\"lattitude\":48.5"));
    }

    @Test
    public void emptyNameIsRefusedAndNothingPosted() throws Exception {
        Registernew screen = registerScreen("1", "7301000003");
        // A name of only spaces counts as empty: the field shows "required", no dialog opens,
        // nothing is stored and the host still has no record.
        fillAndSubmit(screen, "  ");
        assertEquals("required", ((EditText) screen.findViewById(R.id.tl_userName)).getError().toString());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(caller().getString("CALLER_ID", null));
        // A status of "0" from the host shows that no registration for this number reached it.
        assertTrue(TestHost.post("locationfinder.php", "mobile", "7301000003").contains("\"status\":\"0\""));
    }

    @Test
    public void alreadyRegisteredNumberTakesTheSamePath() throws Exception {
        String id = TestHost.register("7301000004", "Old Name", "1", "2");
        Registernew screen = registerScreen("44", "7301000004");
        fillAndSubmit(screen, "New Name");
        // Submitting a known number keeps its id while the stored name becomes the new one.
        assertEquals(id, assertRegistered(screen, "New Name", "7301000004"));
    }

    @Test
    public void failedRegistrationPostShowsAlert() throws Exception {
        Registernew screen = registerScreen("1", "7301000005");
        // Stopped after the screen is built, so only the submit request fails.
        TestHost.stop();
        try {
            fillAndSubmit(screen, "Ravi");
            // This failure is shown as a MaterialDialog, not a platform AlertDialog, so the wait
            // checks for that type.
            TestHost.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        } finally {
            TestHost.start();
        }
        MaterialDialog alert = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals("Some thing went wrong please try again later!", alert.getContentView().getText().toString());
        assertNull(caller().getString("CALLER_ID", null));
        // On failure nothing is started and the form stays open.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void termsAndPrivacyOpenTheirPages() throws Exception {
        Registernew screen = registerScreen("1", "7301000006");
        screen.findViewById(R.id.terms_text).performClick();
        // Each link opens a dialog whose WebView loads a page from the host address.
        assertEquals(TestHost.URL + "siriusterms.html", shownPage());
        screen.findViewById(R.id.privacy).performClick();
        assertEquals(TestHost.URL + "siriusprivacy.html", shownPage());
    }

    private String shownPage() {
        // The terms and privacy dialogs are platform AlertDialogs; the shadow's getView gives the
        // custom view set on them, here a WebView.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        return shadowOf((WebView) shadowOf(dialog).getView()).getLastLoadedUrl();
    }
}
