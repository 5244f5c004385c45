/*
 * Fullscreen splash that starts UpdateServices, loads an AdMob interstitial and, after a fixed
 * delay, moves on to TapActivity. Three places can move on: the listener's close and failure
 * callbacks and the delayed runnable, and each finishes the activity. The isFinishing checks in
 * the failure callback and the runnable stop a second path from starting TapActivity again once
 * one has run. A close only follows a show, which happens only in the runnable.
 */
package sirius.realmobilecallerlocation;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import sirius.realmobilecallerlocation.Utils.Constants;
import sirius.realmobilecallerlocation.service.UpdateServices;

public class Splashscreen extends AppCompatActivity {

    protected boolean _active = true;
    protected int _splashTime = 3000;
    /**
     * Delay in milliseconds before the runnable checks the ad; 3000 gives it three seconds.
     */
    private static int SPLASH_TIME_OUT = 3000;

    private SharedPreferences mSharedPreference;
    private SharedPreferences.Editor editor;

    private InterstitialAd mInterstitialAd;



    private Typeface face;
    private TextView _load;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both calls come before setContentView, which requestWindowFeature needs, and hide the
        // title bar and status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);


        setContentView(R.layout.activity_main_dublicate);

// Prepare an Interstitial Ad
        mInterstitialAd = new InterstitialAd(this);
// set the ad unit ID
        mInterstitialAd.setAdUnitId(Constants.ADS_ADMOB_FULLSCREEN_ID);
        // A plain request with no targeting; the ad loads while the splash is on screen.
        AdRequest adRequest1 = new AdRequest.Builder()
                .build();
        mInterstitialAd.loadAd(adRequest1);
// Set an AdListener
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // When an ad was shown, this is what opens TapActivity, since the runnable then
                // finishes without starting it.
                Intent intent=new Intent(Splashscreen.this,TapActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // the splash delay may already have moved on
                if (isFinishing())
                    return;
                Intent intent=new Intent(Splashscreen.this,TapActivity.class);
                startActivity(intent);
                finish();
            }

        });
        try {
            face = Typeface.createFromAsset(getAssets(),
                    "fonts/avenir.otf");
        } catch (Exception e) {
            // the default typeface is used when the font can't be loaded
        }

        _load=(TextView)findViewById(R.id.load);
        // face is null when the font failed to load.
        _load.setTypeface(face);
        // Starts UpdateServices each time this screen is created, whatever the ad outcome.
        Intent intent1=new Intent(Splashscreen.this,UpdateServices.class);
        startService(intent1);

        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);






        mSharedPreference = getSharedPreferences("CALLER", MODE_PRIVATE);
        editor = mSharedPreference.edit();

        // show the ad or move on once the splash delay is over

                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        // the ad listener may already have moved on
                        if (isFinishing())
                            return;

                        // isLoaded is false both while the load is still under way and after a
                        // failure, and in either case TapActivity starts now. If the load fails
                        // later, onAdFailedToLoad sees isFinishing and returns.
                        if (mInterstitialAd.isLoaded())
                            mInterstitialAd.show();

                        else {
                            Intent i = new Intent(Splashscreen.this, TapActivity.class);
                            startActivity(i);

                        }
                        // close this activity
                        finish();
                    }
                }, SPLASH_TIME_OUT);

    }

}
