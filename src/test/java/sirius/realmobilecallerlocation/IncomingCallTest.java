package sirius.realmobilecallerlocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import sirius.realmobilecallerlocation.parser.PopUpScreen;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScreenFixtures.FixedGeocoder.class)
public class IncomingCallTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void host() throws Exception {
        TestHost.start();
    }

    private void phoneState(String state, String number) {
        app.sendBroadcast(new Intent("android.intent.action.PHONE_STATE")
                .putExtra(TelephonyManager.EXTRA_STATE, state)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void wizardDone() {
        app.getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE).edit().putBoolean("activity_executed", true).commit();
    }

    private PopUpScreen popUpFor(String number) throws Exception {
        phoneState("IDLE", number);
        Intent started = ScreenFixtures.next(PopUpScreen.class);
        assertEquals(number, started.getStringExtra("callernumber"));
        final PopUpScreen p = Robolectric.buildActivity(PopUpScreen.class, started).setup().get();
        TestHost.waitFor(() -> p.findViewById(R.id.location_description) != null);
        return p;
    }

    @Test
    public void popUpOnlyAfterWizardAndWhenCallEnds() throws Exception {
        phoneState("IDLE", "5550140001");
        assertNull(ScreenFixtures.next());
        wizardDone();
        phoneState("RINGING", "5550140001");
        phoneState("OFFHOOK", "5550140001");
        assertNull(ScreenFixtures.next());
        popUpFor("5550140001");
    }

    @Test
    public void popUpShowsCallerAndActions() throws Exception {
        TestHost.register("5550140002", "Eve Caller", "12.5", "77.25");
        wizardDone();
        PopUpScreen p = popUpFor("5550140002");
        assertEquals("5550140002", ScreenFixtures.text(p, R.id.number_main));
        assertEquals("Eve Caller", ScreenFixtures.text(p, R.id.location_name));
        assertEquals("TestNet", ScreenFixtures.text(p, R.id.number_network));
        assertEquals(ScreenFixtures.address(12.5, 77.25) + "\nLast seen: 10:05 AM",
                ScreenFixtures.text(p, R.id.location_description));

        p.findViewById(R.id.img_dd).performClick();
        Intent maps = ScreenFixtures.next();
        assertEquals(Intent.ACTION_VIEW, maps.getAction());
        assertTrue(maps.getDataString().startsWith("http://maps.google.com/maps?f=d&hl=en&saddr=12.5,77.25&daddr="));
        p.findViewById(R.id.img_share_loc).performClick();
        assertEquals("5550140002", ScreenFixtures.next(Livetrack.class).getStringExtra("Number"));
        p.findViewById(R.id.invite).performClick();
        assertTrue(ScreenFixtures.nextShared().getStringExtra(Intent.EXTRA_TEXT).endsWith(" " + ScreenFixtures.STORE));
        p.findViewById(R.id.search).performClick();
        ScreenFixtures.next(SearchNumber.class);
        p.findViewById(R.id.hide_popup_button).performClick();
        assertTrue(p.isFinishing());
    }

    @Test
    public void unregisteredCallerIsNotRegistered() throws Exception {
        wizardDone();
        PopUpScreen p = popUpFor("5550140003");
        assertTrue(ScreenFixtures.text(p, R.id.location_description).contains("User not registered with this app"));
    }

    /** The pop-up for a call whose look-up the service answers with this reply. */
    private PopUpScreen popUpAnswered(String reply) throws Exception {
        TestHost.stop();
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", new URL(TestHost.URL).getPort()), 0);
        s.createContext("/", ex -> {
            byte[] b = reply.getBytes("UTF-8");
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        s.start();
        try {
            wizardDone();
            return popUpFor("5550140004");
        } finally {
            s.stop(0);
            TestHost.start();
        }
    }

    @Test
    public void noEntryIsNotRegistered() throws Exception {
        PopUpScreen p = popUpAnswered("{\"details\":[]}");
        assertTrue(ScreenFixtures.text(p, R.id.location_description).contains("User not registered with this app"));
    }
}
