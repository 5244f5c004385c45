/* Stand-in for Google Play services (not available here): a client that connects at once. */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

/**
 * connect() always succeeds: the connection callbacks hear about it later on the main looper,
 * unless the client was disconnected in between.
 */
public class GoogleApiClient {

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    private final Context mContext;
    private final List<ConnectionCallbacks> mConnectionCallbacks;
    private boolean mConnected;
    /** Bumped on every connect and disconnect, so a stale pending callback is dropped. */
    private int mGeneration;

    private GoogleApiClient(Builder builder) {
        mContext = builder.mContext;
        mConnectionCallbacks = new ArrayList<ConnectionCallbacks>(builder.mConnectionCallbacks);
    }

    public Context getContext() {
        return mContext;
    }

    public void connect() {
        if (mConnected) {
            return;
        }
        // isConnected() turns true at once here, before onConnected runs; in Play services it
        // stays false until the connection completes.
        mConnected = true;
        final int generation = ++mGeneration;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!mConnected || generation != mGeneration) {
                    return;
                }
                for (ConnectionCallbacks callbacks
                        : new ArrayList<ConnectionCallbacks>(mConnectionCallbacks)) {
                    callbacks.onConnected(null);
                }
            }
        });
    }

    public void disconnect() {
        mConnected = false;
        mGeneration++;
    }

    public boolean isConnected() {
        return mConnected;
    }

    public static class Builder {
        private final Context mContext;
        private final List<ConnectionCallbacks> mConnectionCallbacks =
                new ArrayList<ConnectionCallbacks>();

        public Builder(Context context) {
            mContext = context;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            mConnectionCallbacks.add(callbacks);
            return this;
        }

        /** Connecting never fails here, so the listener is not kept. */
        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            return this;
        }

        /**
         * The API is not kept and build() accepts a client with none; Play services' build()
         * throws IllegalArgumentException when no API was added.
         */
        public Builder addApi(Api api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(this);
        }
    }
}
