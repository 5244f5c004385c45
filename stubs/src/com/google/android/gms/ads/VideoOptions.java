/* Stand-in for Google AdMob (not available here): video settings that are only kept. */
package com.google.android.gms.ads;

public class VideoOptions {
    private final boolean mStartMuted;

    private VideoOptions(Builder builder) {
        mStartMuted = builder.mStartMuted;
    }

    public static class Builder {
        private boolean mStartMuted = true;

        public Builder setStartMuted(boolean startMuted) {
            mStartMuted = startMuted;
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions(this);
        }
    }
}
