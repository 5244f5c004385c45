/*
 * Start screen that shows AdMob ads, plays a ripple and pop-in animation, checks the network and
 * GPS, asks for permissions and shows the caller's sub-locality and city. Coordinates come in two
 * ways: the static UpdateServices.latvalue/longvalue values read on resume, and "GPSUpdates" local
 * broadcasts carrying "lat" and "lan" extras. Both go to LocationUpdate, which geocodes them into
 * the two text views. The isInternetPresent and isGPSEnable flags are set in onCreate and again in
 * onRestart, and they decide which alert dialog opens and whether onResume listens for location at
 * all. HomeScreen opens from the tap text, or from the centre image once any loaded interstitial
 * is closed.
 */
package sirius.realmobilecallerlocation;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.material_design_iconic_typeface_library.MaterialDesignIconic;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import sirius.realmobilecallerlocation.parser.ConnectionDetector;
import sirius.realmobilecallerlocation.service.UpdateServices;

public class TapActivity extends Activity {

    private TextView tap_continue;
    private Typeface face;

    private InterstitialAd interstitialAd;

    /**
     * Connectivity snapshot from ConnectionDetector. It is only refreshed in onCreate and
     * onRestart, so it can be stale while the activity stays in the foreground.
     */
    private boolean isGPSEnable;
    private boolean isInternetPresent;
    private ConnectionDetector cd;
    private MaterialStyledDialog.Builder dialogHeader_internet;
    private MaterialStyledDialog.Builder dialogHeader_gps;

    private ImageView foundDevice;
    private TextView sub_loc,main_loc;
    RippleBackground rippleBackground;


    //Request permissions
    private static final int ASK_MULTIPLE_PERMISSION_REQUEST_CODE = 110;
    //Variables permissions
    private static final String[] INITIAL_PERMS={
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.READ_CALL_LOG,
            Manifest.permission.WRITE_CALL_LOG,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.SEND_SMS,
            Manifest.permission.READ_SMS,
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );

