/*
 * A category screen: onCreate filters the repository's items by the EXTRA_TITLE category, adds a
 * banner for the configured ad network and fills a RecyclerView whose taps go to
 * SubListItemSelectListener. showInterstitial stores an AdCloseCallback in adCallback, then either
 * runs it at once or shows an AdMob or StartApp interstitial whose listeners run it later.
 * Listener classes read and change adCallback, adShowing, selectedItem and items through the
 * static accessors. onActivityResult clears adShowing when a started screen returns.
 */
package com.meltalia.cpnspendidikan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ContentAdapter;
import app.content.constants.IntentKeys;
import app.content.data.ContentRepository;
import app.content.model.ContentItem;
import app.listeners.SubListAdCloseListener;
import app.listeners.SubListAdDisplayListener;
import app.listeners.SubListAdEventListener;
import app.listeners.SubListItemSelectListener;
import app.main.content.callbacks.AdCloseCallback;

import com.meltalia.cpnspendidikan.R;
import com.meltalia.cpnspendidikan.ads.AdsAssistants;
import com.meltalia.cpnspendidikan.ads.AdsObj;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the repository items of the category named by the EXTRA_TITLE extra. Every tap goes
 * through the interstitial flow before the item opens in ViewContentActivity.
 */
public class SubListContentActivity extends AppCompatActivity {

    /**
     * Reads the ad config and decides whether an interstitial may be shown.
     */
    public AdsAssistants adsAssistants;
    /**
     * Ad config; null means no ads at all, and showInterstitial then runs every callback directly.
     */
    public AdsObj adsObj;
    /**
     * Created only for networks other than "ADMOB", so it stays null on the AdMob path.
     */
    public StartAppAd startAppAd;
    /**
     * Replaced with a new object by every loadInterstitial call; null until the first load.
     */
    public InterstitialAd interstitialAd;
    /**
     * Pending action for the ad listeners, overwritten by each showInterstitial call.
     */
    public AdCloseCallback adCallback;
    /**
     * Set through setAdShowing by the listeners and cleared in onActivityResult.
     */
    public boolean adShowing;
    public String categoryTitle;
    public List<ContentItem> items;
    /**
     * The row chosen by the user, kept through setSelectedItem so that it is still known when the
     * ad closes later.
     */
    public ContentItem selectedItem;
    public RecyclerView recyclerView;
    public ContentAdapter adapter;

    /**
     * Static accessors for the listener classes in app.listeners.
     */
    public static AdsAssistants getAdsAssistants(SubListContentActivity activity) {
        return activity.adsAssistants;
    }

    public static AdCloseCallback getAdCallback(SubListContentActivity activity) {
        return activity.adCallback;
    }

    public static void triggerLoadInterstitial(SubListContentActivity activity) {
        activity.loadInterstitial();
    }

    public static boolean isAdShowing(SubListContentActivity activity) {
        return activity.adShowing;
    }

    public static boolean setAdShowing(SubListContentActivity activity, boolean adShowing) {
        activity.adShowing = adShowing;
        return adShowing;
    }

    public static List<ContentItem> getItems(SubListContentActivity activity) {
        return activity.items;
    }

    /**
     * The viewer gets the same list the rows show.
     */
    public static List<ContentItem> getSourceItems(SubListContentActivity activity) {
        return activity.items;
    }

    public static ContentItem getSelectedItem(SubListContentActivity activity) {
        return activity.selectedItem;
    }

    public static ContentItem setSelectedItem(SubListContentActivity activity, ContentItem item) {
        activity.selectedItem = item;
        return item;
    }

    /**
     * Reads adsAssistants, which exists only after onCreate.
     */
    public static boolean checkAdAllowed(SubListContentActivity activity) {
        return activity.adsAssistants.shouldShowInterstitial();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sublist);

        categoryTitle = getIntent().getStringExtra(IntentKeys.EXTRA_TITLE);
        TextView titleText = (TextView) findViewById(R.id.tv_sublist_title);
        titleText.setText(categoryTitle);

