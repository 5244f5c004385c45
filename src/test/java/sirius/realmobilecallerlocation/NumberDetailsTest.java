package sirius.realmobilecallerlocation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.ContactsContract;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import sirius.realmobilecallerlocation.Constants.Tlstatics;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScreenFixtures.FixedGeocoder.class)
public class NumberDetailsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void host() throws Exception {
        TestHost.start();
    }

    private ActivityController<NumberDetails> controller;

    private NumberDetails open(String number) {
        controller = Robolectric.buildActivity(NumberDetails.class,
                new Intent(app, NumberDetails.class).putExtra("number", number));
        return controller.setup().get();
    }

    @Test
    public void registeredNumberShowsOwnerAndActions() throws Exception {
        TestHost.register("5550120001", "Ann Details", "12.5", "77.25");
        final NumberDetails a = open("5550120001");
        TestHost.waitFor(() -> ScreenFixtures.text(a, R.id.NameDetails_CallerName).equals("Ann Details"));
        assertEquals("5550120001", ScreenFixtures.text(a, R.id.numberdetail_number));
        assertEquals("TestNet", ScreenFixtures.text(a, R.id.numberdetail_network));
        assertEquals("Last Seen: 10:05 AM", ScreenFixtures.text(a, R.id.numberdetail_history));
        assertEquals(ScreenFixtures.address(12.5, 77.25), ScreenFixtures.text(a, R.id.caller_detail_location));

        a.findViewById(R.id.NameDetails_add).performClick();
        Intent add = ScreenFixtures.next();
        assertEquals(ContactsContract.Intents.Insert.ACTION, add.getAction());
        assertEquals("5550120001", add.getStringExtra(ContactsContract.Intents.Insert.PHONE));
        assertEquals("Ann Details", add.getStringExtra(ContactsContract.Intents.Insert.NAME));

        a.findViewById(R.id.NameDetails_Call).performClick();
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE},
                shadowOf(a).getLastRequestedPermission().requestedPermissions);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", ScreenFixtures.next().getAction());
        controller.pause();
        assertFalse("the permission prompt closed the screen", a.isFinishing());
        controller.resume();
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        a.findViewById(R.id.NameDetails_Call).performClick();
        Intent call = ScreenFixtures.next();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5550120001", call.getDataString());

        a.findViewById(R.id.NameDetails_sms).performClick();
        Intent sms = ScreenFixtures.next();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        assertEquals("5550120001", sms.getStringExtra("address"));
    }

    @Test
    public void userWithoutLocationGetsInviteText() throws Exception {
        TestHost.register("5550120002", "Bo Nowhere", "0", "0");
        final NumberDetails a = open("5550120002");
        TestHost.waitFor(() -> ScreenFixtures.text(a, R.id.NameDetails_CallerName).equals("Bo Nowhere"));
        assertEquals("No user registered with this number,please invite them to install!",
                ScreenFixtures.text(a, R.id.caller_detail_location));

        a.asyncResponse("{\"details\":[{\"status\":\"1\",\"caller_name\":\"Bo\",\"Network\":\"N\"}]}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Bo", ScreenFixtures.text(a, R.id.NameDetails_CallerName));
        assertEquals("No user registered with this number,please invite them to install!",
                ScreenFixtures.text(a, R.id.caller_detail_location));
    }

    @Test
    public void unknownNumberShowsUnknown() throws Exception {
        final NumberDetails a = open("5550120003");
        TestHost.waitFor(() -> ScreenFixtures.text(a, R.id.numberdetail_network).length() > 0);
        assertEquals("Unknown", ScreenFixtures.text(a, R.id.NameDetails_CallerName));
        assertEquals("Unknown", ScreenFixtures.text(a, R.id.numberdetail_network));
    }

    @Test
    public void deadServerOffersRetryToHome() throws Exception {
        TestHost.stop();
        try {
            open("5550120004");
            TestHost.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
            MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals("Check connections & Please try again", dialog.getContentView().getText().toString());
            dialog.getActionButton(DialogAction.POSITIVE).performClick();
            ScreenFixtures.next(HomeScreen.class);

            controller.pause();
            Tlstatics.status = -1;
            controller.get().asyncResponse(null);
            assertSame("a reply after leaving shows a dialog", dialog, ShadowDialog.getLatestDialog());
        } finally {
            TestHost.start();
        }
    }
}
