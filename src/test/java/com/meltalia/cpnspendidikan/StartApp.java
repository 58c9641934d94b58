/*
 * Runs the app from the command line inside Robolectric instead of checking it. start chooses the
 * first screen from start.args, and open builds that activity and hands control to run. run
 * advances the clock, grants and answers each new permission request, and follows any activity
 * started inside the package by recursing into open. When run returns, each remaining argument is
 * a view id, looked up on a showing dialog first and then on the current screen, and tapped. show
 * prints visible texts and new toasts and writes numbered PNGs of the screen and any showing
 * dialog.
 */
package com.meltalia.cpnspendidikan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.content.constants.ApiUrls;
import app.content.constants.IntentKeys;
import app.content.model.ContentItem;

import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command (see README): runs the app in Robolectric as its host. It opens SplashActivity
 * through the launcher intent (or the activity named by the first argument, with the first bundled
 * entry as its item), grants the permissions the app asks for, lets the clock run, taps the views
 * whose ids are named, and for each screen reached prints its texts and toasts and saves a PNG
 * screenshot in target/screenshots. Not a test: surefire runs it only when named with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    /**
     * start.args is split on whitespace or commas, and an empty property yields a single "" that
     * start removes. The copy into an ArrayList is needed because the list from Arrays.asList is
     * fixed-size and cannot have elements removed.
     */
    private final List<String> args = new ArrayList<>(Arrays.asList(System.getProperty("start.args", "").trim().split("[\\s,]+")));
    /**
     * This is the activity last opened. open replaces it whenever run follows a started activity,
     * so later taps reach the new screen.
     */
    private Activity current;
    /**
     * Screenshot counter, giving each file a unique, increasing number prefix.
     */
    private int shots;
    /**
     * The last request already answered. getLastRequestedPermission keeps returning the same
     * object, so the identity check stops the same request being answered every round.
     */
    private ShadowActivity.PermissionsRequest answered;
    /**
     * Remembers the toast text already printed, so the same text is not printed again.
     */
    private String lastToast;

    @Test
    public void start() throws Exception {
        args.remove("");
        // Only the exact value "served" turns ads on.
        MobileAds.setAdsServed("served".equals(System.getProperty("start.ads")));
        String first = args.isEmpty() ? "" : args.get(0);
        // A first argument starting with an uppercase letter names an activity in the package's
        // activity subpackage. For example, "ViewContentActivity" resolves to
        // com.meltalia.cpnspendidikan.activity.ViewContentActivity, and Class.forName throws for
        // an unknown name. Any other first argument is kept as a view id.
        Class<?> named = first.matches("[A-Z]\\w*") ? Class.forName(getClass().getPackage().getName() + ".activity." + first) : null;
        if (named != null) {
            args.remove(0);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), named);
            intent.putExtra(IntentKeys.EXTRA_CONTENT_ITEM, firstEntry());
            open(intent);
        } else {
            // The launch intent resolves to the launcher activity declared for this package.
            open(RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
        }
        for (String id : args) {
            // getIdentifier returns 0 for an unknown name. find then returns null and the tap is
            // reported as not on screen.
            int res = current.getResources().getIdentifier(id, "id", current.getPackageName());
            View view = find(res);
            System.out.println("== tap " + id + (view == null ? ": not on screen" : ""));
            if (view != null) {
                view.performClick();
                run();
            }
        }
    }

    /** The first entry of the bundled list, read as SplashActivity reads it. */
    private ContentItem firstEntry() throws Exception {
        InputStream in = RuntimeEnvironment.getApplication().getAssets().open(ApiUrls.CONTENT_JSON_FILE);
        // The JSON must have the list array, and getString throws when title, type or url is
        // missing, while name may be absent.
        JSONObject entry = new JSONObject(new String(in.readAllBytes(), "UTF-8")).getJSONArray(IntentKeys.LIST).getJSONObject(0);
        ContentItem item = new ContentItem();
        item.setTitle(entry.getString(IntentKeys.TITLE));
        item.setType(entry.getString(IntentKeys.TYPE));
        item.setUrl(entry.getString(IntentKeys.URL));
        item.name = entry.optString(IntentKeys.JSON_NAME);
        return item;
    }

    private void open(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        current = Robolectric.buildActivity(cls, intent).setup().get();
        System.out.println("== screen " + cls.getSimpleName());
        run();
    }

    /** Lets the clock run for a few seconds, answering permission requests and following new screens. */
    private void run() throws Exception {
        // Up to 60 rounds of 100 ms looper time, about 6 s on the app's clock, each with 50 ms of
        // real sleep for background threads.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            ShadowActivity shadow = shadowOf(current);
            ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
            if (request != null && request != answered) {
                answered = request;
                // Granting at application level makes later permission checks pass. The result
                // callback is then called with the request's own code and all grants.
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
                int[] granted = new int[request.requestedPermissions.length];
                Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
                current.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
            }
            Intent next = shadow.getNextStartedActivity();
            // Only screens inside the package are followed. The current screen is shown first to
            // capture its last state, then open recurses and this loop stops. Started intents that
            // leave the package, such as a market link, are only printed.
            if (next != null && next.getComponent() != null
                    && next.getComponent().getPackageName().equals(current.getPackageName())) {
                show();
                open(next);
                return;
            } else if (next != null) {
                System.out.println("== leaves the app: " + next);
            }
        }
        // Reached when no in-package screen was started during the 60 rounds.
        show();
    }

    private View find(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A showing dialog is searched first, so its views win over views with the same id on the
        // screen behind it.
        View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
        return view != null ? view : current.findViewById(id);
    }

    /** Prints the shown texts of the screen and its open dialog, and saves a screenshot. */
    private void show() throws Exception {
        List<View> roots = new ArrayList<>();
        roots.add(current.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            roots.add(dialog.getWindow().getDecorView());
        }
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(lastToast)) {
            System.out.println("   toast: " + (lastToast = toast));
        }
        for (View root : roots) {
            print(root);
            // A root that has not been laid out is printed but not captured, since a zero-sized
            // bitmap cannot be created.
            if (root.getWidth() > 0 && root.getHeight() > 0) {
                Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                // The path is relative to the working directory, and mkdirs creates the folder on
                // first use.
                File file = new File("target/screenshots/" + (++shots) + "-" + current.getClass().getSimpleName() + ".png");
                file.getParentFile().mkdirs();
                try (FileOutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("   screenshot " + file);
            }
        }
    }

    private void print(View view) {
        // Invisible and gone views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
