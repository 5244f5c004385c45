/* Stand-in for Google Play services (not available here): names an API to add to a client. */
package com.google.android.gms.common.api;

public class Api {
    private final String mName;

    public Api(String name) {
        mName = name;
    }

    @Override
    public String toString() {
        return "Api{" + mName + "}";
    }
}
