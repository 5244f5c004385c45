/* Stand-in for OneSignal push (not available here): a notification as shown. */
package com.onesignal;

public class OSNotification {
    public OSNotificationPayload payload;
}
