/* Stand-in for Facebook Account Kit (not available here): phone sign-in kept on the device. */
package com.facebook.accountkit.ui;

import java.io.Serializable;

/**
 * How the sign-in screen should run; passed to it as a Serializable extra.
 */
public class AccountKitConfiguration implements Serializable {
    private static final long serialVersionUID = 1L;

    private final LoginType mLoginType;
    private final AccountKitActivity.ResponseType mResponseType;

    private AccountKitConfiguration(LoginType loginType,
                                    AccountKitActivity.ResponseType responseType) {
        mLoginType = loginType;
        mResponseType = responseType;
    }

    public LoginType getLoginType() {
        return mLoginType;
    }

    public AccountKitActivity.ResponseType getResponseType() {
        return mResponseType;
    }

    public static class AccountKitConfigurationBuilder {
        private final LoginType mLoginType;
        private final AccountKitActivity.ResponseType mResponseType;

        public AccountKitConfigurationBuilder(LoginType loginType,
                                              AccountKitActivity.ResponseType responseType) {
            mLoginType = loginType;
            mResponseType = responseType;
        }

        public AccountKitConfiguration build() {
            return new AccountKitConfiguration(mLoginType, mResponseType);
        }
    }
}
