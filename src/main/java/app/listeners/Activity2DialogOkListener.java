/*
 * Dialog button handler that asks ViewContentActivity2 to load its PDF through the static helper,
 * ignoring which button was pressed.
 */
package app.listeners;

import android.content.DialogInterface;

import com.meltalia.cpnspendidikan.activity.ViewContentActivity2;

public class Activity2DialogOkListener implements DialogInterface.OnClickListener {
    public final ViewContentActivity2 activity;
    public Activity2DialogOkListener(ViewContentActivity2 a) { activity=a; }
    @Override public void onClick(DialogInterface d, int w) { ViewContentActivity2.runLoadPdf(activity); }
}
