/*
 * Holds a single lazily created NativeAd whose load starts in the constructor, with
 * Oneservice.getInstance() passed as the context.
 */
package sirius.realmobilecallerlocation;

import com.facebook.ads.NativeAd;

/**
 * Requests one native ad for the whole app, the first time it is asked for, and hands it out once
 * it has loaded.
 */
public class NativeAdLoader {

    private static final String NATIVE_PLACEMENT_ID = "YOUR_FB_NATIVE_PLACEMENT_ID";
    private static NativeAdLoader instance;
    private final NativeAd nativeAd;

    private NativeAdLoader() {
        nativeAd = new NativeAd(Oneservice.getInstance(), NATIVE_PLACEMENT_ID);
        nativeAd.loadAd();
    }

    /**
     * Synchronized so that two first callers cannot each create an instance and send two load
     * requests.
     */
    public static synchronized NativeAdLoader getInstance() {
        if (instance == null) {
            instance = new NativeAdLoader();
        }
        return instance;
    }

    /**
     * The loaded ad, or null while none has loaded.
     */
    public NativeAd getNativeAd() {
        // A failed or still pending request gives null, and the ad is never requested again, so
        // callers must accept null for the app's whole life.
        return nativeAd.isAdLoaded() ? nativeAd : null;
    }
}
