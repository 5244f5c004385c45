/*
 * Registration screen that takes the verified phone number from the signed-in AccountKit account
 * and collects the user's name, the latest location and the network operator, then posts them to
 * the registration endpoint. onCreate sends an already registered user (the "ActivityFlag"
 * preference) straight to WizardMediaActivity. Otherwise it requests permissions, offers to turn
 * on GPS, and starts location tracking, through a Google API client on API 21 and up or the
 * platform LocationManager below that. Both location paths write the shared latvalue and longvalue
 * fields, which UploadToServer reads when the user submits. The form views are found only inside
 * the AccountKit success callback. A successful reply stores the user id, name and number in the
 * "CALLER" preferences, starts UpdateServices and moves on to the wizard.
 */
package sirius.realmobilecallerlocation;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.accountkit.Account;
import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.AccountKitCallback;
import com.facebook.accountkit.AccountKitError;
import com.facebook.accountkit.PhoneNumber;
import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.material_design_iconic_typeface_library.MaterialDesignIconic;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sirius.realmobilecallerlocation.Constants.ConstantApis;
import sirius.realmobilecallerlocation.Constants.Tlstatics;
import sirius.realmobilecallerlocation.Utils.CallerUtils;
import sirius.realmobilecallerlocation.Utils.Validation;
import sirius.realmobilecallerlocation.parser.ConnectionDetector;
import sirius.realmobilecallerlocation.parser.Connections;
import sirius.realmobilecallerlocation.service.UpdateServices;

/**
 * Acts as its own Google API client callback, fused-location listener, click handler, HTTP
 * completion handler for Connections, and location-settings result callback, so all of these share
 * the fields below.
 */
