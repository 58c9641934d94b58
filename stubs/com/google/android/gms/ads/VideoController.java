// Stand-in for the AdMob SDK's VideoController (com.google.android.gms.ads): the controller of an ad without video, so no callback ever fires.
package com.google.android.gms.ads;

public class VideoController {

    public boolean hasVideoContent() {
        // Fixed false; AdMob reports whether the ad has video.
        return false;
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    public abstract static class VideoLifecycleCallbacks {

        public void onVideoEnd() {
        }
    }
}
