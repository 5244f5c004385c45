/* Stand-in for OneSignal push (not available here): the content of a notification. */
package com.onesignal;

public class OSNotificationPayload {
    public String notificationID;
    public String title;
    public String body;
}
