/*
 * Shows a titled message with one OK button that only closes it; cancelable decides whether the
 * user can dismiss it without pressing OK.
 */
package app.content.data;

import android.app.Activity;
import android.app.AlertDialog;

public class AlertHelper {

    public void showAlert(Activity activity, String title, String message, boolean cancelable) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton("OK", null)
                .show();
    }
}
