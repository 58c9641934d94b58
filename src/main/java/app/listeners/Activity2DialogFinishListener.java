/*
 * Dialog button handler that finishes ViewContentActivity2 whichever button index arrives, closing
 * the whole activity rather than only the dialog.
 */
package app.listeners;

import android.content.DialogInterface;

import com.meltalia.cpnspendidikan.activity.ViewContentActivity2;

public class Activity2DialogFinishListener implements DialogInterface.OnClickListener {
    public final ViewContentActivity2 activity;
    public Activity2DialogFinishListener(ViewContentActivity2 a) { activity=a; }
    @Override public void onClick(DialogInterface d, int w) { activity.finish(); }
}
