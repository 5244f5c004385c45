/*
 * Shows a settings screen whose single switch sets the user's privacy flag on a remote server,
 * with ads placed around it. onCreate fills a native ad, reads the stored user id and privacy flag
 * from the "CALLER" preferences, warns when offline and then wires the views. Flipping the switch
 * puts the request parameters in a field and starts a background POST. The result handler stores
 * the flag the server returns and shows an alert. The italert field holds whichever alert was
 * shown last, so pause and destroy can close it, and a failed Facebook interstitial load falls
 * back to an AdMob native express view.
 */
package sirius.realmobilecallerlocation;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sirius.realmobilecallerlocation.Constants.ConstantApis;
import sirius.realmobilecallerlocation.Constants.Tlstatics;
import sirius.realmobilecallerlocation.parser.ConnectionDetector;
import sirius.realmobilecallerlocation.parser.JSONParser;

/**
 * Acts as its own Facebook interstitial listener, so the load, error and dismissal callbacks for
 * interstitialAd_fb arrive in the override methods below.
 */
public class Settings extends AppCompatActivity implements InterstitialAdListener {
    private FragmentActivity mContext;
    private static final boolean DEVELOPER_MODE = false;
    private TextView backButton;
    private View rootView;
    private ConnectionDetector cd;
    private AlertDialog italert;
    /**
     * Filled by CheckPrivacy just before the task starts and read on the worker thread by
     * doInBackground; each toggle replaces it.
     */
    private ArrayList<NameValuePair> sendparams;
    private String user_id, user_status;
    /**
     * Raw response body, written on the background thread and parsed in onPostExecute; if the
     * request throws, it keeps whatever value an earlier request left.
     */
    private String json;
    private String textAlert;
    private SwitchCompat myPrivacySwitch;
    private String user_privacy = "0";
    /**
     * Serves as the preferences key for the stored flag and as the JSON field name read from each
     * server details entry, so the two have to stay equal.
     */
    private static final String PRIVACY_STATUS = "privacystatus";
    private JSONArray detailsarray;
    private ProgressDialog pg;
    private SharedPreferences mSharedPreference;
    private SharedPreferences.Editor editor;

    // facebook interstitial ad
    private InterstitialAd interstitialAd_fb;
    public static final String innerstialIDFB = "";

    // native ads objects
    private RelativeLayout nativeAdContainer;
    private NativeAd nativeAd;

    // google ads
    private LinearLayout adView;
    private AdView adView1;

    private NativeExpressAdView mAdView;
    private VideoController mVideoController;

    /**
     * Creates and starts loading a Facebook interstitial with this activity as listener: a
     * successful load shows it at once through onAdLoaded, and a failure switches to the AdMob
     * view in onError.
     */
    private void loadInterstitialAdFB() {
        interstitialAd_fb = new InterstitialAd(this, innerstialIDFB);
        interstitialAd_fb.setAdListener(this);
        interstitialAd_fb.loadAd();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        showNativeAd();
        // Same preferences file the splash screen opens; CALLER_ID and privacystatus come back
        // null until something has stored them.
        mSharedPreference = getSharedPreferences("CALLER", MODE_PRIVATE);
        editor = mSharedPreference.edit();
        user_id=(mSharedPreference.getString("CALLER_ID",null));
        user_status = (mSharedPreference.getString(PRIVACY_STATUS,null));
        // Kept in a field because onRestart checks connectivity again with it.
        cd = new ConnectionDetector(Settings.this);
        Boolean isInternetPresent = cd.isConnectingTointernet();
        if (!isInternetPresent) {
            // Only warns; initView still runs afterwards, so the switch is wired even without a
            // connection.
            showAlertDialog(Settings.this, "Internet Connection", " No internet connection ?");
        }
        mContext = Settings.this;
        initView();

    }

