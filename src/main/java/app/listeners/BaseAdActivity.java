/*
 * Base activity that adds banner, interstitial and native ads to its subclasses and runs the exit
 * flow. onCreate loads the ad settings object and finds the ad_linear container. setupAds then
 * picks AdMob or StartApp from the active ad name. showInterstitial sends a caller's
 * AdCloseCallback either through a shown ad or straight to onAdClosed. Exit goes showExitDialog,
 * then showRateDialog, with progressDialog also serving as the guard that stops the flow from
 * starting twice. The static accessors let listener classes read and set fields of a given
 * instance.
 */
package app.listeners;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.main.content.callbacks.AdCloseCallback;
import com.meltalia.cpnspendidikan.R;
import com.meltalia.cpnspendidikan.ads.AdsAssistants;
import com.meltalia.cpnspendidikan.ads.AdsObj;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.startapp.android.publish.adsCommon.StartAppAd;

/**
 * Base for activities that show banner and interstitial ads. onCreate passes getLayoutId() to
 * setContentView, so subclasses must return a layout resource id from it.
 */
public abstract class BaseAdActivity extends AppCompatActivity implements LayoutSource {

    /**
     * Built in onCreate and used for ad settings, banners, native ads and the interstitial
     * frequency check.
     */
    public AdsAssistants adsAssistants;
    /**
     * Null when no ad settings were loaded; setupAds then adds no banner, and showInterstitial
     * runs the callback at once.
     */
    public AdsObj adsObj;
    /**
     * Created only in setupAds's non-AdMob branch, so the StartApp path of showInterstitial needs
     * setupAds to have run first.
     */
    public StartAppAd startAppAd;
    public InterstitialAd interstitialAd;
    public boolean resultPending;
    public LinearLayout adContainer;
    /**
     * Non-null while an exit is under way; showExitDialog uses this as its guard.
     */
    public ProgressDialog progressDialog;
    /**
     * Callback from the latest showInterstitial call, kept so it can be read back through
     * getPendingCallback.
     */
    public AdCloseCallback pendingCallback;

    public static boolean isResultPending(BaseAdActivity activity) {
        return activity.resultPending;
    }

    public static AdCloseCallback getPendingCallback(BaseAdActivity activity) {
        return activity.pendingCallback;
    }

    public static void requestInterstitial(BaseAdActivity activity) {
        activity.loadInterstitial();
    }

    public static ProgressDialog getProgressDialog(BaseAdActivity activity) {
        return activity.progressDialog;
    }

    /**
     * Returns the value it assigned, so a call can be used like an assignment expression.
     */
    public static boolean setResultPending(BaseAdActivity activity, boolean resultPending) {
        activity.resultPending = resultPending;
        return resultPending;
    }

    public static ProgressDialog setProgressDialog(BaseAdActivity activity, ProgressDialog progressDialog) {
        activity.progressDialog = progressDialog;
        return progressDialog;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned result clears the flag, whatever the request or result code.
        resultPending = false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the findViewById below, which looks up ad_linear in this layout.
        setContentView(getLayoutId());
        adsAssistants = new AdsAssistants(this);
        adsObj = adsAssistants.loadAdsObj();
        adContainer = findViewById(R.id.ad_linear);
    }

    public final void loadInterstitial() {
        // A new instance on each call, so an ad that loaded earlier but was never shown is
        // replaced.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(adsObj.getAdmobInterstitials());
        interstitialAd.setAdListener(new AdClosedHostListener(this));
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();
        interstitialAd.loadAd(adRequest);
    }

    public void showRateDialog() {
        String appName = getResources().getString(R.string.app_name);
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_rate);
        dialog.setTitle(appName);
        // A container inside the dialog, separate from the adContainer field.
        LinearLayout adContainer = dialog.findViewById(R.id.linearAds);

        if (adsAssistants.isAdmobPrimary()) {
            UnifiedNativeAdView adView = dialog.findViewById(R.id.layout_native);
            // On this path the method neither shows the dialog nor clears progressDialog; the
            // dialog goes to AdLoadedDialogCallback together with this activity.
            adsAssistants.loadNativeAd(adView, new AdLoadedDialogCallback(this, dialog));
        } else {
            adContainer.setVisibility(View.GONE);
        }

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Starts from the dialog's current attributes so only three change: full width, height
        // fitted to content, and centred.
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(layoutParams);
        Button feedbackButton = dialog.findViewById(R.id.feedback);
        Button moreApp = dialog.findViewById(R.id.moreapp);
        moreApp.setOnClickListener(new MoreAppListener(this));
        feedbackButton.setOnClickListener(new HostDismissFinishListener(this, dialog));

        // Only on the non-AdMob path is the dialog shown here, and progressDialog reset to null so
        // a later showExitDialog call can start again.
        if (!adsAssistants.isAdmobPrimary()) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            progressDialog = null;
            dialog.show();
        }
    }

    public void showExitDialog() {
        // A non-null progressDialog means an exit is already running. A first tap creates and
        // shows it; a second tap before it is cleared only shows the toast.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Process exit. Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            showRateDialog();
        } else {
            Toast.makeText(this, "Please Wait. Process to exit", Toast.LENGTH_SHORT).show();
        }
    }

    public void setupAds() {
        // Cleared first so that repeated calls do not stack banners.
        adContainer.removeAllViews();
        if (adsObj != null) {
            // Exact, case-sensitive match on "ADMOB"; any other value selects StartApp.
            if (adsObj.getCurrentActivatedAds().equals("ADMOB")) {
                adContainer.setVisibility(View.VISIBLE);
                loadInterstitial();
                adsAssistants.addAdmobBanner(adContainer, adsObj.getAdmobBanner());
            } else {
                startAppAd = new StartAppAd(this);
                LinearLayout linear = findViewById(R.id.ad_linear);
                linear.setVisibility(View.VISIBLE);
                adsAssistants.addStartAppBanner(linear);
            }
        }
    }

    public void showInterstitial(AdCloseCallback callback) {
        pendingCallback = callback;
        if (adsObj == null) {
            pendingCallback.onAdClosed();
        } else if (adsAssistants.shouldShowInterstitial()) {
            if (adsObj.getCurrentActivatedAds().equals("ADMOB")) {
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    // If no ad is ready, the user is not held up: the callback runs now and a new
                    // load starts for a later call.
                    pendingCallback.onAdClosed();
                    loadInterstitial();
                }
            } else {
                // Loads with an event listener, turns off automatic interstitials, then shows with
                // a display listener that is given this activity.
                startAppAd.loadAd(new AdEventNoOpListener(this));
                StartAppAd.disableAutoInterstitial();
                startAppAd.showAd(new AdDisplayHostListener(this));
            }
        } else {
            pendingCallback.onAdClosed();
        }
    }
}
