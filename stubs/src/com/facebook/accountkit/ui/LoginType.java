/* Stand-in for Facebook Account Kit (not available here): phone sign-in kept on the device. */
package com.facebook.accountkit.ui;

public enum LoginType {
    PHONE,
    EMAIL
}
