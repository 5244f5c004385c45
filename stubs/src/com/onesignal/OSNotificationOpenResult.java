/* Stand-in for OneSignal push (not available here): a tapped notification. */
package com.onesignal;

public class OSNotificationOpenResult {
    public OSNotification notification;
}
