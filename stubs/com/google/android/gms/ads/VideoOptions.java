// Stand-in for the AdMob SDK's VideoOptions (com.google.android.gms.ads): an opaque options value; the builder ignores its settings.
package com.google.android.gms.ads;

public final class VideoOptions {

    private VideoOptions() {
    }

    public static final class Builder {

        /**
         * Ignored; AdMob uses it to start video muted.
         */
        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
