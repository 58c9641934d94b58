/*
 * Click handler that only dismisses the given dialog; the activity passed to the constructor is
 * not stored.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.meltalia.cpnspendidikan.activity.ViewContentActivity2;

public class DialogDismissClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DialogDismissClickListener(ViewContentActivity2 activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
