/* Stand-in for Facebook Audience Network (not available here): ads never fill. */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

/**
 * Native ad that never loads, so every asset getter returns null. loadAd() reports "no fill"
 * later on the main looper, to the listener set at that time.
 */
public class NativeAd implements Ad {

    /**
     * An ad image (icon or cover).
     */
    public static class Image {
    }

    private final Context mContext;
    private final String mPlacementId;
    private AdListener mListener;

    public NativeAd(Context context, String placementId) {
        mContext = context;
        mPlacementId = placementId;
    }

    public void setAdListener(AdListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdListener listener = mListener;
                if (listener != null) {
                    listener.onError(NativeAd.this, AdError.NO_FILL);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return false;
    }

    public String getAdTitle() {
        return null;
    }

    public String getAdBody() {
        return null;
    }

    public String getAdSocialContext() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    public Image getAdIcon() {
        return null;
    }

    /**
     * Images can't be downloaded here; the view is left as it is.
     */
    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
    }

    /**
     * No ad content exists, so there is nothing to register.
     */
    public void registerViewForInteraction(View view, List<View> clickableViews) {
    }

    /**
     * Drops the listener, so a pending "no fill" is not reported.
     */
    public void destroy() {
        mListener = null;
    }
}
