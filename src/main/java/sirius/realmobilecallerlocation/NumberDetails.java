package sirius.realmobilecallerlocation;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ShareCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.material_design_iconic_typeface_library.MaterialDesignIconic;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sirius.realmobilecallerlocation.Constants.ConstantApis;
import sirius.realmobilecallerlocation.Constants.Tlstatics;
import sirius.realmobilecallerlocation.parser.Connections;
import sirius.realmobilecallerlocation.service.LocationAddress;

/**
 * Shows lookup results for the number passed in the "number" extra. The number is posted to
 * NUMBER_SEARCH, and asyncResponse fills the views from the reply. This activity also listens for
 * interstitial ad events.
 */
public class NumberDetails extends AppCompatActivity implements Connections.OnAsyncRequestComplete, InterstitialAdListener {


    public ArrayList<NameValuePair> sendparams;
    private JSONArray detailsarray;
    private int status = 0;
    private LinearLayout details_frame, error_frame, tl_history_number;
    private LayoutInflater layoutInflater;
    private TextView backButton;
    private String json;
    private TextView inviteButton, tl_Name, tl_number, tl_network, tl_viewHistory, tl_location, tl_add, tl_call,tl_sms;
    private boolean isGPSEnable;
    private boolean isInternetPresent;
    public String number;
    private static final int PERMISSION_REQUEST_CODE = 11;
    /**
     * Both are 0, so a coordinate of exactly 0.0 counts as not set.
     */
    public static final int LANG_VALUE=0,LAT_VALUE=0;
    private MaterialStyledDialog.Builder dialogHeader_user;
    private MaterialDialog shownDialog;
    private boolean askingPermission;
    private InterstitialAd interstitialAd_fb;
    public static final String innerstialIDFB = "YOUR_FB_PLACEMENT_ID";
    private String address;


    private void loadInterstitialAdFB() {
         interstitialAd_fb = new InterstitialAd(this, innerstialIDFB);
        // Set listeners for the Interstitial Ad
        interstitialAd_fb.setAdListener(this);
        // Load an ad
        interstitialAd_fb.loadAd();
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_number_details);
        details_frame = (LinearLayout) findViewById(R.id.numberdetails_frame);

