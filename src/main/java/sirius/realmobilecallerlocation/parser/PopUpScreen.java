/*
 * Shows a full-screen popup with lookup details for an incoming caller number. onCreate reads the
 * "callernumber" extra, wraps it as a single "mobile" form field, and starts IncomingCallDetails
 * to POST it to the number-search endpoint. When the request returns, onPostExecute checks
 * connectivity and the status kept in Tlstatics, then sets either the popup or the dialog_popup
 * layout. NewPopUPWindow binds that layout's views, and on success initPopup fills them from the
 * first search entry and shownative loads an ad. The caller coordinates stored by initPopup decide
 * whether the directions, live-track and search buttons in onClick do anything.
 */
package sirius.realmobilecallerlocation.parser;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ShareCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.VideoController;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import sirius.realmobilecallerlocation.Constants.ConstantApis;
import sirius.realmobilecallerlocation.Constants.Tlstatics;
import sirius.realmobilecallerlocation.Livetrack;
import sirius.realmobilecallerlocation.R;
import sirius.realmobilecallerlocation.SearchNumber;
import sirius.realmobilecallerlocation.Utils.TlUtils;
import sirius.realmobilecallerlocation.Utils.TlWrapperUtils;
import sirius.realmobilecallerlocation.service.LocationAddress;
import sirius.realmobilecallerlocation.service.UpdateServices;

/**
 * Acts as the click listener for every view that NewPopUPWindow wires up, and tells them apart by
 * view id.
 */
public class PopUpScreen extends Activity implements View.OnClickListener {
    TextView callerlocation, name_holder,textView2;

