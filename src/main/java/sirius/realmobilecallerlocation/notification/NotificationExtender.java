/*
 * Hooks into OneSignal's notification handling and decides, for each received push, whether the
 * default display is suppressed, using the mShowNotification flag.
 */
package sirius.realmobilecallerlocation.notification;

import com.onesignal.NotificationExtenderService;
import com.onesignal.OSNotificationReceivedResult;

public class NotificationExtender extends NotificationExtenderService {
    boolean mShowNotification;

    @Override
    protected boolean onNotificationProcessing(OSNotificationReceivedResult receivedResult) {

        // Returning true tells OneSignal this service handled the push and stops its default
        // notification. The flag starts as false.
        return mShowNotification;
    }
}