        backButton = (TextView) findViewById(R.id.fragment_backicon);


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // initView needs number to be set first, because it displays it and sends it as the
        // "mobile" field.
        Intent ii = getIntent();
        number = ii.getStringExtra("number");
        initView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:

                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);

        }
    }



    private void initView() {

        tl_history_number = (LinearLayout) findViewById(R.id.history_num_tag);
        tl_Name = (TextView) findViewById(R.id.NameDetails_CallerName);
        tl_number = (TextView) findViewById(R.id.numberdetail_number);
        tl_network = (TextView) findViewById(R.id.numberdetail_network);
        tl_viewHistory = (TextView) findViewById(R.id.numberdetail_history);
        tl_location = (TextView) findViewById(R.id.caller_detail_location);
        tl_call = (TextView) findViewById(R.id.NameDetails_Call);
        tl_sms = (TextView) findViewById(R.id.NameDetails_sms);
        tl_add = (TextView) findViewById(R.id.NameDetails_add);
        layoutInflater = getLayoutInflater();
        TextView submitView = (TextView) findViewById(R.id.submit);

        // repeatLayout is inflated without a parent and kept INVISIBLE. Its button, inviteButton,
        // still gets the text, colours and click handler set later.
        View repeatLayout = layoutInflater.inflate(R.layout.c_view_button_2, null);
        repeatLayout.setVisibility(View.INVISIBLE);

        inviteButton = (TextView) repeatLayout.findViewById(R.id.button);
        inviteButton.setVisibility(View.INVISIBLE);
        inviteButton.setTag("1");

        if (status == 0) {
            inviteButton.setBackground(ResourcesCompat.getDrawable(this.getResources(), R.drawable.white_rectangle_selector, null));
            inviteButton.setTextColor(ResourcesCompat.getColor(this.getResources(), R.color.tl_2blue, null));
        } else {
            inviteButton.setBackground(ResourcesCompat.getDrawable(this.getResources(), R.drawable.orangered_roundbtn_radius33_sel, null));
            inviteButton.setTextColor(ResourcesCompat.getColor(this.getResources(), R.color.white, null));

        }


        tl_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system's new-contact screen with the looked-up number and name.
                Intent contactIntent = new Intent(ContactsContract.Intents.Insert.ACTION);
                contactIntent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
                contactIntent.putExtra(ContactsContract.Intents.Insert.PHONE, number);
                contactIntent.putExtra(ContactsContract.Intents.Insert.NAME, tl_Name.getText().toString());
                startActivity(contactIntent);
            }
        });
        tl_call.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // checking the CALL_PHONE runtime permission before calling
                if (ActivityCompat.checkSelfPermission(NumberDetails.this, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    askingPermission = true;
                    ActivityCompat.requestPermissions(NumberDetails.this, new String[]{android.Manifest.permission.CALL_PHONE}, PERMISSION_REQUEST_CODE);
                } else {

                    // ACTION_CALL dials immediately, so CALL_PHONE must already be granted. A tap
                    // without the permission only requests it, and the user has to tap again to
                    // call.
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    callIntent.setData(Uri.parse("tel:" + number));
                    startActivity(callIntent);
                }
            }
        });



        tl_sms.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri data = Uri.parse("smsto:");
                intent.setData(data);
                // setType clears the data URI set just above. The number reaches the SMS app only
                // through the "address" extra.
                intent.setType("vnd.android-dir/mms-sms");
                intent.putExtra("address", number);

                try {
                    startActivity(intent);
                    // This screen closes once the SMS app opens. If no app can handle the intent,
                    // the screen stays open and a toast is shown instead.
                    finish();
                    Log.i("Finished sending SMS...", "");
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(NumberDetails.this,
                           "SMS failed, please try again later.", Toast.LENGTH_SHORT).show();
                }
            }
        });






        // Posted to the main-thread queue, so the number is shown after initView returns.
        Handler Fetchnumberhandler = new Handler();
        Fetchnumberhandler.post(new Runnable() {
            @Override
            public void run() {
                tl_number.setText(number);
            }
        });
        sendparams = getParams(number);
        // This activity is passed as the OnAsyncRequestComplete target, so the reply arrives in
        // asyncResponse.
        Connections getPosts = new Connections(NumberDetails.this, "POST", sendparams, true);
        getPosts.execute(ConstantApis.NUMBER_SEARCH);
    }


    /**
     * Builds the single "mobile" form field for the search request.
     */
    public ArrayList<NameValuePair> getParams(String Snumber) {
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();

        params.add(new BasicNameValuePair("mobile", Snumber));

        return params;
    }

    @Override
    public void asyncResponse(String response) {

        Log.d("NumberDetails", "" + response);
        // Tlstatics.status is a shared static set outside this class. Any value other than 200
        // shows the connection alert.
        if (Tlstatics.status == 200)
        {
            try {
                // Malformed JSON, or a missing or non-array "details", throws JSONException. That
                // lands in the catch below and shows the retry alert.
                JSONObject jsonobject = new JSONObject(response);
                if (jsonobject != null) {
                    detailsarray = jsonobject.getJSONArray("details");
                    if (detailsarray != null) {
                        // Every entry writes to the same views, so with several entries the last
                        // one wins. An empty array leaves the views unchanged.
                        for (int i = 0; i < detailsarray.length(); i++) {
                            JSONObject detail = detailsarray.getJSONObject(i);
                            Log.v("---------", "---------" + detail);

                            final String message = detail.optString("message");
                            final String status = detail.optString("status");
                            final String name = detail.optString("caller_name", null);
                            final String network = detail.optString("Network", null);
                            // Keys must match the response exactly, including the spelling
                            // "lattitude" and the capital in "Network".
                            // A missing coordinate reads as "0", so it counts as not set.
                            final String lat = detail.optString("lattitude", "0");
                            final String lang = detail.optString("longitude", "0");

                             // address is a field rather than a local because the posted Runnable
                             // reassigns it.
                             address =  detail.optString("address","");
                            final String caller_last_seen = detail.optString("update_time");



                            Handler handler = new Handler();
                            handler.post(new Runnable() {
                                @Override
                                public void run() {

                                    tl_history_number.setTag(number);
                                    if (name != null && network != null) {
                                        tl_Name.setText(name);
                                        tl_network.setText(network);
                                        inviteButton.setText("Real");
                                        tl_viewHistory.setText("Last Seen: "+caller_last_seen);

                                    } else {
                                        tl_Name.setText(getString(R.string.unknown));
                                        tl_network.setText(getString(R.string.unknown));

                                    }

                                    if (address != null)
                                    {
                                        double lat_double =Double.parseDouble(lat);
                                        double lon_double =Double.parseDouble(lang);


                                        // an address is looked up only when both coordinates are set
                                        if(lat_double!= LAT_VALUE && lon_double!= LANG_VALUE)
                                        {
                                            address = LocationAddress.getAddressFromLocation(lat_double, lon_double, NumberDetails.this);

                                        }else
                                        {

                                            // If either coordinate is 0.0, this invite text
                                            // replaces the address sent in the response.
                                            address = "No user registered with this number,please invite them to install!";

                                        }
                                        tl_location.setText(address);

                                    }

                                    // Runs after the location step. A status of "0" overrides the
                                    // name and network just set and turns the button into an
                                    // Invite share action. A missing status reads as "" and does
                                    // not match.
                                    if (status.equalsIgnoreCase("0")) {
                                        tl_Name.setText(getString(R.string.unknown));
                                        tl_network.setText(getString(R.string.unknown));
                                        inviteButton.setText("Invite");
                                        inviteButton.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.blue_rectangle_selector, null));
                                        inviteButton.setTextColor(ResourcesCompat.getColor(getResources(), R.color.white, null));

                                        inviteButton.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent share = new Intent(Intent.ACTION_SEND);
                                                share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                                                share.putExtra(Intent.EXTRA_SUBJECT, "Title of The Post");
                                                share.putExtra(Intent.EXTRA_TEXT, "http://www.app-maker.example");
                                                String playstorelink="https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();

                                                String Sharetext = "Real Caller Location Tracker - Want to know who's Calling And Where he is Calling along with address";
                                                // The shared text is Sharetext, a space, then the
                                                // Play Store link built from this app's package
                                                // name.
                                                share = ShareCompat.IntentBuilder.from(NumberDetails.this).setType("text/plain").setText(Sharetext + " " + playstorelink).getIntent();



                                                 share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                startActivity(Intent.createChooser(share, "Share Application"));



                                            }
                                        });
                                    }


                                }
                            });

                        }

                    } else {
                        Handler Fetchnumberhandler = new Handler();
                        Fetchnumberhandler.post(new Runnable() {
                            @Override
                            public void run() {
                                tl_Name.setText(getString(R.string.unknown));
                                tl_network.setText(getString(R.string.unknown));


                            }
                        });


                    }

                } else {
                    showAlertDialog(NumberDetails.this, "True Location Alert", "Some thing went wrong please try again later!", 3);



                }

            } catch (JSONException e) {
                e.printStackTrace();
                showAlertDialog(NumberDetails.this, "True Location Alert", "Some thing went wrong please try again later!", 3);



            }

        } else {
            showAlertDialog(NumberDetails.this, "True Location Alert", "Check connections & Please try again", 3);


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

    }

    /**
     * Shows the interstitial as soon as it finishes loading. This activity was registered as its
     * listener in loadInterstitialAdFB.
     */
    @Override
    public void onAdLoaded(Ad ad) {
        interstitialAd_fb.show();
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    /*
    * Configuring the Alert Dialog
    * */
    private void showAlertDialog(NumberDetails activity, String title, String description, int type)
    {
        // A reply that arrives after the screen has finished shows nothing.
        if (isFinishing()) {
            return;
        }
        // The dialog cannot be cancelled, so the user must pick a button. Retry opens
        // HomeScreen only when type is 3. No closes every activity in the task via
        // finishAffinity.
        dialogHeader_user = new MaterialStyledDialog.Builder(activity)
                .withDialogAnimation(true)
                .setTitle("Oops!")
                .setDescription(description)
                .setHeaderColor(R.color.dialog_1).setPositiveText("Retry")
                .autoDismiss(true)
                .setCancelable(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (type == 3) {
                            Intent fetchIntent = new Intent(NumberDetails.this,HomeScreen.class);
                            startActivity(fetchIntent);

                        }
                    }
                })
                .setNegativeText("No")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialogHeader_user.autoDismiss(true);
                        finishAffinity();
                    }
                });
        // The info icon is added only for type 3, which every caller here passes.
        if (type == 3) {
            dialogHeader_user.setIcon(new IconicsDrawable(activity).icon(MaterialDesignIconic.Icon.gmi_info).color(Color.WHITE));
        }

        shownDialog = dialogHeader_user.show();
    }




    @Override
    protected void onPause() {
        super.onPause();
        if (dialogHeader_user != null)
        {
            dialogHeader_user.autoDismiss(true);
        }
        if (shownDialog != null) {
            shownDialog.dismiss();
        }
        // The activity finishes on every pause, e.g. when the dialer, SMS app or share chooser
        // opens, but not for the call permission prompt, so the user can tap Call again after it.
        // Coming back therefore shows the previous screen, not this one.
        if (!askingPermission) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        askingPermission = false;
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        if (dialogHeader_user != null)
        {
            dialogHeader_user.autoDismiss(true);
        }
        finish();
    }




}