public class Registernew extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks,

        GoogleApiClient.OnConnectionFailedListener,

        LocationListener, View.OnClickListener, Connections.OnAsyncRequestComplete,ResultCallback<LocationSettingsResult> {
    /**
     * Refreshed from ConnectionDetector just before each check that uses it.
     */
    private boolean isInternetPresent;
    public static final String TAG_MSG = "message";
    public static final String TAG_ID = "user_id";
    public static final String CALLER_NAME = "callername";
    public static final String CALLER_NUM = "callernumber";
    /**
     * The request body built for the latest submit, kept on the instance after posting.
     */
    public List<NameValuePair> sendparams;
    public static final String TAG_ARRAY = "details";
    /**
     * Request code handed to the Play services error dialog in checkPlayServices.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 1000;
    private LocationManager locationManager;
    private boolean isGPSEnable;
    private ConnectionDetector cd;
    private SharedPreferences mSharedPreference;
    private SharedPreferences.Editor editor;
    /**
     * phoneNumberString holds the AccountKit number with its dial code removed, and country_code
     * holds the dial code with a leading "+". country_edit_code is a copy of country_code made in
     * initView, and it is the value that gets submitted.
     */
    private String phoneNumberString, country_code, country_edit_code;
    private EditText number_edit, user_edit;
    /**
     * Builder for the most recently shown dialog; the dialog's own button callbacks read it back.
     */
    private MaterialStyledDialog.Builder dialogHeader_internet;
    private Spinner country_spinner;
    /**
     * Values of the last submit, kept so asyncResponse can save them to preferences once the
     * server answers.
     */
    private String ReNumber, eUser;
    /**
     * Coordinates written by whichever location listener fires last; they stay 0.0 until a first
     * fix and are posted as they stand.
     */
    private double latvalue = 0.0;
    private double longvalue = 0.0;
    private CheckBox t_c;
    private TextView terms_c;
    private ImageView privacy, submitView;
    String lock;
    public static final String REAL_CALLER = "CALLER";
    /**
     * Parallel arrays from CallerUtils: the dial code at an index in CountryCodeArray belongs to
     * the country name at the same index in CountryList.
     */
    private String[] CountryCodeArray;
    private String[] CountryList;
    /**
     * network_provide is the operator name read from TelephonyManager at submit time; network_coun
     * is the country name looked up from the account's dial code.
     */
    private String network_provide;
    private String network_coun;
    public static final String CALLER_ID = "CALLER_ID";
    private LocationRequest mLocationRequest;
    private GoogleApiClient mGoogleApiClient;
    private Location mLastLocation;
    private String mLastUpdateTime;
    /**
     * Fix time as epoch milliseconds in text form, set only by the fused-location callback; on the
     * LocationManager path it stays null and is posted as the text "null".
     */
    private String uptimevalue;
    private static final int ASK_MULTIPLE_PERMISSION_REQUEST_CODE = 110;
    /**
     * Asked for as one batch by requestInitialPermissions, whatever is already granted.
     */
    private static final String[] INITIAL_PERMS = {

//only include needed permissions here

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
            Manifest.permission.READ_SMS
    };
    /**
     * Runtime class name, used as the log tag.
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * Request code for the location-settings resolution, matched in onActivityResult.
     */
    private static final int REQUEST_CHECK_SETTINGS = 11;
    /**
     * Listener for the pre-Lollipop LocationManager path; it only copies coordinates and, unlike
     * the fused callback, neither sets uptimevalue nor enables the submit button.
     */
    private android.location.LocationListener mlocationListener = new android.location.LocationListener() {

        @Override
        public void onLocationChanged(Location loc) {
            if (loc != null) {
                latvalue = loc.getLatitude();

                longvalue = loc.getLongitude();
            }
        }

        @Override
        public void onStatusChanged(String provider, int status,
                                    Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,

                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The account lookup answers through a callback; initView runs from onSuccess and looks up
        // views in the layout set by setContentView below.
        AccountKit.getCurrentAccount(new AccountKitCallback<Account>() {
            @Override
            public void onSuccess(Account account) {
                account.getId();


                PhoneNumber phoneNumber = account.getPhoneNumber();
                // Removing the "+"-prefixed dial code from the number text leaves the national
                // part, e.g. dial code 91 gives country_code "+91", and "+919876543210" becomes
                // "9876543210".
                phoneNumberString = phoneNumber.toString();
                country_code = "+" + phoneNumber.getCountryCode();
                phoneNumberString = phoneNumberString.replace(country_code, "");

                Log.v("------", "------" + phoneNumber.getCountryCodeIso() + "---" + country_code);

                initView();

            }

            @Override
            public void onError(AccountKitError accountKitError) {
                // On error only a log line is written; initView is not called, so the form gets no
                // listeners and the submit button does nothing.
                Log.v("------", "------" + accountKitError + "---" + accountKitError);
            }
        });


        mSharedPreference = getSharedPreferences(REAL_CALLER, MODE_PRIVATE);
        editor = mSharedPreference.edit();
        setContentView(R.layout.activity_login);

        // The flag is set by a successful registration in asyncResponse. finish() does not return
        // from onCreate, so the permission and location setup below still runs before the activity
        // closes.
        boolean activityFlag = mSharedPreference.getBoolean("ActivityFlag", false);
        Log.d(TAG, activityFlag + "");
        if (mSharedPreference.getBoolean("ActivityFlag", false)) {
            Intent intent = new Intent(this, WizardMediaActivity.class);
            startActivity(intent);
            finish();
        }


        // Runs before the location setup; callingLocationManager and onConnected both register
        // updates only if a location permission is granted at that moment.
        requestInitialPermissions();
        cd = new ConnectionDetector(this);
        // A type 2 dialog opens location settings; choosing No closes the whole task.
        if (!cd.isGPSEnabled()) {
            CheckGpsSettings();
        }

        // On API 21 and up the client is only built here; onStart, which follows onCreate,
        // connects it. A false result has already shown a Play services dialog or finished the
        // activity before this toast.
        if (checkPlayServices()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                buildGoogleApiClient();
            else
                callingLocationManager();
        } else {
            Toast.makeText(getApplicationContext(), "Device Not Supported",
                    Toast.LENGTH_LONG).show();
        }

    }


    private void CheckGpsSettings() {
        showAlertDialog(Registernew.this, "GPS Connection",
                "Your Not Enable Location. do you want to enable it?", 2);
    }

    /**
     * Registers updates only if fine or coarse location is granted at this call; nothing here
     * retries after a later grant, since onRequestPermissionsResult only serves the Google client.
     */
    private void callingLocationManager() {
        locationManager = (LocationManager) getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            ConnectionDetector cd = new ConnectionDetector(
                    getApplicationContext());
            // Stores connectivity and GPS state in the fields; onClick and UploadToServer read
            // both again before using them.
            isInternetPresent = cd.isConnectingTointernet();
            isGPSEnable = cd.isGPSEnabled();

            // Updates arrive at most every 2000 ms and only after at least 10 metres of
            // movement. The network provider is requested whether GPS is on or off.
            locationManager.requestLocationUpdates(
                    LocationManager.NETWORK_PROVIDER,
                    2000,
                    10,
                    mlocationListener);
        }

    }

    /**
     * Returns true only for ConnectionResult.SUCCESS. A recoverable error shows Google's fix-it
     * dialog and keeps the activity; any other error shows a toast and finishes it.
     */
    private boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil
                .isGooglePlayServicesAvailable(this);

        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Toast.makeText(getApplicationContext(),
                        "This device is not supported.", Toast.LENGTH_LONG)
                        .show();
                finish();
            }

            return false;
        }
        return true;
    }

    /**
     * All three branches request the same full INITIAL_PERMS list. The checks only decide whether
     * the rationale toast appears first, which happens when neither location permission is granted
     * and the system says a rationale should be shown.
     */
    private void requestInitialPermissions() {
        int hasLocationPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        int hasCoarseLocationPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);

        if (!(hasLocationPermission == PackageManager.PERMISSION_GRANTED) && !(hasCoarseLocationPermission == PackageManager.PERMISSION_GRANTED)) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                ActivityCompat.requestPermissions(this, INITIAL_PERMS,
                        ASK_MULTIPLE_PERMISSION_REQUEST_CODE);
            } else {
                // Denied once before: say why location is needed, then ask again.
                Toast.makeText(getApplicationContext(), "Location is needed to register your number",
                        Toast.LENGTH_LONG).show();
                ActivityCompat.requestPermissions(this, INITIAL_PERMS,
                        ASK_MULTIPLE_PERMISSION_REQUEST_CODE);
            }
        } else {
            ActivityCompat.requestPermissions(this, INITIAL_PERMS,
                    ASK_MULTIPLE_PERMISSION_REQUEST_CODE);

        }
    }


    /**
     * Each call replaces mGoogleApiClient with a new client that is not connected; connect() is
     * issued only from onStart or onRestart.
     */
    synchronized void buildGoogleApiClient() {

        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API).build();
    }


    /**
     * Called once, from the AccountKit success callback, so it relies on phoneNumberString and
     * country_code already being set.
     */
    private void initView() {

        privacy = (ImageView) findViewById(R.id.privacy);
        country_spinner = (Spinner)
                findViewById(R.id.tl_country_code);

        number_edit = (EditText) findViewById(R.id.tl_number);
        user_edit = (EditText) findViewById(R.id.tl_userName);
        terms_c = (TextView) findViewById(R.id.terms_text);
        t_c = (CheckBox) findViewById(R.id.tl_terms_conditions);
        submitView = (ImageView) findViewById(R.id.submit);
        // The number field is filled from the verified account and disabled, so the user cannot
        // edit the number that is submitted.
        number_edit.setText(phoneNumberString);
        number_edit.setClickable(false);
        number_edit.setEnabled(false);

        country_edit_code = country_code;
        country_spinner.setVisibility(View.GONE);
        CountryList = CallerUtils.getCountry();
        CountryCodeArray = CallerUtils.getCountryCode();
        // The "+"-prefixed dial code, e.g. "+91", is searched in CountryCodeArray, and the index
        // found picks the matching country name from CountryList.
        int countryIndex = Arrays.asList(CountryCodeArray).indexOf("" + country_code);
        network_coun = CountryList[countryIndex].toString();
        terms_c.setOnClickListener(this);
        privacy.setOnClickListener(this);
        // The terms checkbox controls whether the submit button is visible; onLocationChanged
        // separately controls whether it is enabled, so a submit needs both.
        t_c.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    submitView.setVisibility(View.VISIBLE);
                } else {
                    submitView.setVisibility(View.INVISIBLE);
                }
            }
        });


        submitView.setOnClickListener(this);


    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Disconnects the fused client and removes the LocationManager listener, so neither
        // location path keeps calling into this activity after it is destroyed.
        super.onDestroy();
        if (mGoogleApiClient != null) {
            if (mGoogleApiClient.isConnected())
                mGoogleApiClient.disconnect();
        }
        // The pre-21 path's listener is released with the screen.
        if (locationManager != null) {
            locationManager.removeUpdates(mlocationListener);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Null on the LocationManager path and when Play services are missing; the connection
        // outcome arrives in onConnected or onConnectionFailed.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Disconnecting stops the fused updates registered in onConnected; they are registered
        // again when onConnected runs after the next connect.
        if (mGoogleApiClient != null) {
            if (mGoogleApiClient.isConnected())
                mGoogleApiClient.disconnect();
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onStart follows onRestart in the lifecycle and also calls connect; the isConnected check
        // skips a connect that is not needed here.
        if (mGoogleApiClient != null) {
            if (!mGoogleApiClient.isConnected())
                mGoogleApiClient.connect();
        }

    }

    /**
     * Runs after every successful connect and requests fused updates every 2000 ms at
     * balanced-power accuracy.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {

        mLocationRequest = LocationRequest.create();
        mLocationRequest
                .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        mLocationRequest.setInterval(2000);

        // Returns quietly if no location permission is granted; onRequestPermissionsResult calls
        // back into this method once the user answers the prompt.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationServices.FusedLocationApi.requestLocationUpdates(
                mGoogleApiClient, mLocationRequest, this);
        // Seeds the coordinates from the cached fix at once, without waiting for the first update;
        // this does not set uptimevalue or enable submit.
        mLastLocation = LocationServices.FusedLocationApi
                .getLastLocation(mGoogleApiClient);
        if (mLastLocation != null) {
            latvalue = mLastLocation.getLatitude();

            longvalue = mLastLocation.getLongitude();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The client may have connected while the prompt was open: request the updates now.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            // Called whatever the user chose; onConnected's own permission check decides whether
            // updates are registered.
            onConnected(null);
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Only logged; nothing reconnects here.
        Log.e(TAG, "Registerlatitude: " + i);

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.e(TAG, "Registerlatitude: " + connectionResult);

    }

    @Override
    public void onLocationChanged(Location location) {
        // Assign the new location
        if (location != null) {
            // Each fused update overwrites the coordinates and fix time that the next submit will
            // post.
            Log.e(TAG, "Registerlatitude: " + location.getLatitude());
            latvalue = location.getLatitude();

            longvalue = location.getLongitude();
            uptimevalue = String.valueOf(location.getTime());

            // The submit button is enabled only once a fix has arrived; before the account answers
            // there is no button yet.
            if (submitView != null)
                submitView.setEnabled(true);
        } else {
            // A null update disables submit and asks the user to check GPS.
            if (submitView != null)
                submitView.setEnabled(false);
            Toast.makeText(getApplicationContext(), "Please Check Device GPS",
                    Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onClick(View v) {
        // Views are matched by id; only privacy, terms_text and submit are given this listener, in
        // initView.
        if (v.getId() == R.id.privacy) {
            checkPrivacy();
        } else if (v.getId() == R.id.terms_text) {
            checkTerms();
        } else if (v.getId() == R.id.submit) {
            // Internet is checked before GPS, so with both off only the internet dialog (type 1)
            // appears.
            isInternetPresent = cd.isConnectingTointernet();
            isGPSEnable = cd.isGPSEnabled();

            if (!isInternetPresent) {
                // Internet Connection is not present
                showAlertDialog(Registernew.this, "Internet Connection",
                        "Your Not Connected To Internet. do you want to enable it?", 1);
            } else if (!isGPSEnable) {
                showAlertDialog(Registernew.this, "GPS Connection",
                        "Your Not Enable Location. do you want to enable it?", 2);
            } else {

                // UploadToServer checks connectivity and GPS again on its own before posting.
                UploadToServer();
            }
        }
    }

    /**
     * Validation runs in order: non-empty dial code and number, then Patterns.PHONE on the number,
     * then checkValidation on the name and number fields. Only the first two show a toast when
     * they fail.
     */
    private void UploadToServer() {
        ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
        isInternetPresent = cd.isConnectingTointernet();
        isGPSEnable = cd.isGPSEnabled();
        // Both dialogs and the submit are decided from the same two fresh readings, so a failed
        // check ends without posting.
        if (!isInternetPresent) {
            // Internet Connection is not present
            // Prompt user to enable internet connection
            showAlertDialog(Registernew.this, "Internet Connection",
                    "No internet connection !", 1);
        } else if (!isGPSEnable) {

            //prompt user to enable location
            showAlertDialog(Registernew.this, "GPS Connection",
                    "Gps/Location services turned off !", 2);
        }

        // all conditions are true
        if (isInternetPresent && isGPSEnable) {
            String country_code_str = country_edit_code.toString().trim();
            ReNumber = number_edit.getText().toString().trim();
            eUser = user_edit.getText().toString();

            // Check if country code or phone number is empty
            if (country_code_str.length() > 0 && ReNumber.length() > 0) {

                if (isValidPhoneNumber(ReNumber)) {
                    if (checkValidation()) {

                        try {

                            // If this throws, network_provide keeps its earlier value, which is
                            // null on a first submit.
                            TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                            network_provide = manager.getNetworkOperatorName();
                            mLastUpdateTime = DateFormat.getTimeInstance().format(
                                    new Date());

                        } catch (Exception ex) {

                        }

                        try {

                            // Coordinates go out as Java double text, e.g. 12.9716 becomes
                            // "12.9716", or "0.0" with no fix yet.
                            sendparams = getParams(ReNumber, eUser, country_edit_code, network_provide, network_coun, String.valueOf(latvalue),
                                    String.valueOf(longvalue), String.valueOf(uptimevalue));
                            // Connections posts the pairs to the registration URL, and the reply
                            // comes back through asyncResponse, which this activity implements.
                            // Any exception while building or starting it is swallowed, so the
                            // user sees nothing.
                            Connections getPosts = new Connections(Registernew.this, "POST", sendparams, true);
                            getPosts.execute(ConstantApis.REGISTRATION);
                        } catch (Exception ex) {

                        }
                    }

                } else {
                    Toast.makeText(getApplicationContext(),
                            "Invalid Phone Number", Toast.LENGTH_SHORT)
                            .show();
                }

            } else {
                Toast.makeText(getApplicationContext(),
                        "Country Code and Phone Number is required", Toast.LENGTH_SHORT).show();
            }

        }

    }

    /**
     * Builds nine form pairs in a fixed order. String.valueOf leaves a String unchanged, except
     * that null becomes the text "null".
     */
    private List<NameValuePair> getParams(String number, String eUser, String country, String network, String network_coun, String latvalue, String longivalue, String time) {

        final List<NameValuePair> sendparams = new ArrayList<NameValuePair>();

        sendparams.add(new BasicNameValuePair("country", country));
        sendparams.add(new BasicNameValuePair("mobile", number));
        sendparams.add(new BasicNameValuePair("name", eUser));
        sendparams.add(new BasicNameValuePair("mobile_network", network));
        sendparams.add(new BasicNameValuePair("lat", String.valueOf(latvalue)));
        sendparams.add(new BasicNameValuePair("long", String.valueOf(longivalue)));
        sendparams.add(new BasicNameValuePair("time", String.valueOf(time)));
        sendparams.add(new BasicNameValuePair("network_country", network_coun));
        // Sent as a constant "1", because the submit button is visible only while the terms box is
        // checked.
        sendparams.add(new BasicNameValuePair("terms_and_con", "1"));
        return sendparams;
    }

    /**
     * Runs both checks instead of stopping at the first failure, so both Validation calls always
     * run.
     */
    private boolean checkValidation() {
        boolean ret = true;
        if (!Validation.hasText(user_edit))
            ret = false;
        if (!Validation.isPhoneNumber(number_edit, true))
            ret = false;
        return ret;
    }

    private boolean isValidPhoneNumber(CharSequence target) {

        // Empty or null input fails before the pattern is tried; for example "9876543210" matches
        // Patterns.PHONE, while "abc" does not.
        return (!TextUtils.isEmpty(target) && Patterns.PHONE.matcher(target).matches());

    }

    /**
     * type 1 opens general settings and shows a wifi-off icon. type 2 opens location source
     * settings and shows a GPS-off icon. Any other type gets neither; type 3, a failed post, only
     * closes the dialog.
     */
    private void showAlertDialog(final Registernew activity, String title, String description, final int type) {

        // The title argument is not shown; every dialog uses the header "Oops!". Because the
        // dialog cannot be cancelled, the user has to press one of its buttons.
        dialogHeader_internet = new MaterialStyledDialog.Builder(activity)
                .withDialogAnimation(true)
                .setTitle("Oops!")
                .setDescription(description)
                .setHeaderColor(R.color.dialog_1)
                .setPositiveText(type == 3 ? "Ok" : "Enable")
                .autoDismiss(true)
                .setCancelable(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Opens the settings screen and leaves this activity in place; when the
                        // user comes back nothing is checked automatically, and the next submit
                        // checks again.
                        if (type == 1) {
                            Intent settingsIntent = new Intent(
                                    Settings.ACTION_SETTINGS);
                            startActivity(settingsIntent);
                            dialogHeader_internet.autoDismiss(true);

                        } else if (type == 2) {
                            Intent settingsIntent = new Intent(
                                    Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivity(settingsIntent);
                            dialogHeader_internet.autoDismiss(true);

                        }
                    }
                }).setNegativeText("No").onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // For type 3, No only closes the dialog and leaves the user on the form to
                        // try again.
                        dialogHeader_internet.autoDismiss(true);

                        // Declining to enable closes every activity in this task, not just this
                        // screen.
                        if (type != 3)
                            finishAffinity();


                    }
                });
        // Type 3 gets no header icon.
        if (type == 1) {
            dialogHeader_internet.setIcon(new IconicsDrawable(activity)
                    .icon(MaterialDesignIconic.Icon.gmi_network_wifi_off)
                    .color(Color.WHITE));

        } else if (type == 2) {
            dialogHeader_internet.setIcon(new IconicsDrawable(activity)
                    .icon(MaterialDesignIconic.Icon.gmi_gps_off)
                    .color(Color.WHITE));
        }
        // Each call builds and shows a new dialog and replaces dialogHeader_internet, which the
        // button callbacks read.
        dialogHeader_internet.show();

    }


    /**
     * Shows the privacy page in a WebView inside a plain AlertDialog.
     */
    private void checkPrivacy() {
        AlertDialog.Builder alert = new AlertDialog.Builder(Registernew.this);

        alert.setTitle("Privacy & Policy");

        WebView wv = new WebView(this);

        wv.loadUrl(ConstantApis.PRIVACY_TERMS);
        // Returning true after loading the link in this same view keeps link clicks inside the
        // dialog rather than passing them to another app.
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);

                return true;
            }
        });
        alert.setView(wv);
        alert.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();

            }
        });
        alert.show();

    }

    /**
     * Same dialog as checkPrivacy, loading the terms URL.
     */
    private void checkTerms() {
        AlertDialog.Builder alert = new AlertDialog.Builder(Registernew.this);
        alert.setTitle("Terms & Conditons");
        WebView wv = new WebView(this);

        wv.loadUrl(ConstantApis.TERMS);
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);

                return true;
            }
        });
        alert.setView(wv);
        alert.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();

            }
        });
        alert.show();

    }

    @Override
    public void asyncResponse(String result) {
        // The HTTP status is read from the shared Tlstatics.status, not from result. Any non-200
        // shows the type 3 dialog, which keeps the user on this screen to submit again.
        if (Tlstatics.status != 200) {
            showAlertDialog(this, "True Location Alert", "Some thing went wrong please try again later!", 3);

        } else {
            try {
                // Expects a "details" array whose entries each carry "message", "status" and
                // "user_id"; if any of these keys is missing, a JSONException sends the code to
                // the type 3 dialog below.
                JSONObject jsonobject = new JSONObject(result);
                if (jsonobject != null) {
                    JSONArray detailsarray = jsonobject.getJSONArray(TAG_ARRAY);
                    if (detailsarray != null) {
                        for (int i = 0; i < detailsarray.length(); i++) {
                            JSONObject c = detailsarray.getJSONObject(i);
                            // The message is read and thrown away, but reading it still requires
                            // the key to be present.
                            c.getString(TAG_MSG);

                            String status = c.getString("status");

                            // Status "1" and status "2" run the same save-and-leave steps. Any
                            // other status does nothing, so the user stays on the form with no
                            // message.
                            if (status.equalsIgnoreCase("1")) {

                                String user_id = c.getString(TAG_ID);
                                // These writes are saved only by the commit below, which writes
                                // synchronously before the wizard starts.
                                editor.putString(CALLER_ID, user_id);

                                editor.putString(CALLER_NAME, eUser);
                                editor.putString(CALLER_NUM, ReNumber);
                                Intent i1 = new Intent(Registernew.this, UpdateServices.class);
                                startService(i1);

                                // The next onCreate reads this flag and skips registration.
                                editor.putBoolean("ActivityFlag", true);//for identification
                                editor.putString("privacystatus", "0");
                                editor.commit();
                                Intent ii = new Intent(this, WizardMediaActivity.class);
                                startActivity(ii);
                                finish();


                            }
                            // Same steps as for status "1".
                            if (status.equalsIgnoreCase("2")) {


                                String user_id = c.getString(TAG_ID);
                                editor.putString(CALLER_ID, user_id);

                                editor.putString(CALLER_NAME, eUser);
                                editor.putString(CALLER_NUM, ReNumber);
                                Intent i1 = new Intent(Registernew.this, UpdateServices.class);
                                startService(i1);

                                editor.putBoolean("ActivityFlag", true);//for identification
                                editor.putString("privacystatus", "0");
                                editor.commit();
                                Intent ii = new Intent(this, WizardMediaActivity.class);
                                startActivity(ii);
                                finish();

                            }

                        }
                    }


                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Malformed JSON is handled like an HTTP failure: a type 3 dialog, with the user
                // kept on the form.
                showAlertDialog(this, "True Location Alert", "Some thing went wrong please try again later!", 3);
            }
        }


    }

    /**
     * Examines the
     * {@link com.google.android.gms.location.LocationSettingsResult} object and determines if
     * location settings are adequate. If they are not, begins the process of presenting a location
     * settings dialog to the user.
     */
    @Override
    public void onResult(@NonNull LocationSettingsResult locationSettingsResult) {
        final Status status = locationSettingsResult.getStatus();
        switch (status.getStatusCode()) {
            case LocationSettingsStatusCodes.SUCCESS:
                Log.i(TAG, "All location settings are satisfied.");
                // This builds a new client that is not connected; it connects only at the next
                // onStart or onRestart.
                buildGoogleApiClient();
                break;
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                Log.i(TAG, "Location settings are not satisfied. Show the user a dialog to " +
                        "upgrade location settings ");

                try {
                    // Show the dialog by calling startResolutionForResult(), and check the result
                    // in onActivityResult().
                    status.startResolutionForResult(Registernew.this, REQUEST_CHECK_SETTINGS);
                } catch (IntentSender.SendIntentException e) {
                    Log.i(TAG, "PendingIntent unable to execute request.");
                }
                break;
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                Log.i(TAG, "Location settings are inadequate, and cannot be fixed here. Dialog " +
                        "not created.");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only REQUEST_CHECK_SETTINGS is handled; all other request codes are ignored.
        switch (requestCode) {
            case REQUEST_CHECK_SETTINGS:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        // All required changes were successfully made
                        Log.i(TAG, "User agreed to make required changes on location settings.");
                        // As in onResult, the new client waits for onStart or onRestart before it
                        // connects.
                        buildGoogleApiClient();
                        break;
                    case Activity.RESULT_CANCELED:
                        // On cancel the current client, if any, is kept unchanged.
                        Log.i(TAG, "User not agreed to make required changes on location settings.");
                        break;
                }
                break;
        }
    }
}
