/* Stand-in for the Facebook SDK core (not available here): only keeps the application context. */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static volatile Context sApplicationContext;

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
        if (context != null) {
            sApplicationContext = context.getApplicationContext() != null
                    ? context.getApplicationContext() : context;
        }
    }

    /**
     * The context given to sdkInitialize, or null if it has not been called in this process.
     */
    public static Context getApplicationContext() {
        return sApplicationContext;
    }
}
