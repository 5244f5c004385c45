/* Stand-in for Facebook Account Kit (not available here): phone sign-in kept on the device. */
package com.facebook.accountkit;

public class AccountKitError {

    public enum Type {
        INITIALIZATION_ERROR("The SDK has not been initialized"),
        LOGIN_INVALIDATED("No account is signed in"),
        INTERNAL_ERROR("An internal error occurred");

        private final String mMessage;

        Type(String message) {
            mMessage = message;
        }

        public String getMessage() {
            return mMessage;
        }
    }

    private final Type mErrorType;

    public AccountKitError(Type errorType) {
        mErrorType = errorType;
    }

    public Type getErrorType() {
        return mErrorType;
    }

    @Override
    public String toString() {
        return mErrorType + ": " + mErrorType.getMessage();
    }
}
