// Stand-in for the AdMob SDK's UnifiedNativeAd (com.google.android.gms.ads.formats): fixed assets derived from the ad unit id, no video.
package com.google.android.gms.ads.formats;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.VideoController;

public class UnifiedNativeAd {

    private final String adUnitId;

    /**
     * The real UnifiedNativeAd is abstract and comes from an ad loader, while this stub lets any
     * caller build one from an ad unit id.
     */
    public UnifiedNativeAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getHeadline() {
        return "Ad: " + adUnitId;
    }

    public String getBody() {
        return "Body of " + adUnitId;
    }

    public String getCallToAction() {
        return "Open";
    }

    public Image getIcon() {
        return new Image(new ColorDrawable(Color.BLUE));
    }

    /**
     * This stub always returns 4.0, but the real ad can return null when it has no rating.
     */
    public Double getStarRating() {
        return 4.0;
    }

    public String getAdvertiser() {
        return "Advertiser of " + adUnitId;
    }

    public MediaContent getMediaContent() {
        return new MediaContent();
    }

    public VideoController getVideoController() {
        return new VideoController();
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }

    /** An image asset: just a drawable. */
    public static final class Image {

        private final Drawable drawable;

        private Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }

    /** The media asset handed to a MediaView; it carries nothing. */
    public static final class MediaContent {

        private MediaContent() {
        }
    }
}
