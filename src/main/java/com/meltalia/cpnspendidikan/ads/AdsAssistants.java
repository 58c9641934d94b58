/*
 * Picks an ad network for the app, stores the chosen configuration, and offers helpers for banner,
 * native and interstitial ads. prepareAdsConfig, or the AdsOnlineTask response, fills the public
 * config fields and then calls checkAvailableAds. That method walks two priority slots: an ADMOB
 * slot tests AdMob with an off-screen banner request, and any other value starts StartApp through
 * initAds. saveAdsObj copies the chosen setup into adsObj and stores it as JSON in the session
 * preferences, and the native and interstitial methods read adsObj rather than the raw fields.
 * Interstitial pacing keeps a counter and a timestamp in a second preferences file named after the
 * package.
 */
package com.meltalia.cpnspendidikan.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.content.SplashHolder;
import app.main.content.callbacks.AdCloseCallback;
import app.main.content.callbacks.PrintProcessCallback;
import app.content.constants.IntentKeys;
import app.utils.WebUtils;

import com.meltalia.cpnspendidikan.R;
import com.meltalia.cpnspendidikan.SplashActivity;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.gson.Gson;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.consentdialog.ConsentDialogFragment;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class AdsAssistants {

    /**
     * Context for preferences, SDK setup and new views; its package name also names the pacing
     * preferences file.
     */
    public Activity mainActivity;

    public String AdsAppId;
    public String AdsPubId;
    public String AdsAdmobBanner;
    public String AdsAdmobInterstitals;
    public String AdsAdmobNative;
    public int maxItemShowListNative;
    /**
     * Reaches setupNativeAds through adsObj as the list index of the first native ad slot.
     */
    public int itemPerAd;
    public boolean nativeButtonAdsAction;
    public int interstitialShowMaxInPeriod;
    public int interstitialShowTimePeriod;
    /**
     * Zero turns pacing off in shouldShowInterstitial, so every call returns true; any other value
     * turns on the time and count limits.
     */
    public int interstitialShowRandom;
    public String AdsStartAppAppId;
    /**
     * The exact value "ADMOB" makes checkAvailableAds test AdMob; any other value starts StartApp
     * instead.
     */
    public String AdsPriorityNo1;
    public String AdsPriorityNo2;
    /**
     * saveAdsObj does not copy this into adsObj, so it lives only in this field and is 0 until a
     * config is loaded.
     */
    public int AdsMerge;

    // for check admob ads request;
    public int counterAdmobCheck;

    /**
     * Set to "STARTAPP" by initStartApp or to "ADMOB" after a successful AdMob test; saveAdsObj
     * stores it as the current activated network.
     */
    public String activatedAds;

    /**
     * Set only when the online config response is null or empty.
     */
    public boolean failedLoadOnlineConfig;
    /**
     * Starts at 1 and becomes 2 after five AdMob test failures; for any other value
     * checkAvailableAds does nothing.
     */
    public int counterPriority;

    // session and objectdata for ads;
    public SharedPreferences adsSession;
    /**
     * Holds the StartApp-started flag and the adsObj JSON; the interstitial counter and timestamp
     * live in the file named by getAdsPrefName instead.
     */
    public String MY_PREF_NAME = "ywebview-ads-session";
    public String MY_PREF_KEY_STARTAPP_STARTED = "startapp_key";
    public String MY_PREF_KEY_ADSOBJ = "adsobj_key";
    public String MY_PREF_KEY_LATESTTIME = "lastdatetime";
    public String MY_PREF_KEY_COUNTER_INTERSTITIAL = "counterads";


    /**
     * Saved snapshot of the config that the native and interstitial code reads; it changes only
     * when saveAdsObj or the constructor replaces it.
     */
    public AdsObj adsObj;


    /**
     * Kept in a field because the form's own listener calls show on it once it finishes loading.
     */
    public ConsentForm consentForm;

    // listener
    public AdsLoadListener adsLoadListener;


    // using callback
    public SplashActivity.SplashCallback actionPostCheck;
    public PrintProcessCallback actionPrintProcess;
    public void setActionPrintProcess(PrintProcessCallback callback) {
        this.actionPrintProcess = callback;
    }


    /**
     * Runs the slot picked by counterPriority. An ADMOB slot reports back later through the
     * AdListener in checkAdmobRequest, while any other slot starts StartApp and calls the load
     * listener at once. After a failed AdMob test this method is entered again, so the same slot
     * is retried until the failure count moves it on.
     */
    public final void checkAvailableAds() {
        Log.d("YVW","Check Available Ads");
        if (actionPrintProcess != null) {
            actionPrintProcess.printProcess("Check Available Ads");
        }
        if(counterPriority == 1) {
            if (actionPrintProcess != null) {
                actionPrintProcess.printProcess("Priority 1 : ->" + AdsPriorityNo1);
            }
            if (AdsPriorityNo1.equals("ADMOB")) {
                if (actionPrintProcess != null) {
                    actionPrintProcess.printProcess("Priority 1 : ADS_ADMOB check");
                }
                checkAdmobRequest();
            } else {
                // initAds(true) starts StartApp, saves the snapshot and sets the started flag
                // before the listener is told ads are ready.
                initAds(true);
                if (adsLoadListener != null) {
                    adsLoadListener.onAdsLoaded();
                }
            }
        }
        if(counterPriority == 2) {
            if (AdsPriorityNo2.equals("ADMOB")) {
                checkAdmobRequest();
            } else {
                initAds(true);
                if (adsLoadListener != null) {
                    adsLoadListener.onAdsLoaded();
                }
            }
        }
    }

    /**
     * Starts at priority 1. If saved JSON exists, adsObj is that config; otherwise it is an empty
     * AdsObj until saveAdsObj runs.
     */
    public AdsAssistants(Activity activity) {
        this.mainActivity = activity;
        counterPriority = 1;
        adsSession = this.mainActivity.getSharedPreferences(MY_PREF_NAME, Context.MODE_PRIVATE);
        // load ads object if stored in prefs
        adsObj = new AdsObj();
        AdsObj retObj = loadAdsObj();
        if (retObj != null) {
            adsObj = retObj;
        }
    }

    /**
     * Stores the current time as epoch milliseconds; shouldShowInterstitial measures its time
     * window from this value.
     */
    public void updateLatestTime(Context context) {
        Calendar currenttime = Calendar.getInstance();
        Date currentDate = currenttime.getTime();

        long tms = currentDate.getTime();
        SharedPreferences sharedpreferences = context.getSharedPreferences(getAdsPrefName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putLong(MY_PREF_KEY_LATESTTIME, tms);
        // commit writes synchronously, so a read straight after sees the new value.
        editor.commit();
    }


    /**
     * True only when the saved snapshot names ADMOB as active and holds a non-empty native unit
     * id.
     */
    public boolean isAdmobPrimary() {
        if (adsObj.getCurrentActivatedAds().equals("ADMOB")) {
            if(!adsObj.getAdmobNative().equals("")) {
                return true;
            }
            else {
                return false;
            }
        } else {
            return false;
        }
    }

    public String getActivatedAds() {
        return activatedAds;
    }


    public int getAdsMerge() {
        return AdsMerge;
    }

    /**
     * Fills every config field with built-in defaults, resets the AdMob failure count and starts
     * the priority walk.
     */
    public void prepareAdsConfig() {
        Log.d("YVW","Prepare Ads Config");

        // Pengaturan Iklan
        AdsAppId = "YOUR_ADMOB_APP_ID";
        AdsPubId = "YOUR_ADMOB_PUB_ID";
        AdsAdmobBanner = "YOUR_ADMOB_BANNER_ID";
        AdsAdmobInterstitals = "YOUR_ADMOB_INTERSTITIAL_ID";
        AdsAdmobNative = "YOUR_ADMOB_NATIVE_ID";
        maxItemShowListNative = 5;
        itemPerAd = 5;
        nativeButtonAdsAction = false;
        interstitialShowMaxInPeriod = 1;
        interstitialShowTimePeriod = 180;
        interstitialShowRandom = 0;
        AdsStartAppAppId = "YOUR_STARTAPP_APP_ID";
        AdsPriorityNo1 = "ADMOB";
        AdsPriorityNo2 = "STARTAPP";
        AdsMerge = 0;
        counterAdmobCheck = 0;

        checkAvailableAds();

    }

    /**
     * Removes the StartApp flag and the saved adsObj JSON (a null putString removes the key) and
     * zeroes the interstitial counter. The stored timestamp is left unchanged.
     */
    public void resetSession() {
        Log.d("YVW","Reset Session");

        SharedPreferences.Editor editor = adsSession.edit();
        editor.putBoolean(MY_PREF_KEY_STARTAPP_STARTED, false);
        editor.putString(MY_PREF_KEY_ADSOBJ, null);
        editor.commit();
        setInterstitialCounter(mainActivity, 0);
    }

    /**
     * Always builds a fresh AdsObj from the current fields and the current activatedAds, so call
     * it after activatedAds is set. The publisher id and AdsMerge are not copied.
     */
    public final void saveAdsObj() {
        adsObj = new AdsObj();
        adsObj.setPriorityNo1(AdsPriorityNo1);
        adsObj.setPriorityNo2(AdsPriorityNo2);
        adsObj.setAppId(AdsAppId);
        adsObj.setAdmobBanner(AdsAdmobBanner);
        adsObj.setAdmobInterstitials(AdsAdmobInterstitals);
        adsObj.setInterstitialShowMaxInPeriod(interstitialShowMaxInPeriod);
        adsObj.setInterstitialShowTimePeriod(interstitialShowTimePeriod);
        adsObj.setInterstitialShowRandom(interstitialShowRandom);
        adsObj.setAdmobNative(AdsAdmobNative);
        adsObj.setMaxItemShowListnative(maxItemShowListNative);
        adsObj.setItemPerAd(itemPerAd);
        adsObj.setStartappAppId(AdsStartAppAppId);
        adsObj.setCurrentActivatedAds(activatedAds);
        adsObj.setNativeAdsUseButtonAction(nativeButtonAdsAction);

        Gson gson = new Gson();
        String adsJSON = gson.toJson(adsObj);

        SharedPreferences.Editor editor = adsSession.edit();
        editor.putString(MY_PREF_KEY_ADSOBJ, adsJSON);
        editor.commit();
    }

    /**
     * Marks StartApp as active before setup. The last init argument is true when a consent dialog
     * decision is saved; otherwise it is false and the splash ad is also disabled.
     */
    public final void initStartApp() {
        activatedAds = "STARTAPP";
        if (ConsentDialogFragment.isUserDecisionSaved(mainActivity)) {

            // Initialize with GDPR compliance
            StartAppSDK.init(mainActivity, AdsStartAppAppId, true);
        } else {

            // Initialize without GDPR compliance
            StartAppSDK.init(mainActivity, AdsStartAppAppId, false);
            StartAppAd.disableSplash();
        }
    }

    /**
     * Read, increment, then write. It also resets the timestamp, so the pacing window restarts
     * from the most recent call here.
     */
    public void incrementInterstitialCounter() {
        int counter = this.getInterstitialCounter(mainActivity);
        counter++;
        setInterstitialCounter(mainActivity, counter);
        updateLatestTime(mainActivity);
    }



    /**
     * Writes to the package-named file, not to adsSession.
     */
    public void setInterstitialCounter(Context context, int nilai) {
        SharedPreferences sharedpreferences = context.getSharedPreferences(getAdsPrefName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putInt(MY_PREF_KEY_COUNTER_INTERSTITIAL, nilai);
        editor.commit();
    }

    public int getInterstitialCounter(Context context) {
        SharedPreferences sharedpreferences = context.getSharedPreferences(getAdsPrefName(), Context.MODE_PRIVATE);
        return sharedpreferences.getInt(MY_PREF_KEY_COUNTER_INTERSTITIAL, 0);
    }

    /**
     * For example, package a.b gives the file a.b-adspref.
     */
    public final String getAdsPrefName() {

        return mainActivity.getPackageName() + "-adspref";
    }

    /**
     * Returns null when nothing is saved; a present string is turned back into an AdsObj with
     * Gson.
     */
    public AdsObj loadAdsObj() {
        String adsObjStr = adsSession.getString(MY_PREF_KEY_ADSOBJ, null);
        if (adsObjStr != null) {
            Gson gson = new Gson();
            return gson.fromJson(adsObjStr, AdsObj.class);
        }
        return null;

    }



    /**
     * Decides whether an interstitial may show now, using the saved snapshot. Example with period
     * 180 and max 1: a first call with no timestamp stores one and returns true; after
     * incrementInterstitialCounter the counter is 1, so a call 60 s later returns false; a call
     * 200 s after the last increment resets the counter and returns true.
     */
    public boolean shouldShowInterstitial() {

        if ((adsObj.getInterstitialShowRandom()) == 0) {
            return true;
        } else {
            long latestTms = getLatestTime(mainActivity);
            // A zero timestamp means none has been stored yet, so this call starts a new window.
            if (0 == latestTms) {
                updateLatestTime(mainActivity);
                setInterstitialCounter(mainActivity, 0);
                return true;
            }

            Date lastDate = new Date(latestTms);
            Date currentDate1 = Calendar.getInstance().getTime();
            // Elapsed whole seconds since the stored timestamp; integer division drops the
            // remainder.
            long seconds = (currentDate1.getTime() - lastDate.getTime()) / 1000;
            int counterads = getInterstitialCounter(mainActivity);
            Log.d("LD1", "Seconds = " + seconds + " s, CounterAds = " + counterads);
            if (seconds < (adsObj.getInterstitialShowTimePeriod())) {
                // With a maximum of 1 the check passes only while the counter is 0.
                if (counterads < (adsObj.getInterstitialShowMaxInPeriod())) {
                    Random rand = new Random();
                    int low = 0;
                    int high = 11;
                    // Draws from 0 to 10; the six even values pass, so an ad inside the window
                    // under its limit shows about 6 times in 11.
                    int randomVal = rand.nextInt(high - low) + low;
                    Log.d("LD1", "Seconds = " + seconds + " s, CounterAds = " + counterads + ", RanNmber = " + randomVal);
                    boolean isEven = (randomVal % 2 == 0);
                    if (isEven) {
                        return true;
                    }
                }
                Log.d("LD1", "DisplaAds = false");
                return false;
            } else {
                // The window has run out: the timestamp and counter are reset and the ad is
                // allowed.
                updateLatestTime(mainActivity);
                setInterstitialCounter(mainActivity, 0);
                return true;
            }
        }

    }

    /**
     * Builds Google's consent form with personalized and non-personalized choices. It shows itself
     * when loaded, and on close saves the chosen status and moves on to the splash screen.
     */
    public final void loadConsentForm() {
        URL privacyUrl = null;
        try {
            privacyUrl = new URL("");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // consentForm is assigned before load runs, so the listener's show call finds the built
        // form.
        consentForm = new ConsentForm.Builder(mainActivity, privacyUrl)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        consentForm.show();
                    }

                    @Override
                    public void onConsentFormOpened() {
                    }

                    @Override
                    public void onConsentFormClosed(
                            ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        Log.d("Consent", "Status : " + consentStatus);
                        ConsentInformation.getInstance(mainActivity).setConsentStatus(consentStatus);
                        if (actionPostCheck != null) {
                            // actionPostCheck must be a SplashHolder; the cast reaches its
                            // activity so the splash can be shown.
                            SplashActivity.showSplashFor(((SplashHolder) actionPostCheck).activity);
                        }
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {
                        Log.e("Error", errorDescription);
                    }
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .build();

        consentForm.load();
    }

    /**
     * With true it always starts StartApp, saves the snapshot and sets the started flag. With
     * false it starts StartApp only if that flag is not already set, and saves nothing.
     */
    public void initAds(boolean init) {
        if(init) {
            initStartApp();
            saveAdsObj();
            SharedPreferences.Editor editor = adsSession.edit();
            editor.putBoolean(MY_PREF_KEY_STARTAPP_STARTED, true);
            editor.commit();
        }
        else {
            boolean started = adsSession.getBoolean(MY_PREF_KEY_STARTAPP_STARTED,false);
            if(!started) {
                initStartApp();
            }
        }
    }

    /**
     * Tests AdMob by loading a smart banner into an AdView that is never added to a layout. On
     * success AdMob is recorded as active and saved; on failure the failure count rises and the
     * priority walk runs again.
     */
    public final void checkAdmobRequest() {
        Log.d("YVW","Check Admob Request");

        if (actionPrintProcess != null) {
            actionPrintProcess.printProcess("Priority 1 : AdsAppId = " + AdsAppId);
        }

        MobileAds.initialize(mainActivity, AdsAppId, null);
        final AdView mAdView = new AdView(mainActivity);
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId(AdsAdmobBanner);

        if (actionPrintProcess != null) {
            actionPrintProcess.printProcess("Priority 1 : AdsAdmobBanner = " + AdsAdmobBanner);
        }

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                Log.d("YVW","Admob Request Loaded");
                if (actionPrintProcess != null) {
                    actionPrintProcess.printProcess("Priority 1 : AdmobView request loaded");
                }
                activatedAds = "ADMOB";
                saveAdsObj();
                if (adsLoadListener != null) adsLoadListener.onAdsLoaded();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d("YVW","AdmobView failed to load");
                // Code to be executed when an ad request fails.
                if (actionPrintProcess != null) {
                    actionPrintProcess.printProcess("Priority 1 : AdmobView failed to load");
                }
                counterAdmobCheck = counterAdmobCheck+1;
                // Only the fifth failure moves to priority 2. Failures 1 to 4 retry priority 1
                // through checkAvailableAds.
                if(counterAdmobCheck == 5) {
                    counterPriority = counterPriority+1;
                }

                checkAvailableAds();


            }
        });
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);


    }

    /**
     * Returns 0 when no timestamp has been stored, which shouldShowInterstitial treats as a first
     * run.
     */
    public long getLatestTime(Context context) {
        SharedPreferences sharedpreferences = context.getSharedPreferences(getAdsPrefName(), Context.MODE_PRIVATE);
        return sharedpreferences.getLong(MY_PREF_KEY_LATESTTIME, 0);
    }

    /**
     * Passed as AdMob network extras in addAdmobBanner when the consent status is
     * NON_PERSONALIZED.
     */
    public Bundle createNpaBundle() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        return extras;
    }

    /**
     * Populates a {@link UnifiedNativeAdView} object with data from a given {@link UnifiedNativeAd}.
     *
     * @param nativeAd  the object containing the ad's assets
     * @param adView    the view to be populated
     */
    public final void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // Set the media view.
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        // Needs a MediaView with id ad_media in the layout; the cast and the media content call
        // both rely on it.
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());

        // Optional assets are hidden when missing.
        if (nativeAd.getBody() == null) {
            // INVISIBLE keeps the empty body's space in the layout, while the icon and stars below
            // use GONE and collapse.
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.GONE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Registers the view with the ad after all asset views are set and filled.
        adView.setNativeAd(nativeAd);

        VideoController vc = nativeAd.getVideoController();

        if (vc.hasVideoContent()) {
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                }
            });
        }
    }

    public void addAdmobBanner(LinearLayout llcontainer, String adUnitId) {
        final AdRequest adRequest;

        ConsentInformation consentInformation = ConsentInformation.getInstance(mainActivity);

        // The consent status decides which request is built: a non-personalized request with the
        // extras bundle, or a personalized one that also names a test device.
        if (consentInformation.getConsentStatus().equals(ConsentStatus.NON_PERSONALIZED)) {
            // Request a non-personalized ad.
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, createNpaBundle())
                    .build();
        } else {
            // Request a personalized ad.
            adRequest = new AdRequest.Builder()
                    .addTestDevice("YOUR_TEST_DEVICE_ID")
                    .build();
        }

        final AdView mAdView = new AdView(mainActivity);
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId(adUnitId);
        // The request is started before the view is added to the container, and it fills the
        // container in both directions.
        mAdView.loadAd(adRequest);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        );
        llcontainer.addView(mAdView, lp);

    }

    /**
     * Centers the container and adds a StartApp banner sized to its content.
     */
    public void addStartAppBanner(LinearLayout llcontainer) {

        Banner banner = new Banner(mainActivity);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        llcontainer.setGravity(Gravity.CENTER);
        llcontainer.addView(banner, lp);
    }


    public void setAdsLoadListener(AdsLoadListener listener) {
        adsLoadListener = listener;
    }

    public void showToast(String message) {
        Toast.makeText(mainActivity, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Posts the work to the RecyclerView so it runs on its UI thread after the pending work there;
     * the first slot index comes from the saved itemPerAd.
     */
    public void setupNativeAds(final Context context, RecyclerView mRecyclerView, final List<Object> listContents) {
        mRecyclerView.post(new Runnable() {

            @Override
            public void run() {
                insertNativeAds(context,listContents,adsObj.getItemPerAd());
            }
        });
    }

    /**
     * Loads native ads one after another into the UnifiedNativeAdView items at indexPos,
     * indexPos+5 and so on. Each load starts only after the previous one succeeds, so a failure
     * ends the chain. Example: a start of 5 in a 14-item list fills 5 and 10 and stops at 15.
     */
    public final void insertNativeAds(final Context context, final List<Object> listContents, final int indexPos) {

        // Ends the chain once the index is past the end of the list, which also covers an empty
        // list.
        if (indexPos >= listContents.size()) {
            return;
        }

        Object item = listContents.get(indexPos);
        // Every visited index must hold a pre-made ad view; any other item stops the chain with a
        // ClassCastException.
        if (!(item instanceof UnifiedNativeAdView)) {
            throw new ClassCastException("Expected item at index " + indexPos + " to be a Native Express ad.");
        }

        final UnifiedNativeAdView adView = (UnifiedNativeAdView) item;

        AdLoader.Builder builder = new AdLoader.Builder(context, adsObj.getAdmobNative());
        builder.forUnifiedNativeAd(
                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    // OnUnifiedNativeAdLoadedListener implementation.
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        bindNativeAd(unifiedNativeAd,adView);

                        adView.setVisibility(View.VISIBLE);
                        // The step is fixed at five whatever itemPerAd holds, so ad views must sit
                        // every five items from the start index.
                        insertNativeAds(context,listContents,indexPos+5);
                    }
                });

        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        // Failures are ignored, so that slot stays as it was and no further slots are loaded.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());


    }

    /**
     * Loads one native ad into the given view. Both the load and the failure path call
     * adCloseCallback, which may be null, so the caller can go on either way; on failure the view
     * is hidden with GONE.
     */
    public void loadNativeAd(final UnifiedNativeAdView unifiedNativeAdView, AdCloseCallback adCloseCallback) {
        AdLoader.Builder builder = new AdLoader.Builder(mainActivity, adsObj.getAdmobNative());
        builder.forUnifiedNativeAd(
                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    // OnUnifiedNativeAdLoadedListener implementation.
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        populateNativeAdView(unifiedNativeAd,unifiedNativeAdView);
                    }
                });

        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                unifiedNativeAdView.setVisibility(View.GONE);
                if(adCloseCallback != null) {
                    adCloseCallback.onAdClosed();
                }
            }

            @Override
            public void onAdLoaded() {
                unifiedNativeAdView.setVisibility(View.VISIBLE);
                if(adCloseCallback != null) {
                    adCloseCallback.onAdClosed();
                }
            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());

    }

    /**
     * Like populateNativeAdView but with no media view. It chooses between two call-to-action
     * views from the saved button flag.
     */
    public final void bindNativeAd(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));

        if (adsObj.isNativeAdsUseButtonAction()) {
            adView.setCallToActionView(adView.findViewById(R.id.bt_ad_call_to_action));
        } else {
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        }
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));


        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            // Only the button variant gets the call-to-action text; the other view is only shown.
            if (adsObj.isNativeAdsUseButtonAction()) {
                ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
            }
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.GONE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(nativeAd);
    }



    /**
     * Fetches the remote config text in the background, then on the UI thread parses the object
     * under IntentKeys.ADS_CONFIG_KEY into the config fields and starts the priority walk.
     */
    private class AdsOnlineTask extends AsyncTask<String,Void,String> {

        @Override
        public String doInBackground(String... params) {
            return WebUtils.fetchUrlText(params[0]);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();}

        @Override
        public void onPostExecute(String adsObjectJSON) {
            super.onPostExecute(adsObjectJSON);
            Log.d("YVW","AdsOnline Task PostExecute");

            // A null or empty body counts as a connection error, and the else branch calls
            // adsLoadListener without a null check, so a listener must be set before the task
            // runs.
            if(adsObjectJSON!=null && adsObjectJSON.length() != 0) {
                JSONObject adsobj = null;
                try {
                    adsobj = new JSONObject(adsObjectJSON);
                    adsobj = adsobj.getJSONObject(IntentKeys.ADS_CONFIG_KEY);
                    if(adsobj != null){
                        // Each get call throws if its key is missing or has the wrong type; fields
                        // already assigned keep their new values and checkAvailableAds is not
                        // reached.
                        AdsAppId = adsobj.getString("ADS_APP_ID");
                        AdsPubId = adsobj.getString("ADS_PUB_ID");
                        AdsAdmobBanner = adsobj.getString("ADS_ADMOB_BANNER");
                        AdsAdmobInterstitals = adsobj.getString("ADS_ADMOB_INTERSTITIALS");
                        AdsAdmobNative = adsobj.getString("ADS_ADMOB_NATIVE");
                        maxItemShowListNative = adsobj.getInt("MAX_ITEM_SHOW_LISTNATIVE");
                        itemPerAd = adsobj.getInt("ITEMS_PER_ADS");
                        nativeButtonAdsAction = adsobj.getBoolean("NATIVE_ADS_USE_BUTTON_ACTION");
                        interstitialShowMaxInPeriod = adsobj.getInt("INTERSTITIAL_SHOW_MAX_IN_PERIOD");
                        interstitialShowTimePeriod = adsobj.getInt("INTERSTITIAL_SHOW_TIME_PERIOD");
                        interstitialShowRandom = adsobj.getInt("INTERSTITIAL_SHOW_RANDOM");
                        AdsStartAppAppId = adsobj.getString("ADS_STARTAPP_APPID");
                        AdsPriorityNo1 = adsobj.getString("ADS_PRIORITY_NO_1");
                        AdsPriorityNo2 = adsobj.getString("ADS_PRIORITY_NO_2");
                        AdsMerge = adsobj.getInt("ADS_MERGE");
                        checkAvailableAds();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            else {
                showToast("Error Load Ads: Server Connection Error");
                failedLoadOnlineConfig = true;
                adsLoadListener.onAdsLoaded();
            }
        }
    }
}
