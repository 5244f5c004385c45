/* Stand-in for Facebook Account Kit (not available here): phone sign-in kept on the device. */
package com.facebook.accountkit;

public interface AccountKitCallback<T> {
    void onSuccess(T result);

    void onError(AccountKitError error);
}