        setContentView(R.layout.activity_tap);
            // The tap text opens HomeScreen at once, with no ad. The same view is looked up again
            // below as tap_continue, which LocationUpdate shows or hides.
            TextView tap = (TextView) findViewById( R.id.tap_text );
            tap.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent homeIntent = new Intent(getApplicationContext(), HomeScreen.class);
                    startActivity( homeIntent );

                }
            } );
            /*Error interstitial can be called here*/


            interstitialAd = new InterstitialAd(this);
            // The interstitial unit ID comes from the string resource R.string.search. The ad
            // loads asynchronously, so it may not be ready when the centre image is first tapped.
            interstitialAd.setAdUnitId(getString(R.string.search));
            AdRequest adRequest2 = new AdRequest.Builder()
                    .build();
            interstitialAd.loadAd(adRequest2);
            interstitialAd.setAdListener(new AdListener(){
                @Override
                public void onAdLoaded() {

                }
                /*Home showing*/
                @Override
                public void onAdClosed() {
                    // Closing the interstitial is how the user reaches HomeScreen when the ad was
                    // shown from the centre image, so this navigation must stay here.
                    Intent homeIntent = new Intent(getApplicationContext(), HomeScreen.class);
                    startActivity( homeIntent );
                    super.onAdClosed();
                }
            });


            //Invoke Permissions
            requestInitialPermissions();

        //Banner --1
        AdView adView1=(AdView)findViewById( R.id.adView );
        AdRequest adRequest = new AdRequest.Builder().build();
        adView1.loadAd(adRequest);

        // The font is applied to the location texts only when geocoding returns an address.
        face = Typeface.createFromAsset(getAssets(),"fonts/avenir.otf");
            sub_loc = (TextView) findViewById( R.id.location );
            tap_continue = (TextView) findViewById( R.id.tap_text );
            main_loc = (TextView) findViewById( R.id.locality );
            rippleBackground=(RippleBackground) findViewById( R.id.content );
            foundDevice = (ImageView)findViewById( R.id.centerImage );

            //On click the Interstitial Ad from Admob is shown if loaded, otherwise home opens
            foundDevice.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // isLoaded is false while the ad is still loading or after it failed to load.
                    // In both cases the tap goes straight to HomeScreen, so the image never leaves
                    // the user stuck.
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    } else {
                        Intent homeIntent = new Intent(TapActivity.this, HomeScreen.class);
                        startActivity( homeIntent );
                        //redirects to home page

                    }
                }
            } );
            rippleBackground.startRippleAnimation();
            AnimatorSet animatorSet = new AnimatorSet();
            // Both axes run together for 200 ms through the keyframes 0, 1.2 and 1. The image
            // starts invisible, grows 20% past its size and then settles at normal size.
            animatorSet.setDuration( 200 );
            animatorSet.setInterpolator( new AccelerateDecelerateInterpolator() );
            ArrayList<Animator> animatorList = new ArrayList<>();

            //Scale animation on both axes: the image grows from zero, overshoots to 1.2 and settles at full size.

            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat( foundDevice,"ScaleX",0f,1.2f,1f );
            animatorList.add( scaleXAnimator );
            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat( foundDevice,"ScaleY",0f,1.2f,1f );
            animatorList.add( scaleYAnimator );

            animatorSet.playTogether( animatorList );
            animatorSet.start();

            //Mobile network connectivity and GPS connectivity is checked here

            cd = new ConnectionDetector(getApplicationContext());
            isInternetPresent = cd.isConnectingTointernet();
            isGPSEnable = cd.isGPSEnabled();

            // Only one dialog opens at a time, and the internet check wins. With both the network
            // and GPS off, only the internet dialog appears, and the GPS one can appear on a later
            // onRestart.
            if(!isInternetPresent){
                Connectionalert();
            }
            else if(!isGPSEnable){
                Connectionalertgps();

            }
            //Based on API versions New Way of assigning permissions can be ensured here
            if (isGPSEnable){
                // Runtime permission checks exist only from API 23 (M) on. Older versions grant
                // permissions at install time, so nothing is asked there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //checking whether user granted the permission or not
                    checkLocationPermission();

                }
            }

        }
    /**
     * Trace: if neither location permission is granted and no rationale is due, the whole
     * INITIAL_PERMS list is requested. If neither is granted but a rationale is due, the method
     * returns without asking. If either one is already granted, the full list is requested.
     */
    private void requestInitialPermissions() {
        //request the permissions the app needs
        int hasLocationPermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION);
        int hasCoarseLocationPermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        if (hasLocationPermission != PackageManager.PERMISSION_GRANTED &&
                hasCoarseLocationPermission != PackageManager.PERMISSION_GRANTED){
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.ACCESS_FINE_LOCATION)){
                ActivityCompat.requestPermissions(this,INITIAL_PERMS,ASK_MULTIPLE_PERMISSION_REQUEST_CODE);

            }return;
        }
        ActivityCompat.requestPermissions(this,INITIAL_PERMS,ASK_MULTIPLE_PERMISSION_REQUEST_CODE);
    }
    /**
     * Only fine location is checked, but fine and coarse are requested together under the same
     * request code as the initial list.
     */
    private void checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, ASK_MULTIPLE_PERMISSION_REQUEST_CODE);
        }
    }

    //GPS Connect Alert for opening the application
    private void Connectionalertgps() {
        showAlertDialog(TapActivity.this,"GPS Connection","Gps/Location services turned off, Are you want to enable ?",2);
    }

    //Alert shown when there is no internet connection.
    private void Connectionalert() {
        showAlertDialog(TapActivity.this,"Internet Connection","No internet connection ?",1);
    }

    //Based on connectivity two modes can be used as dialog to either stop the service or continue the service
    private void showAlertDialog(final TapActivity mainActivity, String title, String Description, final int dialogType) {
        //1. for internet
        //2. for gps
        dialogHeader_internet = new MaterialStyledDialog.Builder(mainActivity)
                .withDialogAnimation(true)
                .setTitle("Oops!")
                .setDescription(Description)
                .setHeaderColor(R.color.dialog_1)
                .setPositiveText("Enable")
                .autoDismiss(true)
                .setCancelable(false)
            //Onclick Positive listener can be used here.
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Type 1 opens general Settings and type 2 opens the location source
                        // screen. Coming back from either one runs onRestart, which checks
                        // connectivity again.
                        if(dialogType==1){
                            startActivity(new Intent(Settings.ACTION_SETTINGS));
                            dialogHeader_internet.autoDismiss(true);

                        }else if(dialogType==2){
                            startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                            dialogHeader_internet.autoDismiss(true);

                        }
                    }
                })
                .setNegativeText("No")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Choosing "No" calls finishAffinity, which closes this activity and the
                        // activities below it in the task that share its affinity. The dialog
                        // cannot be cancelled otherwise, so the user must either enable the
                        // service or leave.
                        dialogHeader_internet.autoDismiss(true);
                        finishAffinity();
                    }
                });
        // Any type other than 1 or 2 shows the dialog with no icon.
        if(dialogType==1){

            dialogHeader_internet.setIcon(new IconicsDrawable(mainActivity)
                    .icon(MaterialDesignIconic.Icon.gmi_network_wifi_off)
                    .color(Color.WHITE));
        }else if(dialogType==2){
            dialogHeader_internet.setIcon(new IconicsDrawable(mainActivity)
                    .icon(MaterialDesignIconic.Icon.gmi_gps_off)
                    .color(Color.WHITE));

        }
        dialogHeader_internet.show();
    }

    /**
     * Geocoding runs only while isInternetPresent is true, and any IOException from the lookup is
     * swallowed here. Sub-locality or locality can be null, and setting null text leaves that view
     * empty.
     */
    private void LocationUpdate(double lat,double lan) throws IOException {

        Geocoder geocoder = new Geocoder(getApplicationContext(), Locale.getDefault());
//  Note : Geocoder is used for getting the proper Address using co-ordinates we used below method

        try {
            if (isInternetPresent) {
                // maxResults is 1, so only the best address match is read.
                List<Address> addresses = geocoder.getFromLocation(lat, lan, 1);
                if (addresses != null && addresses.size() > 0) {
                    String sub = addresses.get(0).getSubLocality();
                    String city = addresses.get(0).getLocality();
                    sub_loc.setText(sub);
                    sub_loc.setTypeface(face);
                    main_loc.setText(city);
                    main_loc.setTypeface(face);

                    // tap_continue mirrors sub_loc's visibility. It is shown with the custom font
                    // when sub_loc is visible and hidden otherwise.
                    if (sub_loc.getVisibility()== View.VISIBLE){
                        tap_continue.setTypeface(face);
                        tap_continue.setVisibility(View.VISIBLE);

                    }else {
                        tap_continue.setVisibility(View.INVISIBLE);
                    }
                }
            }
        } catch (IOException e) {}
    }

    //Broadcast based on receiver
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        // A missing "lat" or "lan" extra defaults to 0.0, so an incomplete broadcast is geocoded
        // as coordinates (0, 0).
        public void onReceive(Context context, Intent inte) {
            try {
                LocationUpdate(
                        inte.getDoubleExtra("lat", 0.0),
                        inte.getDoubleExtra("lan", 0.0));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // The receiver is registered and the lookup run only when both flags are true. On a resume
        // after onRestart, these flags already hold the refreshed values, because onRestart runs
        // before onStart and onResume.
        if (isInternetPresent && isGPSEnable) {
            //Broadcast receiver Service
            LocalBroadcastManager.getInstance(this).
                    registerReceiver(broadcastReceiver, new IntentFilter("GPSUpdates"));

            //Handler ui thread of parent
            Handler handler = new Handler();
            // The Handler belongs to the main thread, so this runnable runs just after onResume
            // returns. It geocodes the last coordinates stored in UpdateServices, so the screen is
            // filled in before any new broadcast arrives. The Geocoder call blocks the UI thread
            // while it runs.
            handler.post(new Runnable(){
                public void run() {
                    try {
                        LocationUpdate(
                                UpdateServices.latvalue,
                                UpdateServices.longvalue);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onResume registers the receiver again, so each resume holds a single registration.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
    }

    @Override
    protected void onRestart() {
        // This re-checks connectivity after the activity comes back from being stopped, for
        // example after leaving the Settings screen opened by the dialog, and opens the matching
        // alert if a service is still off.
        super.onRestart();
        cd = new ConnectionDetector(getApplicationContext());
        isInternetPresent = cd.isConnectingTointernet();
        isGPSEnable = cd.isGPSEnabled();

        if(!isInternetPresent){
            Connectionalert();
        }
        else if(!isGPSEnable){
            Connectionalertgps();

        }
    }
    @Override
    public void onBackPressed() {
        // Back first starts Dialogg, and then super.onBackPressed finishes this activity.
        Intent i = new Intent(TapActivity.this,Dialogg.class);
        startActivity( i );
        super.onBackPressed();
    }
}
