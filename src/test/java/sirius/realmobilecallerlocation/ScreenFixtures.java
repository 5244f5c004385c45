package sirius.realmobilecallerlocation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.view.View;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

final class ScreenFixtures {

    static final String STORE = "https://play.google.com/store/apps/details?id=sirius.realmobilecallerlocation";

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static Intent next(Class<?> screen) {
        Intent started = next();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return started;
    }

    static Intent nextShared() {
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        return share;
    }

    static void layout(View v, int height) {
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, height);
    }

    static String address(double lat, double lon) {
        return "1 Test Road, Town at " + lat + " " + lon;
    }

    /** The device's geocoder data: one two-line address in "Area LAT", "Town LON" for any point. */
    @Implements(Geocoder.class)
    public static class FixedGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double lat, double lon, int max) {
            Address a = new Address(Locale.US);
            a.setAddressLine(0, "1 Test Road");
            a.setAddressLine(1, "Town at " + lat + " " + lon);
            a.setSubLocality("Area " + lat);
            a.setLocality("Town " + lon);
            return Collections.singletonList(a);
        }
    }
}
