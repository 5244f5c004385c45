/*
 * Receives OneSignal's callback when a notification is opened and starts LoginwithFB from the
 * Context given at construction, without reading the notification's contents.
 */
package sirius.realmobilecallerlocation.notification;

import android.content.Context;
import android.content.Intent;

import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import sirius.realmobilecallerlocation.LoginwithFB;

/**
 * Opening a push notification opens the app at its entry screen.
 */
public class NotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {

    private final Context context;

    public NotificationOpenedHandler(Context context) {
        this.context = context;
    }

    @Override
    public void notificationOpened(OSNotificationOpenResult result) {
        Intent intent = new Intent(context, LoginwithFB.class);
        // Started from the application context, so the activity needs a task of its own.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }
}
