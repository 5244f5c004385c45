/* Stand-in for Google AdMob (not available here): an empty banner; ads never fill. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private AdListener mListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        mListener = listener;
    }

    /**
     * The request and the ad size and unit ID go unchecked here; AdMob throws
     * IllegalStateException when size or unit ID is unset.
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
