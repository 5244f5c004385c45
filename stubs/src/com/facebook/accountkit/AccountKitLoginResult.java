/* Stand-in for Facebook Account Kit (not available here): phone sign-in kept on the device. */
package com.facebook.accountkit;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Outcome of the sign-in screen: an access token (TOKEN response), an authorization code (CODE
 * response), an error, or a cancellation.
 */
public class AccountKitLoginResult implements Parcelable {
    private final AccessToken mAccessToken;
    private final String mAuthorizationCode;
    private final AccountKitError mError;
    private final boolean mCancelled;

    public AccountKitLoginResult(AccessToken accessToken, String authorizationCode,
                                 AccountKitError error, boolean cancelled) {
        mAccessToken = accessToken;
        mAuthorizationCode = authorizationCode;
        mError = error;
        mCancelled = cancelled;
    }

    public AccessToken getAccessToken() {
        return mAccessToken;
    }

    public String getAuthorizationCode() {
        return mAuthorizationCode;
    }

    public AccountKitError getError() {
        return mError;
    }

    public boolean wasCancelled() {
        return mCancelled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mAccessToken != null ? mAccessToken.getAccountId() : null);
        dest.writeString(mAuthorizationCode);
        dest.writeString(mError != null ? mError.getErrorType().name() : null);
        dest.writeInt(mCancelled ? 1 : 0);
    }

    public static final Creator<AccountKitLoginResult> CREATOR =
            new Creator<AccountKitLoginResult>() {
                @Override
                public AccountKitLoginResult createFromParcel(Parcel in) {
                    String accountId = in.readString();
                    String authorizationCode = in.readString();
                    String errorType = in.readString();
                    boolean cancelled = in.readInt() != 0;
                    return new AccountKitLoginResult(
                            accountId != null ? new AccessToken(accountId) : null,
                            authorizationCode,
                            errorType != null
                                    ? new AccountKitError(AccountKitError.Type.valueOf(errorType))
                                    : null,
                            cancelled);
                }

                @Override
                public AccountKitLoginResult[] newArray(int size) {
                    return new AccountKitLoginResult[size];
                }
            };
}
