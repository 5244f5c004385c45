/* Stand-in for Facebook Account Kit (not available here): phone sign-in kept on the device. */
package com.facebook.accountkit;

/**
 * Just the account id; AccountKitLoginResult parcels it as a string.
 */
public class AccessToken {
    private final String mAccountId;

    public AccessToken(String accountId) {
        mAccountId = accountId;
    }

    public String getAccountId() {
        return mAccountId;
    }
}
