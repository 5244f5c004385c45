package sirius.realmobilecallerlocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.provider.CallLog;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    public static class CallLogProvider extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("create table calls (_id integer primary key, number text, date integer,"
                    + " type integer, name text, duration integer)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return db.query("calls", projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return Uri.withAppendedPath(uri, String.valueOf(db.insert("calls", null, values)));
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private static final long T0 = 1700000000000L;

    private static String number(int i) {
        return "+1555010" + (1000 + i);
    }

    @Test
    public void recentCallsNewestTwentyOpenDetails() throws Exception {
        Robolectric.setupContentProvider(CallLogProvider.class, "call_log");
        for (int i = 0; i < 25; i++) {
            ContentValues v = new ContentValues();
            v.put(CallLog.Calls.NUMBER, number(i));
            v.put(CallLog.Calls.DATE, T0 + i * 5400000L);
            v.put(CallLog.Calls.TYPE, i % 3 + 1);
            v.put(CallLog.Calls.CACHED_NAME, i % 2 == 1 ? "Caller " + i : null);
            v.put(CallLog.Calls.DURATION, 30);
            app.getContentResolver().insert(CallLog.Calls.CONTENT_URI, v);
        }
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALL_LOG, Manifest.permission.CALL_PHONE);
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        final ListView list = (ListView) home.findViewById(R.id.calllogs_list);
        TestHost.waitFor(() -> list.getAdapter().getCount() > 0);
        assertEquals(20, list.getAdapter().getCount());
        ScreenFixtures.layout(list, 20000);
        assertEquals(20, list.getChildCount());
        int[] icons = {R.mipmap.ic_incoming_call, R.mipmap.ic_outgoing_call, R.mipmap.ic_missed_call};
        for (int row = 0; row < 20; row++) {
            int i = 24 - row;
            View v = list.getChildAt(row);
            Date date = new Date(T0 + i * 5400000L);
            assertEquals(i % 2 == 1 ? "Caller " + i : number(i), ScreenFixtures.text(v, R.id.caller_name));
            assertEquals(new SimpleDateFormat("dd MMM yyyy").format(date), ScreenFixtures.text(v, R.id.caller_date));
            assertEquals(new SimpleDateFormat("h:mm a").format(date), ScreenFixtures.text(v, R.id.call_duration));
            ImageView type = (ImageView) v.findViewById(R.id.call_type);
            assertEquals(icons[i % 3], shadowOf(type.getDrawable()).getCreatedFromResId());
        }
        list.performItemClick(list.getChildAt(1), 1, list.getAdapter().getItemId(1));
        assertEquals(number(23), ScreenFixtures.next(NumberDetails.class).getStringExtra("number"));
        list.getChildAt(0).findViewById(R.id.call).performClick();
        assertEquals(number(24), ScreenFixtures.next(NumberDetails.class).getStringExtra("number"));
    }

    @Test
    public void drawerAndSearchOpenTheirScreens() {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.drawer_layout);
        ListView menu = (ListView) home.findViewById(R.id.left_drawer);
        String[] titles = {"Home", "Help", "Report", "Settings", "Feedback", "Refer"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ScreenFixtures.text(menu.getChildAt(i), R.id.drawer_title));
        }
        drawer.openDrawer(GravityCompat.START, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(drawer.isDrawerVisible(GravityCompat.START));
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        home.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
        assertFalse(drawer.isDrawerVisible(GravityCompat.START));
        assertNull(ScreenFixtures.next());

        menu.performItemClick(menu.getChildAt(1), 1, 1);
        ScreenFixtures.next(WizardMediaActivity.class);
        menu.performItemClick(menu.getChildAt(2), 2, 2);
        Intent report = ScreenFixtures.next();
        assertEquals(Intent.ACTION_SENDTO, report.getAction());
        assertEquals("mailto:", report.getDataString());
        assertEquals("Report", report.getStringExtra(Intent.EXTRA_SUBJECT));
        menu.performItemClick(menu.getChildAt(3), 3, 3);
        ScreenFixtures.next(Settings.class);
        menu.performItemClick(menu.getChildAt(4), 4, 4);
        Intent store = ScreenFixtures.next();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=sirius.realmobilecallerlocation", store.getDataString());
        menu.performItemClick(menu.getChildAt(5), 5, 5);
        assertEquals("Real Caller Location Tracker - Want to know who's Calling And Where he is Calling along with address "
                + ScreenFixtures.STORE, ScreenFixtures.nextShared().getStringExtra(Intent.EXTRA_TEXT));

        assertTrue(shadowOf(home).clickMenuItem(R.id.action_search));
        ScreenFixtures.next(SearchNumber.class);
    }
}
