/*
 * Robolectric tests for SplashActivity's start-up. They cover which ad provider it settles on,
 * when it asks for storage access, where its timer sends the user for a given list, the alerts for
 * an empty or incomplete list, and how UpdateChecker reacts to a version file served over local
 * HTTP. Tests flip static switches on MobileAds and ConsentForm before launching, and
 * restoreStubSwitches puts them back after each test. After each launcher-intent launch, waitFor
 * advances the main looper and sleeps in real time so the timer thread and background tasks can
 * finish.
 */
package com.meltalia.cpnspendidikan;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import app.content.constants.ApiUrls;
import app.content.constants.IntentKeys;
import app.content.model.ContentItem;
import app.content.network.update.UpdateChecker;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.MobileAds;
import com.meltalia.cpnspendidikan.activity.MainActivity2;
import com.meltalia.cpnspendidikan.activity.ViewContentActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Both storage permissions, in the order the splash requests them. The array serves for
     * granting them up front and as the permissions of a simulated result.
     */
    private static final String[] STORAGE = {WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE};

    /** The stand-ins' switches are static: put back their defaults for later tests in this JVM. */
    @After
    public void restoreStubSwitches() {
        // The defaults are no ad served and personalized consent.
        MobileAds.setAdsServed(false);
        ConsentForm.setUserChoice(ConsentStatus.PERSONALIZED);
    }

    /** Starts the splash from the launcher; the splash's own update host does not resolve here. */
    private static SplashActivity launch(boolean adsServed) {
        // The flag must be set before the activity is built, because setup already runs create
        // through resume, where the ad checks begin.
        MobileAds.setAdsServed(adsServed);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
    }

    /** Runs the main looper (and its clock) while the timer thread and AsyncTasks work; ~10 s max. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // This runs up to 100 rounds of 100 ms looper time plus 100 ms of real sleep, about 10 s
        // before the assertion fails.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * The splash reads the fixed asset ApiUrls.CONTENT_JSON_FILE; to give it another list, an
     * asset-only apk holding that file is added on top of the app's assets (later paths win).
     */
    private static void useList(SplashActivity activity, String json) throws Exception {
        // The temporary zip is named .apk and deleted when the JVM exits.
        File apk = File.createTempFile("list", ".apk");
        apk.deleteOnExit();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(apk))) {
            // The entry must sit under assets/ for the AssetManager to serve it under the asset
            // name ApiUrls.CONTENT_JSON_FILE.
            out.putNextEntry(new ZipEntry("assets/" + ApiUrls.CONTENT_JSON_FILE));
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // addAssetPath returns a cookie, which is 0 on failure. It is called right after launch,
        // before the looper runs the splash's list reading.
        assertTrue(activity.getAssets().addAssetPath(apk.getPath()) != 0);
    }

    private static Intent waitForStart(SplashActivity activity) throws InterruptedException {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String latestAlertTitle() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // With no alert shown this returns null, so waits that compare the title with equals just
        // keep polling.
        return dialog == null ? null : String.valueOf(shadowOf(dialog).getTitle());
    }

    @Test
    public void adSelection_noAdTriesAdmobFiveTimesThenStartAppButton_servedAdRunsConsent() throws Exception {
        SplashActivity noAd = launch(false);
        // With no ad served, the start button appears only after the AdMob checks: counter 5,
        // provider STARTAPP, and no permission asked until the button is pressed.
        waitFor(() -> noAd.startButton.getVisibility() == View.VISIBLE);
        assertEquals("STARTAPP", noAd.ads.getActivatedAds());
        assertEquals(5, noAd.ads.counterAdmobCheck);
        assertNull(shadowOf(noAd).getLastRequestedPermission());
        noAd.startButton.performClick();
        // Pressing the button requests storage, with WRITE_EXTERNAL_STORAGE first.
        assertEquals(WRITE_EXTERNAL_STORAGE, shadowOf(noAd).getLastRequestedPermission().requestedPermissions[0]);

        // In the EEA the consent form shows; its close resumes the splash.
        ConsentInformation.getInstance(noAd).setRequestLocationInEeaOrUnknown(true);
        ConsentForm.setUserChoice(ConsentStatus.NON_PERSONALIZED);
        SplashActivity served = launch(true);
        waitFor(() -> shadowOf(served).getLastRequestedPermission() != null);
        assertEquals("ADMOB", served.ads.getActivatedAds());
        assertEquals(ConsentStatus.NON_PERSONALIZED, ConsentInformation.getInstance(served).getConsentStatus());
        // On the served-ad path the start button stays GONE and the permission request comes
        // without a tap.
        assertEquals(View.GONE, served.startButton.getVisibility());
        assertEquals("Priority 1 : AdmobView request loaded", served.processMessage.getText().toString());
    }

    @Test
    public void grantedAccess_timerOpensMainForBundledList_andViewerFromHomeForOneEntry() throws Exception {
        // Both permissions are granted beforehand, so the splash goes on to its timer without
        // asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        SplashActivity many = launch(true);
        assertEquals(MainActivity2.class.getName(), waitForStart(many).getComponent().getClassName());
        // The splash must finish itself after starting MainActivity2.
        assertTrue(many.isFinishing());

        SplashActivity one = launch(true);
        useList(one, "{\"list\":[{\"title\":\"Only Guide\",\"type\":\"1\",\"url\":\"only.pdf\",\"cover\":\"c.png\"}]}");
        Intent viewer = waitForStart(one);
        assertEquals(ViewContentActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(1, viewer.getIntExtra(ViewContentActivity.comeFromExtraKey, 0));
        ContentItem item = viewer.getParcelableExtra(IntentKeys.EXTRA_CONTENT_ITEM);
        assertEquals("Only Guide", item.title);
        assertEquals("only.pdf", item.url);
        assertEquals("file:///android_asset/c.png", item.cover);
    }

    @Test
    public void emptyListShowsConnectionError_entryWithoutUrlShowsReadError() throws Exception {
        // Refused access: the start button's request is answered with a denial, the timer runs anyway.
        SplashActivity empty = launch(false);
        // An empty list file must end in the non-cancelable "Server Connection Error" alert, with
        // the splash left open.
        useList(empty, "");
        waitFor(() -> empty.startButton.getVisibility() == View.VISIBLE);
        // Refused once before: the rationale toast comes with the request, not instead of it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
        empty.startButton.performClick();
        assertEquals("Storage Permission Required. Please try again", ShadowToast.getTextOfLatestToast());
        assertEquals(WRITE_EXTERNAL_STORAGE, shadowOf(empty).getLastRequestedPermission().requestedPermissions[0]);
        // The denial is delivered by calling the callback directly with request code 1. Start-up
        // is expected to go on regardless.
        empty.onRequestPermissionsResult(1, STORAGE,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        waitFor(() -> "Server Connection Error".equals(latestAlertTitle()));
        assertFalse(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).isCancelable());
        assertFalse(empty.isFinishing());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        SplashActivity bad = launch(true);
        // An entry lacking url must give the "Error Read Data" alert instead of opening a screen.
        useList(bad, "{\"list\":[{\"title\":\"Only Guide\",\"type\":\"1\"}]}");
        waitFor(() -> "Error Read Data".equals(latestAlertTitle()));
        assertFalse(bad.isFinishing());
    }

    @Test
    public void newerVersionOnUpdateServerShowsUpdateAlertAndGoesNoFurther() throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 takes the default.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            // "/newer.json" answers version_code 2 and every other path answers 1. Against
            // installed versionCode 1, only the first is newer.
            int code = exchange.getRequestURI().getPath().equals("/newer.json") ? 2 : 1;
            byte[] body = ("{\"version_code\": " + code + "}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            SplashActivity splash = launch(false);
            String base = "http://localhost:" + server.getAddress().getPort();
            // Each checker has its own slot recording whether its callback ran.
            boolean[] wentOn = new boolean[2];

            UpdateChecker newer = new UpdateChecker(splash, base + "/newer.json", "Please update");
            newer.setCallback(() -> wentOn[0] = true);
            newer.checkUpdate();
            waitFor(() -> "Update".equals(latestAlertTitle()));
            AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Please update", String.valueOf(shadowOf(alert).getMessage()));
            // The update alert cannot be cancelled, and its positive button must open the market
            // page for this package.
            assertFalse(shadowOf(alert).isCancelable());
            alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Running the looper lets work posted by the click happen before the started intent is
            // read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("market://details?id=" + splash.getPackageName(),
                    shadowOf(splash).getNextStartedActivity().getDataString());

            // The same version as installed (versionCode 1) lets start-up go on.
            UpdateChecker same = new UpdateChecker(splash, base + "/same.json", "Please update");
            same.setCallback(() -> wentOn[1] = true);
            same.checkUpdate();
            waitFor(() -> wentOn[1]);
            // The newer checker's callback must never have run, even after the second check
            // finished.
            assertFalse(wentOn[0]);
        } finally {
            // stop(0) in finally frees the port at once, even when an assertion failed.
            server.stop(0);
        }
    }
}
