package sirius.realmobilecallerlocation;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.facebook.accountkit.AccountKitLoginResult;
import com.facebook.accountkit.ui.AccountKitActivity;
import com.facebook.accountkit.ui.AccountKitConfiguration;
import com.facebook.accountkit.ui.LoginType;

/**
 * Entry screen. If the "ActivityFlag" preference in "CALLER" is true, it goes straight to
 * Splashscreen. Otherwise it runs an Account Kit phone-number login.
 */
public class LoginwithFB extends Activity {
    public static int APP_REQUEST_CODE = 99;
    private SharedPreferences mSharedPreference;

   
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSharedPreference = getSharedPreferences("CALLER", MODE_PRIVATE);
        // get boolean data from shared preferences with false as default boolean
        Boolean OldFlag = mSharedPreference.getBoolean("ActivityFlag", false);
        if (OldFlag) {
            Intent splashIntent = new Intent(this, Splashscreen.class);
            startActivity(splashIntent);
            // Close this activity
            finish();
        } else
        {
            // The SDK is initialised only on the login branch, before phoneLogin starts the
            // Account Kit screen.
            FacebookSdk.sdkInitialize(getApplicationContext());
            phoneLogin();
        }
    }

    public void phoneLogin() {


        final Intent intent = new Intent(getApplicationContext(), AccountKitActivity.class);
        // Phone login with a TOKEN response, so a success normally carries an access token. The
        // authorization-code branch below covers the other case.
        AccountKitConfiguration.AccountKitConfigurationBuilder configurationBuilder = new AccountKitConfiguration.AccountKitConfigurationBuilder(LoginType.PHONE, AccountKitActivity.ResponseType.TOKEN);

        intent.putExtra(AccountKitActivity.ACCOUNT_KIT_ACTIVITY_CONFIGURATION, configurationBuilder.build());

        startActivityForResult(intent, APP_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String toastMessage;
        // Only results tagged with APP_REQUEST_CODE (99) are handled.
        if (requestCode == APP_REQUEST_CODE)
        {

            AccountKitLoginResult loginResult = data.getParcelableExtra("account_kit_log_in_result");
            if (loginResult.getError() != null)
            {
                toastMessage = loginResult.getError().getErrorType().getMessage();
            } else if (loginResult.wasCancelled())
            {
                toastMessage = "CANCEL";
            } else {
                if (loginResult.getAccessToken() != null) {
                    toastMessage = "Success:" + loginResult.getAccessToken().getAccountId();
                } else {
                   // Keeps the first 10 characters of the code, e.g. "Success:abcdefghij...".
                   toastMessage = String.format("Success:%s...", loginResult.getAuthorizationCode().substring(0, 10));

                }

            // Registernew is started only after a login that neither failed nor was cancelled.
            Intent registerIntent = new Intent(this, Registernew.class);
            startActivity(registerIntent);


            }
            Toast.makeText(this, toastMessage, Toast.LENGTH_LONG).show();


        }
    }



}
