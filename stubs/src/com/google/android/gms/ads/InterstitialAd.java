/* Stand-in for Google AdMob (not available here): ads never fill. */
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Full-screen ad that never loads. loadAd() reports "no fill" later on the main looper.
 */
public class InterstitialAd {
    private final Context mContext;
    private String mAdUnitId;
    private AdListener mListener;

    public InterstitialAd(Context context) {
        mContext = context;
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        mListener = listener;
    }

    /**
     * No ad unit ID is required in this stub; AdMob throws IllegalStateException from loadAd when
     * none was set.
     */
    public void loadAd(AdRequest request) {
        NoFill.postTo(new NoFill.ListenerSource() {
            @Override
            public AdListener currentListener() {
                return mListener;
            }
        });
    }

    public boolean isLoaded() {
        return false;
    }

    /**
     * Nothing is ever loaded, so nothing is shown.
     */
    public void show() {
    }
}
