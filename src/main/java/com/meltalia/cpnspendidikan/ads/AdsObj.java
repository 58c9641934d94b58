/*
 * Holds ad settings in a plain mutable object: string identifiers plus integer and boolean tuning
 * values. They sit in public fields that the accessors read and write directly, with no checks or
 * conversion. Every field is public, so callers can bypass the accessors entirely. ADS_PUB_ID has
 * no accessor at all. The app-ID, StartApp ID and priority fields have only setters.
 */
package com.meltalia.cpnspendidikan.ads;

public class AdsObj {
    /**
     * Every string field stays null until a setter or a direct assignment fills it.
     */
    public String ADS_STARTAPP_APPID;
    public String ADS_PRIORITY_NO_1;
    public String ADS_PRIORITY_NO_2;
    public String ADS_APP_ID;
    public String ADS_ADMOB_BANNER;
    public String ADS_ADMOB_INTERSTITIALS;
    public String ADS_ADMOB_NATIVE;
    public String ADS_PUB_ID;
    /**
     * The int settings default to 0 when never set, and no setter rejects zero or negative values.
     */
    public int INTERSTITIAL_SHOW_RANDOM;
    public int INTERSTITIAL_SHOW_TIME_PERIOD;
    public int INTERSTITIAL_SHOW_MAX_IN_PERIOD;
    public int ITEM_PER_AD;
    public int MAX_ITEM_SHOW_LISTNATIVE;
    public String currentActivatedAds;
    /**
     * Defaults to false, so the getter reports false until the setter is called.
     */
    public boolean NATIVE_ADS_USE_BUTTON_ACTION;

    public String getAdmobBanner() {
        return ADS_ADMOB_BANNER;
    }

    public String getAdmobInterstitials() {
        return ADS_ADMOB_INTERSTITIALS;
    }

    public String getAdmobNative() {
        return ADS_ADMOB_NATIVE;
    }

    public String getCurrentActivatedAds() {
        return currentActivatedAds;
    }

    public void setPriorityNo1(String adsvalue) {
        ADS_PRIORITY_NO_1 = adsvalue;
    }

    public void setPriorityNo2(String adsvalue) {
        ADS_PRIORITY_NO_2 = adsvalue;
    }

    public void setStartappAppId(String adsvalue) {
        ADS_STARTAPP_APPID = adsvalue;
    }

    /**
     * Overwrites the previous value outright; the object keeps no history and notifies no one of
     * the change.
     */
    public void setCurrentActivatedAds(String adsvalue) {
        currentActivatedAds = adsvalue;
    }

    public int getMaxItemShowListnative() {
        return MAX_ITEM_SHOW_LISTNATIVE;
    }

    public boolean isNativeAdsUseButtonAction() {
        return NATIVE_ADS_USE_BUTTON_ACTION;
    }

    public void setAdmobBanner(String adsvalue) {
        ADS_ADMOB_BANNER = adsvalue;
    }

    public void setAdmobInterstitials(String adsvalue) {
        ADS_ADMOB_INTERSTITIALS = adsvalue;
    }

    public void setAdmobNative(String adsvalue) {
        ADS_ADMOB_NATIVE = adsvalue;
    }

    public void setAppId(String adsvalue) {
        ADS_APP_ID = adsvalue;
    }

    /**
     * Stored exactly as given, with no range check.
     */
    public void setMaxItemShowListnative(int adsvalue) {
        MAX_ITEM_SHOW_LISTNATIVE = adsvalue;
    }

    public int getInterstitialShowRandom() {
        return INTERSTITIAL_SHOW_RANDOM;
    }

    public int getInterstitialShowTimePeriod() {
        return INTERSTITIAL_SHOW_TIME_PERIOD;
    }

    public int getItemPerAd() {
        return ITEM_PER_AD;
    }

    public void setNativeAdsUseButtonAction(boolean adsvalue) {
        NATIVE_ADS_USE_BUTTON_ACTION = adsvalue;
    }

    public void setInterstitialShowRandom(int adsvalue) {
        INTERSTITIAL_SHOW_RANDOM = adsvalue;
    }

    public void setInterstitialShowTimePeriod(int adsvalue) {
        INTERSTITIAL_SHOW_TIME_PERIOD = adsvalue;
    }

    public void setItemPerAd(int adsvalue) {
        ITEM_PER_AD = adsvalue;
    }

    public int getInterstitialShowMaxInPeriod() {
        return INTERSTITIAL_SHOW_MAX_IN_PERIOD;
    }

    /**
     * Like the other setters, stores the raw value without relating it to the time-period or
     * random settings.
     */
    public void setInterstitialShowMaxInPeriod(int adsvalue) {
        INTERSTITIAL_SHOW_MAX_IN_PERIOD = adsvalue;
    }
}
