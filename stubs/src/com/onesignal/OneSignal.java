/* Stand-in for OneSignal push (not available here): keeps the settings; no push service. */
package com.onesignal;

import android.content.Context;

/**
 * Nothing registers for push. init() keeps the opened-handler where the host can reach it.
 */
public final class OneSignal {

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    private static NotificationOpenedHandler sNotificationOpenedHandler;
    private static int sInFocusDisplaying;

    private OneSignal() {
    }

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    /**
     * Stored only and never read here; OneSignal uses it to choose how notifications show while
     * the app is in focus.
     */
    public static void setInFocusDisplaying(int displayOption) {
        sInFocusDisplaying = displayOption;
    }

    /**
     * The handler given to the last init(), or null.
     */
    public static NotificationOpenedHandler getNotificationOpenedHandler() {
        return sNotificationOpenedHandler;
    }

    public static class Builder {
        private final Context mContext;
        private NotificationOpenedHandler mNotificationOpenedHandler;
        private boolean mAutoPromptLocation;

        private Builder(Context context) {
            mContext = context;
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            mNotificationOpenedHandler = handler;
            return this;
        }

        /**
         * Kept but never acted on; OneSignal asks for location permission when this is true.
         */
        public Builder autoPromptLocation(boolean enable) {
            mAutoPromptLocation = enable;
            return this;
        }

        public void init() {
            sNotificationOpenedHandler = mNotificationOpenedHandler;
        }
    }
}
