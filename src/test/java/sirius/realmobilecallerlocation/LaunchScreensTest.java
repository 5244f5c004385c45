package sirius.realmobilecallerlocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import sirius.realmobilecallerlocation.service.UpdateServices;

@RunWith(RobolectricTestRunner.class)
public class LaunchScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private String next() {
        Intent next = shadowOf(app).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void wizardButtonMarksIntroSeenAndOpensTapScreen() {
        Activity wizard = Robolectric.buildActivity(WizardMediaActivity.class,
                new Intent(app, WizardMediaActivity.class)).setup().get();
        assertFalse(app.getSharedPreferences("ActivityPREF", 0).getBoolean("activity_executed", false));
        wizard.findViewById(R.id.wizard_button).performClick();
        assertTrue(app.getSharedPreferences("ActivityPREF", 0).getBoolean("activity_executed", false));
        assertEquals(TapActivity.class.getName(), next());
        assertTrue(wizard.isFinishing());
    }

    @Test
    public void splashscreenStartsLocationServiceAndMovesOnWithoutAd() {
        Activity splash = Robolectric.buildActivity(Splashscreen.class,
                new Intent(app, Splashscreen.class)).setup().get();
        assertEquals(UpdateServices.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(TapActivity.class.getName(), next());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashOpensHomeAfterThreeSeconds() {
        Activity splash = Robolectric.buildActivity(Splash.class, new Intent(app, Splash.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(next());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(HomeScreen.class.getName(), next());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashOpensHomeWhenItsAdIsDismissed() {
        Splash splash = Robolectric.buildActivity(Splash.class, new Intent(app, Splash.class)).setup().get();
        splash.onInterstitialDismissed(null);
        assertEquals(HomeScreen.class.getName(), next());
    }
}
