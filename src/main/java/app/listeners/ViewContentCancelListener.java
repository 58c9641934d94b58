/*
 * Dialog button handler that finishes the viewer activity whatever dialog or button id it
 * receives.
 */
package app.listeners;

import android.content.DialogInterface;

import com.meltalia.cpnspendidikan.activity.ViewContentActivity;

public class ViewContentCancelListener implements DialogInterface.OnClickListener {
    public final ViewContentActivity activity;

    public ViewContentCancelListener(ViewContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
