/*
 * A start-up version gate built on an AsyncTask: checkUpdate hands url to UpdateCheckTask, which
 * fetches the text through WebUtils off the main thread. onPostExecute then chooses between
 * showUpdateAlert and the stored AdsLoadListener. The installed versionCode is read from
 * PackageManager only at that decision. setCallback must run before the task finishes, because the
 * no-update path calls callback without a null check.
 */
package app.content.network.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;

import app.utils.WebUtils;

import com.meltalia.cpnspendidikan.ads.AdsLoadListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the update file at url, e.g. {"version_code": 2}. A version code above the installed
 * one shows a non-cancelable alert leading to the store page, and start-up stops there; otherwise,
 * or when the file can't be fetched or read, the callback goes on.
 */
public class UpdateChecker {
    /**
     * JSON key read from the fetched file.
     */
    public static final String VERSION_CODE = "version_code";

    public final Activity activity;
    public final String url;
    public final String message;
    /**
     * Called only on the no-update path.
     */
    public AdsLoadListener callback;

    public UpdateChecker(Activity activity, String url, String message) {
        this.activity = activity;
        this.url = url;
        this.message = message;
    }

    public void setCallback(AdsLoadListener callback) {
        this.callback = callback;
    }

    public void checkUpdate() {
        // Each call starts a new task; AsyncTask.execute has to be called on the main thread.
        new UpdateCheckTask().execute(url);
    }

    /**
     * Returns 0 when the package lookup fails, so any positive latest then counts as newer.
     */
    public final int getInstalledVersionCode() {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public final void showUpdateAlert() {
        new AlertDialog.Builder(activity)
                .setTitle("Update")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The app's own package name fills both store addresses.
                        final String appName = activity.getPackageName();
                        try {
                            // The store app's market scheme is tried first; if no app handles it,
                            // ActivityNotFoundException leads to the store's web page instead.
                            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + appName)));
                        } catch (android.content.ActivityNotFoundException anfe) {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id=" + appName)));
                        }
                    }
                })
                .show();
    }

    /**
     * Fetches the update file off the main thread; the answer is given on the main thread.
     */
    private class UpdateCheckTask extends AsyncTask<String, Void, String> {

        @Override
        public String doInBackground(String... params) {
            return WebUtils.fetchUrlText(params[0]);
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
            // A failed fetch (null) or an unreadable file counts as no update.
            int latest = 0;
            if (s != null) {
                try {
                    // getInt also accepts a numeric string such as "2"; a missing key or
                    // non-numeric value throws JSONException and leaves latest at 0.
                    latest = new JSONObject(s).getInt(VERSION_CODE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Example: installed 1 and the file says 2, so 2 > 1 shows the alert and the callback
            // never runs; a file saying 1 lets the callback run.
            if (latest > getInstalledVersionCode()) {
                showUpdateAlert();
            } else {
                callback.onAdsLoaded();
            }
        }
    }
}
