/*
 * Shows the splash layout for three seconds while a Facebook interstitial loads, then either shows
 * the ad or opens HomeScreen, and finishes. The delayed runnable in onCreate and
 * onInterstitialDismissed split the hand-off: the runnable starts HomeScreen only when no ad is
 * loaded, and the dismissal callback starts it after a shown ad.
 */
package sirius.realmobilecallerlocation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class Splash extends Activity implements InterstitialAdListener {

    /**
     * Delay in milliseconds before the runnable decides; 3000 gives the ad three seconds to load.
     */
    private static int SPLASH_TIME_OUT = 3000;
    private InterstitialAd interstitialAd_fb;
    public static final String innerstialIDFB = "YOUR_FACEBOOK_PLACEMENT_ID";

    private void loadInterstitialAdFB() {
        interstitialAd_fb = new InterstitialAd(this, innerstialIDFB);
        interstitialAd_fb.setAdListener(this);
        interstitialAd_fb.loadAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_dublicate);

        // Loading starts before the delay is posted, so the ad loads during the splash time.
        loadInterstitialAdFB();


        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                // The not-loaded branch starts HomeScreen at once; a shown ad starts it when it is
                // dismissed. In both branches this activity then finishes.
                if (interstitialAd_fb.isAdLoaded())
                    interstitialAd_fb.show();

                else {
                    Intent i = new Intent(Splash.this, HomeScreen.class);
                    startActivity(i);

                }
                finish();
            }
        }, SPLASH_TIME_OUT);

    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Called after the user closes a shown interstitial; when an ad was shown, this is the
        // path that opens HomeScreen.
        Intent i = new Intent(Splash.this, HomeScreen.class);
        startActivity(i);
    }

    /**
     * Load errors are not handled here; the ad is then not loaded and the delayed runnable opens
     * HomeScreen.
     */
    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
