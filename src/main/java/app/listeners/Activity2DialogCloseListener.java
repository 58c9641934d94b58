/*
 * Click handler that only dismisses the given dialog; it takes the activity argument but does not
 * store it.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.meltalia.cpnspendidikan.activity.ViewContentActivity2;

public class Activity2DialogCloseListener implements View.OnClickListener {
    public final Dialog dialog;
    public Activity2DialogCloseListener(ViewContentActivity2 a, Dialog d) { this.dialog=d; }
    @Override public void onClick(View v) { dialog.dismiss(); }
}
