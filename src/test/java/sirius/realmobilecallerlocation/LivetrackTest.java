package sirius.realmobilecallerlocation;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScreenFixtures.FixedGeocoder.class)
public class LivetrackTest {

    @Test
    public void showsTrackedUser() throws Exception {
        TestHost.start();
        TestHost.register("5550150001", "Di Track", "40.5", "-3.75");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Livetrack.class).putExtra("Number", "5550150001");
        final Livetrack a = Robolectric.buildActivity(Livetrack.class, i).setup().get();
        TestHost.waitFor(() -> ScreenFixtures.text(a, R.id.livetrack_time).length() > 0);
        assertEquals("5550150001", ScreenFixtures.text(a, R.id.livetrack_number));
        assertEquals("Di Track", ScreenFixtures.text(a, R.id.livetrack_name));
        assertEquals("TestNet", ScreenFixtures.text(a, R.id.livetrack_network));
        assertEquals(ScreenFixtures.address(40.5, -3.75), ScreenFixtures.text(a, R.id.livetrack_address));
        assertEquals("Last Seen: 10:05 AM", ScreenFixtures.text(a, R.id.livetrack_time));
    }
}
