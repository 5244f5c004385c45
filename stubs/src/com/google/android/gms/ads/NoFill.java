/* Stand-in for Google AdMob (not available here): reports "no fill" later on the main looper. */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Shared by the ad units: reports ERROR_CODE_NO_FILL to whatever listener the unit holds when the
 * main looper gets to it, so a listener set right after loadAd() still hears about it.
 */
final class NoFill {
    interface ListenerSource {
        AdListener currentListener();
    }

    private NoFill() {
    }

    static void postTo(final ListenerSource source) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdListener listener = source.currentListener();
                if (listener != null) {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }
}
