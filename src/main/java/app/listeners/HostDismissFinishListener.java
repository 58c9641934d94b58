/*
 * On click it dismisses the dialog first and then finishes the BaseAdActivity host.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

public class HostDismissFinishListener implements View.OnClickListener {
    public final BaseAdActivity host;
    public final Dialog dialog;
    public HostDismissFinishListener(BaseAdActivity h, Dialog d) { host=h; dialog=d; }
    @Override public void onClick(View v) { dialog.dismiss(); host.finish(); }
}
