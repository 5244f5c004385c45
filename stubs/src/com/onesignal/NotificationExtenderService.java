/* Stand-in for OneSignal push (not available here): shows notifications sent to it by intent. */
package com.onesignal;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Started with the "title" and "body" extras. The subclass sees the notification first; when it
 * returns false the notification is displayed.
 */
public abstract class NotificationExtenderService extends Service {
    private static final String CHANNEL_ID = "onesignal";
    private static final AtomicInteger sNextNotificationId = new AtomicInteger(1);

    /**
     * @return true if the notification was handled here and must not be displayed
     */
    protected abstract boolean onNotificationProcessing(
            OSNotificationReceivedResult receivedResult);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // IDs count up from 1 per process, so after a restart they repeat and notify() replaces
        // any still-shown notification with the same ID; OneSignal's notificationID comes from its
        // server.
        int notificationId = sNextNotificationId.getAndIncrement();

        OSNotificationPayload payload = new OSNotificationPayload();
        payload.notificationID = String.valueOf(notificationId);
        if (intent != null) {
            payload.title = intent.getStringExtra("title");
            payload.body = intent.getStringExtra("body");
        }
        OSNotificationReceivedResult receivedResult = new OSNotificationReceivedResult();
        receivedResult.payload = payload;

        // Runs on the main thread here, as onStartCommand does; OneSignal calls it from a
        // background worker.
        if (!onNotificationProcessing(receivedResult)) {
            display(notificationId, payload);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void display(int notificationId, OSNotificationPayload payload) {
        NotificationManager manager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        builder.setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(payload.title)
                .setContentText(payload.body)
                .setAutoCancel(true);
        manager.notify(notificationId, builder.build());
    }
}
