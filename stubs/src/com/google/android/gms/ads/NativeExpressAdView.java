/* Stand-in for Google AdMob (not available here): an empty native ad view; ads never fill. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class NativeExpressAdView extends View {
    private final VideoController mVideoController = new VideoController();
    private AdListener mListener;
    private VideoOptions mVideoOptions;

    public NativeExpressAdView(Context context) {
        super(context);
    }

    public NativeExpressAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        mListener = listener;
    }

    public void setVideoOptions(VideoOptions videoOptions) {
        mVideoOptions = videoOptions;
    }

    public VideoController getVideoController() {
        return mVideoController;
    }

    /**
     * Ad size and ad unit ID are never checked here; AdMob throws IllegalStateException from
     * loadAd when either is unset.
     */
    public void loadAd(AdRequest request) {
        NoFill.postTo(new NoFill.ListenerSource() {
            @Override
            public AdListener currentListener() {
                return mListener;
            }
        });
    }
}
