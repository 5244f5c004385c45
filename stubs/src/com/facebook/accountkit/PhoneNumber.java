/* Stand-in for Facebook Account Kit (not available here): phone sign-in kept on the device. */
package com.facebook.accountkit;

public class PhoneNumber {
    private final String mCountryCode;
    private final String mPhoneNumber;

    /**
     * @param countryCode dialling code digits without '+', e.g. "91"
     * @param phoneNumber the national number digits
     */
    public PhoneNumber(String countryCode, String phoneNumber) {
        mCountryCode = countryCode;
        mPhoneNumber = phoneNumber;
    }

    public String getCountryCode() {
        return mCountryCode;
    }

    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    /**
     * The sign-in screen does not ask for the region, so it is unknown.
     */
    public String getCountryCodeIso() {
        return null;
    }

    @Override
    public String toString() {
        return "+" + mCountryCode + mPhoneNumber;
    }
}