    /**
     * Builds a two-button dialog: Yes opens the system settings screen and leaves this activity
     * running, and No closes the dialog and finishes the given activity. The dialog is kept in
     * italert so onPause can dismiss it.
     */
    private void showAlertDialog(final FragmentActivity activity, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title).setMessage(message).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent dialogIntent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                startActivity(dialogIntent);
            }
        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                activity.finish();
            }
        });
        italert = builder.create();
        if (!italert.isShowing()) {
            italert.show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes any dialog still showing so it does not outlive the paused screen; onRestart
        // shows a new one if the device is still offline.
        if (italert != null && italert.isShowing()) {
            italert.dismiss();
        }
    }

    private void initView() {
        backButton = (TextView) findViewById(R.id.fragment_backicon);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        myPrivacySwitch = (SwitchCompat) findViewById(R.id.view3);
        // The stored flag is applied before the listener is attached, so restoring the saved state
        // sends no request. A stored "1" checks the switch, any other stored value unchecks it,
        // and null leaves the layout's default.
        if (user_status != null) {
            if (user_status.equalsIgnoreCase("1"))
                myPrivacySwitch.setChecked(true);
            else
                myPrivacySwitch.setChecked(false);
        }
        myPrivacySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton myPrivacySwitch, boolean isChecked) {
                // Each user toggle sends the new state as "1" or "0"; the stored flag changes only
                // after the server's reply confirms it in onPostExecute.
                if (isChecked)
                    CheckPrivacy("1");
                else
                    CheckPrivacy("0");
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs when the user comes back to this screen, for example after Yes in the offline
        // dialog opened the system settings.
        Boolean isInternetPresent = cd.isConnectingTointernet();
        if (!isInternetPresent) {
            showAlertDialog(Settings.this, "Internet Connection", "Seems Like Your Not Connected To Internet. do you want to enable it?");
        }
    }

    /**
     * Parameters travel through the sendparams field rather than as execute arguments, so a second
     * toggle overwrites what an earlier task will read.
     */
    private void CheckPrivacy(String value) {
        sendparams = getParams(user_id, value);
        Ownprivacythread task = new Ownprivacythread();
        task.execute();
    }

    /**
     * Form fields for the privacy POST, userid then privacy; user_id is null when no id was saved.
     */
    private ArrayList<NameValuePair> getParams(String user_id, String value) {
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("userid", user_id));
        nameValuePairs.add(new BasicNameValuePair("privacy", value));
        return nameValuePairs;
    }

    /**
     * Raw AsyncTask: the progress dialog is shown on the UI thread before the request, the POST
     * runs on a worker thread, and the outcome is handled back on the UI thread.
     */
    private class Ownprivacythread extends AsyncTask {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A new progress dialog for each run, kept in pg so onPostExecute can dismiss it;
            // touching outside it does not close it.
            pg = new ProgressDialog(Settings.this);
            pg.setTitle(getString(R.string.progressbar_title));
            pg.setCanceledOnTouchOutside(false);
            pg.show();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            try {
                // Exceptions are logged and swallowed, so onPostExecute still runs and judges the
                // outcome from Tlstatics.status, not from this return value.
                json = JSONParser.makeHttpRequest(ConstantApis.PRIVACY_UPDATE, "POST", sendparams);
            } catch (Exception e) {
                Log.v("--------", "eeeee: " + e);
                e.printStackTrace();
            }
            return json;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            if (pg.isShowing()) {
                pg.dismiss();
            }
            // Success is judged only by Tlstatics.status being 200; any other value shows the
            // generic failure alert without reading json or touching preferences.
            if (Tlstatics.status != 200) {
                textAlert = "Something Went Wrong.\n Please try again Later";
                showResponseAlert("Privacy", textAlert);
            }
            else {
                // The success text is set before parsing and shown from the finally block, so it
                // appears even when the JSON can't be parsed.
                textAlert = "You have Successfully Updated Your Privacy.Please Check help for more Information";
                try {
                    JSONObject jsonobject;
                    jsonobject = new JSONObject(json);
                    if (jsonobject != null) {
                        detailsarray = jsonobject.getJSONArray(("details"));
                        if (detailsarray != null) {
                            // Each details entry is checked on its own: one with status "1" writes
                            // its privacystatus, or an empty string when that field is absent, so
                            // with several such entries the last wins. Example:
                            // {"details":[{"status":"1","privacystatus":"1"}]} stores "1", and the
                            // next visit opens with the switch on.
                            for (int i = 0; i < detailsarray.length(); i++) {
                                JSONObject c = detailsarray.getJSONObject(i);
                                String msg = c.optString("message");
                                String status = c.optString("status");
                                String privacystatus = c.optString(PRIVACY_STATUS, "");
                                if (status.equalsIgnoreCase("1")) {
                                    editor.putString(PRIVACY_STATUS, privacystatus);
                                    // commit writes synchronously on the UI thread and finishes
                                    // before the alert is built in the finally block.
                                    editor.commit();
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    showResponseAlert("Privacy Alert", textAlert);
                }
            }
        }

        /**
         * Replaces italert with a non-cancelable alert that only its Ok button closes; onPause and
         * onDestroy dismiss it through the same field.
         */
        private void showResponseAlert(String title, String message) {
            AlertDialog.Builder builder = new AlertDialog.Builder(Settings.this);
            builder.setTitle(title).setMessage(message).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            italert = builder.create();
            italert.setCancelable(false);
            italert.setCanceledOnTouchOutside(false);
            if (italert != null) {
                if (!italert.isShowing()) {
                    italert.show();
                } else {
                    italert.dismiss();
                }
            }
        }
    }
    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Fallback when the Facebook interstitial fails: the AdMob native express view in this
        // layout is set to start video muted and is then loaded.
        mAdView = (NativeExpressAdView) findViewById(R.id.adView);
        mAdView.setVideoOptions(new VideoOptions.Builder()
                .setStartMuted(true)
                .build());

        // Set an AdListener for the AdView, so the Activity can take action when an ad has finished
        // loading.
        mVideoController = mAdView.getVideoController();
        // Only logs the end of video playback; the ad itself is left as it is.
        mVideoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                Log.d("AsyncHttpClient", "Video playback is finished.");
                super.onVideoEnd();
            }
        });
        // With or without video content, a loaded ad makes the view visible.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (mVideoController.hasVideoContent()) {
                    // When the video is playing, the ad view is set to be visible.
                    mAdView.setVisibility(View.VISIBLE);
                } else {
                    mAdView.setVisibility(View.VISIBLE);
                }
            }
        });

        // Start loading the ad in the background.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Shows the interstitial as soon as it has loaded, with no delay and no check of the
        // screen state.
        interstitialAd_fb.show();
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still showing is closed with the screen; none is shown anew.
        if (italert != null && italert.isShowing()) {
            italert.dismiss();
        }
    }


    private void showNativeAd() {

        // This local variable shadows the field of the same name; neither nativeAdContainer nor
        // nativeAd as fields is set here.
        RelativeLayout nativeAdContainer = (RelativeLayout) findViewById(R.id.fad);

        // Getting an ad to be displayed
        NativeAd nativeAd = NativeAdLoader.getInstance().getNativeAd();
        // NativeAdLoader hands out a ready ad; with null nothing is inflated and the container
        // stays as laid out. Inflating with a root attaches the layout and returns that root, so
        // nativeAdUnit is the fad container itself and the lookups below search its new children.
        if (nativeAd != null) {

            // Inflating Ad into container
            RelativeLayout nativeAdUnit = (RelativeLayout) getLayoutInflater().inflate(R.layout.native_ad_mainn, nativeAdContainer);

            // setting ad icon
            ImageView nativeAdIcon = (ImageView) nativeAdUnit.findViewById(R.id.native_ad_icon);
            NativeAd.Image adIcon = nativeAd.getAdIcon();
            NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);

            // setting ad cover
            MediaView nativeAdMedia = (MediaView) nativeAdUnit.findViewById(R.id.native_ad_media);
            nativeAdMedia.setNativeAd(nativeAd);


            // instantiating ad choices
            LinearLayout adChoicesContainer = (LinearLayout) findViewById(R.id.ad_choices_container);
            // The ad choices container is looked up in the whole activity, not inside the inflated
            // unit, so it has to be found in one of the two layouts.
            AdChoicesView adChoicesView = new AdChoicesView(this, nativeAd, true);
            adChoicesContainer.addView(adChoicesView);

            // setting ad text
            TextView nativeAdTitle = (TextView) nativeAdUnit.findViewById(R.id.title);
            nativeAdTitle.setText(nativeAd.getAdTitle());

            // setting cta text
            Button nativeAdCallToAction = (Button) nativeAdUnit.findViewById(R.id.cta_button);
            nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

            // clickable views of the ad unit
            List<View> clickableViews = new ArrayList<>();
            // Only the media view goes in the clickable list; the title, icon and call-to-action
            // button are filled but not added to it.
            clickableViews.add(nativeAdMedia);
            nativeAd.registerViewForInteraction(
                    nativeAdUnit, clickableViews);
        }
    }
    @Override
    public void onBackPressed() {
        // Back simply finishes this activity.
        finish();
    }
}