        // Only the repository items whose category name equals the title are shown.
        items = new ArrayList<>();
        for (ContentItem item : ContentRepository.getInstance().contentItems) {
            // Exact, case-sensitive match: title "A" keeps items named "A" but not "a"; an item
            // whose name is null throws a NullPointerException here.
            if (item.name.equals(categoryTitle)) {
                items.add(item);
            }
        }

        adsAssistants = new AdsAssistants(this);
        // May give null; then no banner is added and the ad layout keeps the visibility set in the
        // layout file.
        adsObj = adsAssistants.loadAdsObj();
        LinearLayout adLayout = (LinearLayout) findViewById(R.id.ad_linear);
        if (adsObj != null) {
            // The network name must equal "ADMOB" exactly; any other value takes the StartApp
            // path.
            if (adsObj.getCurrentActivatedAds().equals("ADMOB")) {
                adLayout.setVisibility(View.VISIBLE);
                adsAssistants.addAdmobBanner(adLayout, adsObj.getAdmobBanner());
                // The AdMob path starts loading an interstitial now, so one may be ready by the
                // first tap.
                loadInterstitial();
            } else {
                startAppAd = new StartAppAd(this);
                adLayout.setVisibility(View.VISIBLE);
                adsAssistants.addStartAppBanner(adLayout);
            }
        }

        // No native ad rows are inserted here, so the adapter gets no ad config and treats every
        // row as content.
        adapter = new ContentAdapter(this, new ArrayList<Object>(items), 0, null, null);
        // contentItems is the same list object as items, so positions in the adapter rows and in
        // this list agree.
        adapter.contentItems = items;
        // Row taps go to SubListItemSelectListener, which gets this activity to reach the static
        // accessors.
        adapter.itemClickListener = new SubListItemSelectListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.rv_sublist);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the viewer: the next StartApp hide may run its callback again.
        adShowing = false;
    }

    /**
     * The callback is stored before branching so the ad listeners can run it once the ad closes.
     * With no ad config, no interstitial allowed, or no loaded AdMob ad, it runs at once.
     */
    public void showInterstitial(AdCloseCallback callback) {
        adCallback = callback;
        // Example paths: no config runs the callback at once; interstitial not allowed runs it at
        // once; AdMob with a loaded ad shows it; AdMob not yet loaded runs the callback and then
        // starts a fresh load.
        if (adsObj == null) {
            adCallback.onAdClosed();
        } else if (adsAssistants.shouldShowInterstitial()) {
            if (adsObj.getCurrentActivatedAds().equals("ADMOB")) {
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    // The callback runs first, and a new load is then started for a later tap.
                    adCallback.onAdClosed();
                    loadInterstitial();
                }
            } else {
                // startAppAd exists here: onCreate makes it for any network other than "ADMOB".
                startAppAd.loadAd(new SubListAdEventListener(this));
                // Turns off StartApp's automatic interstitials, so only this explicit showAd
                // displays one.
                StartAppAd.disableAutoInterstitial();
                // Both the event and display listeners are built with this activity, which gives
                // them adCallback and adShowing through the static accessors.
                startAppAd.showAd(new SubListAdDisplayListener(this));
            }
        } else {
            adCallback.onAdClosed();
        }
    }

    /**
     * Builds a new InterstitialAd on every call; reads adsObj, so it runs only with an ad config.
     */
    public final void loadInterstitial() {
        interstitialAd = new InterstitialAd(this);
        // The unit id comes from the config, so adsObj must be non-null here, as it is in
        // onCreate's ADMOB branch and in showInterstitial's AdMob branch.
        interstitialAd.setAdUnitId(adsObj.getAdmobInterstitials());
        // SubListAdCloseListener receives this ad's events and gets this activity for the static
        // accessors.
        interstitialAd.setAdListener(new SubListAdCloseListener(this));
        AdRequest adRequest;
        // Any status other than PERSONALIZED asks for non-personalized ads.
        if (ConsentInformation.getInstance(this).getConsentStatus() == ConsentStatus.PERSONALIZED) {
            adRequest = new AdRequest.Builder().build();
        } else {
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, adsAssistants.createNpaBundle())
                    .build();
        }
        // Loading is asynchronous: isLoaded stays false until it finishes, so an early tap takes
        // the run-at-once branch in showInterstitial.
        interstitialAd.loadAd(adRequest);
    }
}
