/* Stand-in for Facebook Account Kit (not available here): phone sign-in kept on the device. */
package com.facebook.accountkit;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.facebook.FacebookSdk;

/**
 * The signed-in account is the one AccountKitActivity stored in the "accountkit" preferences.
 */
public final class AccountKit {
    public static final String PREFS_NAME = "accountkit";
    public static final String KEY_COUNTRY_CODE = "country_code";
    public static final String KEY_NUMBER = "number";
    public static final String KEY_ACCOUNT_ID = "account_id";

    private AccountKit() {
    }

    /**
     * Answers later on the main looper, through the context kept by FacebookSdk.
     */
    public static void getCurrentAccount(final AccountKitCallback<Account> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Context context = FacebookSdk.getApplicationContext();
                if (context == null) {
                    callback.onError(
                            new AccountKitError(AccountKitError.Type.INITIALIZATION_ERROR));
                    return;
                }
                SharedPreferences prefs =
                        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                String countryCode = prefs.getString(KEY_COUNTRY_CODE, null);
                String number = prefs.getString(KEY_NUMBER, null);
                if (countryCode == null || countryCode.isEmpty()
                        || number == null || number.isEmpty()) {
                    callback.onError(new AccountKitError(AccountKitError.Type.LOGIN_INVALIDATED));
                    return;
                }
                PhoneNumber phoneNumber = new PhoneNumber(countryCode, number);
                String id = prefs.getString(KEY_ACCOUNT_ID, phoneNumber.toString());
                callback.onSuccess(new Account(id, phoneNumber));
            }
        });
    }
}
