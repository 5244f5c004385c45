/* Stand-in for Facebook Audience Network (not available here): ads never fill. */
package com.facebook.ads;

/**
 * Why an ad did not load. Only "no fill" is ever reported here.
 */
public class AdError {
    public static final AdError NO_FILL = new AdError("No fill");

    private final String mErrorMessage;

    public AdError(String errorMessage) {
        mErrorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

    @Override
    public String toString() {
        return "AdError{" + mErrorMessage + "}";
    }
}
