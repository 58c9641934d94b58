// Stand-in for the AdMob SDK's MediaView (com.google.android.gms.ads.formats): an empty FrameLayout that accepts the ad's media content.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignored here; AdMob shows the ad's image or video.
     */
    public void setMediaContent(UnifiedNativeAd.MediaContent mediaContent) {
    }
}
