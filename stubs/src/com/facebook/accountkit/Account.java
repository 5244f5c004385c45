/* Stand-in for Facebook Account Kit (not available here): phone sign-in kept on the device. */
package com.facebook.accountkit;

public class Account {
    private final String mId;
    private final PhoneNumber mPhoneNumber;

    public Account(String id, PhoneNumber phoneNumber) {
        mId = id;
        mPhoneNumber = phoneNumber;
    }

    public String getId() {
        return mId;
    }

    public PhoneNumber getPhoneNumber() {
        return mPhoneNumber;
    }
}
