package sirius.realmobilecallerlocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sirius.realmobilecallerlocation.notification.NotificationExtender;
import sirius.realmobilecallerlocation.notification.NotificationOpenedHandler;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void openedNotificationOpensApp() {
        assertTrue(app instanceof Oneservice);
        OneSignal.NotificationOpenedHandler handler = OneSignal.getNotificationOpenedHandler();
        assertTrue(handler instanceof NotificationOpenedHandler);
        handler.notificationOpened(new OSNotificationOpenResult());
        Intent opened = ScreenFixtures.next(LoginwithFB.class);
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void receivedNotificationIsDisplayed() {
        Intent push = new Intent(app, NotificationExtender.class).putExtra("title", "Hello").putExtra("body", "Someone looked you up");
        Robolectric.buildService(NotificationExtender.class, push).create().startCommand(0, 1);
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Hello", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Someone looked you up", shown.get(0).extras.getString(Notification.EXTRA_TEXT));
    }
}