    private TextView number_main, locationName, network, locationDescription;
    private RelativeLayout nativeAdContainer, mainLayout;
    private RelativeLayout.LayoutParams bannerParameters;
    private LinearLayout l_adView;
    private ImageView search, share_loc, driving_direc, invite;
    LinearLayout menu;
    /**
     * Only initPopup fills these fields, and caller_msg is reused for whichever status or address
     * text is shown last.
     */
    private String caller_msg, caller_time, caller_address, caller_name, caller_network;
    /**
     * Either coordinate equal to 0.0 counts as no location, so these defaults keep the directions,
     * live-track and search buttons inert until initPopup stores a real fix.
     */
    private double caller_longitude = 0.0, caller_lattitude = 0.0;
    private String incomingNumber, address = null;
    /**
     * Points at the most recently created popup; it is set in onCreate and cleared in onDestroy.
     */
    public static PopUpScreen instance;
    /**
     * Built once in onCreate and handed to the background task as its POST body.
     */
    private ArrayList<NameValuePair> sendparams;
    /**
     * cd and isInternetPresent are reassigned on each onPostExecute, and searchList holds the
     * parsed result that the UI runnable reads.
     */
    private ConnectionDetector cd;
    private boolean isInternetPresent;
    private ArrayList<TlUtils> searchList;
    private NativeAd nativeAd;
private AdView adView1;
    private static final int PERMISSION_REQUEST_CODE = 111;
    private NativeExpressAdView mAdView;
    private VideoController mVideoController;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before any content view is set, and that only happens
        // later in onPostExecute.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        instance = this;
        incomingNumber = getIntent().getStringExtra("callernumber");
        sendparams = getParams(incomingNumber);
        // No layout is set yet, so the activity shows nothing until the request finishes and
        // onPostExecute picks a layout.
        new IncomingCallDetails(incomingNumber, "POST", sendparams).execute(ConstantApis.NUMBER_SEARCH);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing only when the field still points here means a newer popup, created before this
        // one is destroyed, keeps its reference.
        if (instance == this) {
            instance = null;
        }
    }


    /**
     * For a number "12345" the result is a one-element list holding mobile=12345.
     */
    private ArrayList<NameValuePair> getParams(String incomingNumber) {
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("mobile", incomingNumber));
        return params;
    }

    /**
     * Must run right after setContentView and before initPopup, which uses the fields set here.
     * Both layouts need every id looked up here, since findViewById returns null for a missing id
     * and the setOnClickListener calls would then throw.
     */
    private void NewPopUPWindow(String incomingNumber) {

        RelativeLayout mainscreen = (RelativeLayout) findViewById(R.id.main);
        ImageView hideButton = (ImageView) findViewById(R.id.hide_popup_button);
        number_main = (TextView) findViewById(R.id.number_main);
        locationName = (TextView) findViewById(R.id.location_name);
        network = (TextView) findViewById(R.id.number_network);
        locationDescription = (TextView) findViewById(R.id.location_description);
        callerlocation = (TextView) findViewById(R.id.callerlocation);
        driving_direc = (ImageView) findViewById(R.id.img_dd);
        share_loc = (ImageView) findViewById(R.id.img_share_loc);
        invite = (ImageView) findViewById(R.id.invite);
        search = (ImageView) findViewById(R.id.search);
        menu = (LinearLayout) findViewById(R.id.menu);
        mainscreen.setOnClickListener(this);
        driving_direc.setOnClickListener(this);
        share_loc.setOnClickListener(this);
        invite.setOnClickListener(this);
        search.setOnClickListener(this);
        mainscreen.setOnClickListener(this);
        hideButton.setOnClickListener(this);
        // The number is shown whatever the lookup result, including in the offline and error
        // layouts.
        number_main.setText(incomingNumber);
    }

    /**
     * Shows only the first search entry. An empty list counts as a number that is not registered.
     */
    private void initPopup(String incomingNumber, ArrayList<TlUtils> searchList) {

        // A fresh connectivity check, separate from the one in onPostExecute; these locals shadow
        // the fields of the same names.
        ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
        Boolean isInternetPresent = cd.isConnectingTointernet();
        if (isInternetPresent == false) {
            locationName.setVisibility(View.GONE);
            network.setVisibility(View.GONE);
            number_main.setText(incomingNumber);
            caller_msg = "Please check internet connection";
            callerlocation.setText(caller_msg + "\n");

        } else {

            // Past the outer check connectivity is always true here, so only a null list reaches
            // the error branch below.
            if (isInternetPresent == true && searchList != null) {
                // No entry, or a name equal to "Unknown" in any letter case, marks a number that is
                // not registered. The name must not be null here.
                if (searchList.isEmpty() || searchList.get(0).name.equalsIgnoreCase("Unknown")) {
                    locationName.setVisibility(View.GONE);
                    network.setVisibility(View.GONE);
                    callerlocation.setVisibility(View.GONE);
                    caller_msg = "\nUser not registered with this app. \nPlease invite. \n";
                    locationDescription.setText(caller_msg);
                    Log.e("BOOMBOOM", "" + caller_msg);
                } else {
                    caller_name = searchList.get(0).name;
                    caller_time = searchList.get(0).time;
                    caller_lattitude = searchList.get(0).latitude;
                    caller_longitude = searchList.get(0).longitude;
                    // If either coordinate is zero, a text message takes the place of an address.
                    // For example, lat 0.0 and lon 77.2 give the message.
                    if (caller_lattitude != 0.0 && caller_longitude != 0.0) {
                        address = LocationAddress.getAddressFromLocation(caller_lattitude,
                                caller_longitude, this);
                    } else {
                        address = "User is not Available to share their details.Please invite to install!";
                    }
                    caller_address = address;
                    caller_network = searchList.get(0).network;
                    // Concatenating with "" turns a null name or network into the text "null"
                    // rather than throwing.
                    locationName.setText(caller_name + "");
                    network.setText(caller_network + "");
                    caller_msg = caller_address;
                    // An address "Main Road" with time "10:30" renders as "Main Road", a line
                    // break, then "Last seen: 10:30".
                    locationDescription.setText((caller_msg) + "\nLast seen: " + caller_time);
                }
            } else {
                // With no result list, the details and the whole action menu are hidden, so none
                // of the buttons can be pressed.
                locationName.setVisibility(View.GONE);
                network.setVisibility(View.GONE);
                locationDescription.setVisibility(View.GONE);
                caller_msg = "\nUnable to find the caller name and location. \nSomething wrong please contact us from feedback \n";
                callerlocation.setText(caller_msg);
                menu.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.img_dd) {
            if (caller_lattitude != 0.0 && caller_longitude != 0.0) {
                // The route starts at the caller's stored coordinates and ends at the static
                // values in UpdateServices. For example, lat 12.5 and lon 77.25 add
                // "&saddr=12.5,77.25".
                String uri = "http://maps.google.com/maps?f=d&hl=en"
                        + "&saddr=" + caller_lattitude + "," + caller_longitude
                        + "&daddr=" + UpdateServices.latvalue + "," + UpdateServices.longvalue;
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
                startActivity(intent);
            }
        } else if (view.getId() == R.id.img_share_loc) {
            if (caller_lattitude != 0.0 && caller_longitude != 0.0) {
                // Live tracking is opened with the caller's number under the "Number" extra, and
                // only when the caller has a location.
                Intent i = new Intent(this, Livetrack.class);
                i.putExtra("Number", incomingNumber);
                startActivity(i);
            }
        } else if (view.getId() == R.id.invite) {

            Intent share = new Intent(Intent.ACTION_SEND);
            share.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            share.putExtra(Intent.EXTRA_SUBJECT, "Title of The Post");
            share.putExtra(Intent.EXTRA_TEXT, "http://www.appmaker.example");
            String playstorelink="https://play.google.com/store/apps/details?id="
                    +getApplicationContext().getPackageName();
        String Sharetext="True Location Caller ID- Want to know who's calling and where he is calling along with address";
            // The builder produces a plain-text intent whose text is the share line, a space, then
            // a store link built from this app's package name.
            share = ShareCompat.IntentBuilder.from(this)
                    .setType("text/plain")
                    .setText(Sharetext + " "+playstorelink)
                    .getIntent();
            // setFlags replaces any flags the builder set, instead of adding to them.
            share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(Intent.createChooser(share, "Share Application"));
        } else if (view.getId() == R.id.hide_popup_button) {
            // Finishing leads to onDestroy, which clears the static instance if it still points
            // here.
            finish();
        } else if (view.getId() == R.id.search) {
            if (caller_lattitude != 0.0 && caller_longitude != 0.0) {
                // Opens the search screen with no extras; like the other actions, it is gated on a
                // stored caller location.
                Intent i = new Intent(this, SearchNumber.class);
                startActivity(i);
            }

        }
    }
    /**
     * Called only after dialog_popup is set, because both callbacks look up views in that layout:
     * the fad container on load and the adView_ban banner on error.
     */
    public void shownative(){
        nativeAd = new NativeAd(getApplicationContext(), "YOUR_PLACEMENT_ID");
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Fall back to a banner ad when the native ad fails
                adView1 = (AdView)findViewById(R.id.adView_ban);
                AdRequest aa = new AdRequest.Builder().build();

                adView1.loadAd(aa);
            }

            @Override
            public void onAdLoaded(Ad ad) {

                // The listener compares against the field rather than a captured ad, so if a later
                // shownative call has replaced nativeAd, a callback for the old ad is ignored.
                if (ad != nativeAd) {
                    return;
                }

                nativeAdContainer = (RelativeLayout) findViewById(R.id.fad);
                LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
                // Inflating with attachToRoot false and then calling addView attaches the ad
                // layout exactly once, using the container's layout params.
                l_adView = (LinearLayout) inflater.inflate(R.layout.con_layout, nativeAdContainer, false);
                nativeAdContainer.addView(l_adView);

                ImageView nativeAdIcon = (ImageView) l_adView.findViewById(R.id.native_ad_icon);

                TextView nativeAdTitle = (TextView) l_adView.findViewById(R.id.native_ad_title);

                MediaView nativeAdMedia = (MediaView) l_adView.findViewById(R.id.native_ad_media);

                TextView nativeAdSocialContext = (TextView) l_adView.findViewById(R.id.native_ad_social_context);

                TextView nativeAdBody = (TextView) l_adView.findViewById(R.id.native_ad_body);

                Button nativeAdCallToAction = (Button) l_adView.findViewById(R.id.native_ad_call_to_action);
                // Setting the Text
                nativeAdTitle.setText(nativeAd.getAdTitle());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                nativeAdBody.setText(nativeAd.getAdBody());
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

                // Downloading and setting the ad icon.
                NativeAd.Image adIcon = nativeAd.getAdIcon();
                NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);


                nativeAdMedia.setNativeAd(nativeAd);
                LinearLayout adChoicesContainer = (LinearLayout) l_adView.findViewById(R.id.ad_choices_container);
                AdChoicesView adChoicesView = new AdChoicesView(getApplicationContext(), nativeAd);
                adChoicesContainer.addView(adChoicesView);

                // Only the title and the call-to-action button are registered as clickable, on the
                // container that holds the ad layout.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                nativeAd.registerViewForInteraction(nativeAdContainer, clickableViews);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

// Initiate a request to load an ad.

        nativeAd.loadAd();
    }

    private class IncomingCallDetails extends AsyncTask<String, String, String> {
        /**
         * number is the value the response parser receives, and params is the form body posted in
         * the background.
         */
        private final String number;
        private final String type;
        public List<NameValuePair> params;
        private String json;

        public IncomingCallDetails(String incomingNumber, String post, ArrayList<NameValuePair> sendparams) {
            this.number = incomingNumber;
            this.type = post;
            this.params = sendparams;

        }

        @Override
        protected String doInBackground(String... param) {
            // param[0] is the endpoint URL given to execute.
            json = JSONParser.makeHttpRequest(param[0], "POST", params);
            return json;
        }


        @Override
        protected void onPostExecute(String response) {
            // Connectivity is checked after the request rather than before it, so going offline
            // shows the plain popup layout with only the number filled in.
            cd = new ConnectionDetector(getApplicationContext());
            isInternetPresent = cd.isConnectingTointernet();
            if (isInternetPresent == false) {
                setContentView(R.layout.popup);
                NewPopUPWindow(incomingNumber);
            } else if (Tlstatics.status != 200) {
                setContentView(R.layout.popup);
                NewPopUPWindow(incomingNumber);
                locationDescription.setText("Something went Wrong.\n Please try again later");
            } else if (Tlstatics.status == 202) {
                locationDescription.setText("Something went wrong.\n Please try again later");
            } else {
                // Parses the response body together with the searched number into the list that
                // initPopup reads.
                searchList = TlWrapperUtils.getSearchData(response, number);
                // An empty result is shown too: initPopup takes it as a number not registered.
                // Already on the UI thread here, so runOnUiThread runs the block immediately.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The order matters here: the layout must exist before its views are
                        // bound, the views before they are filled, and dialog_popup before the ad
                        // views are looked up.
                        setContentView(R.layout.dialog_popup);
                        NewPopUPWindow(incomingNumber);
                        initPopup(incomingNumber, searchList);
                        shownative();

                    }
                });
            }
        }
    }
}
