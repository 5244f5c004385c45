/* Stand-in for OneSignal push (not available here): a notification just received. */
package com.onesignal;

public class OSNotificationReceivedResult {
    public OSNotificationPayload payload;
}
