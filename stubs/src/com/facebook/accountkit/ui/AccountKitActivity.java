/* Stand-in for Facebook Account Kit (not available here): phone sign-in kept on the device. */
package com.facebook.accountkit.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.facebook.FacebookSdk;
import com.facebook.accountkit.AccessToken;
import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.AccountKitLoginResult;

import java.io.Serializable;
import java.util.UUID;

/**
 * Sign-in screen built in code: country code, phone number and a "Next" button. The number is
 * not verified; it is stored in the "accountkit" preferences as the signed-in account.
 */
public class AccountKitActivity extends Activity {
    public static final String ACCOUNT_KIT_ACTIVITY_CONFIGURATION = "AccountKitConfiguration";

    private static final String EXTRA_LOGIN_RESULT = "account_kit_log_in_result";

    public enum ResponseType {
        CODE,
        TOKEN
    }

    private EditText mCountryCodeEdit;
    private EditText mNumberEdit;
    private ResponseType mResponseType = ResponseType.TOKEN;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Serializable extra = getIntent().getSerializableExtra(ACCOUNT_KIT_ACTIVITY_CONFIGURATION);
        if (extra instanceof AccountKitConfiguration
                && ((AccountKitConfiguration) extra).getResponseType() != null) {
            mResponseType = ((AccountKitConfiguration) extra).getResponseType();
        }

        // Whatever way the screen closes, the caller gets a result to read.
        setLoginResult(RESULT_CANCELED, new AccountKitLoginResult(null, null, null, true));

        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);

        mCountryCodeEdit = new EditText(this);
        mCountryCodeEdit.setId(View.generateViewId());
        mCountryCodeEdit.setHint("Country code");
        mCountryCodeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        layout.addView(mCountryCodeEdit, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        mNumberEdit = new EditText(this);
        mNumberEdit.setId(View.generateViewId());
        mNumberEdit.setHint("Phone number");
        mNumberEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        layout.addView(mNumberEdit, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        Button nextButton = new Button(this);
        nextButton.setId(View.generateViewId());
        nextButton.setText("Next");
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNext();
            }
        });
        layout.addView(nextButton, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        setContentView(layout);
    }

    private void onNext() {
        String countryCode = digitsOf(mCountryCodeEdit);
        String number = digitsOf(mNumberEdit);
        boolean missing = false;
        if (countryCode.isEmpty()) {
            mCountryCodeEdit.setError("Enter the country code");
            missing = true;
        }
        if (number.isEmpty()) {
            mNumberEdit.setError("Enter the phone number");
            missing = true;
        }
        if (missing) {
            return;
        }

        String accountId = UUID.randomUUID().toString();
        getSharedPreferences(AccountKit.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(AccountKit.KEY_COUNTRY_CODE, countryCode)
                .putString(AccountKit.KEY_NUMBER, number)
                .putString(AccountKit.KEY_ACCOUNT_ID, accountId)
                .commit();
        // AccountKit reads the account back through this context.
        FacebookSdk.sdkInitialize(getApplicationContext());

        AccountKitLoginResult result;
        if (mResponseType == ResponseType.CODE) {
            String code = UUID.randomUUID().toString().replace("-", "");
            result = new AccountKitLoginResult(null, code, null, false);
        } else {
            result = new AccountKitLoginResult(new AccessToken(accountId), null, null, false);
        }
        setLoginResult(RESULT_OK, result);
        finish();
    }

    @Override
    public void onBackPressed() {
        setLoginResult(RESULT_CANCELED, new AccountKitLoginResult(null, null, null, true));
        finish();
    }

    private void setLoginResult(int resultCode, AccountKitLoginResult result) {
        Intent data = new Intent();
        data.putExtra(EXTRA_LOGIN_RESULT, result);
        setResult(resultCode, data);
    }

    private static String digitsOf(EditText editText) {
        CharSequence text = editText.getText();
        StringBuilder digits = new StringBuilder();
        if (text != null) {
            for (int i = 0; i < text.length(); i++) {
                char c = text.charAt(i);
                if (c >= '0' && c <= '9') {
                    digits.append(c);
                }
            }
        }
        return digits.toString();
    }
}
