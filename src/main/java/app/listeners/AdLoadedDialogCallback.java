/*
 * Runs after an ad closes: it tears down the host's progress dialog if one exists, then shows the
 * target dialog.
 */
package app.listeners;

import android.app.Dialog;

import app.main.content.callbacks.AdCloseCallback;

public class AdLoadedDialogCallback implements AdCloseCallback {
    public final BaseAdActivity host;
    public final Dialog dialog;
    public AdLoadedDialogCallback(BaseAdActivity h, Dialog d) { host=h; dialog=d; }
    @Override public void onAdClosed() {
        // The progress dialog may be null. Afterward it is cleared so the host no longer holds a
        // dismissed dialog.
        if (BaseAdActivity.getProgressDialog(host) != null)
            BaseAdActivity.getProgressDialog(host).dismiss();
        BaseAdActivity.setProgressDialog(host, null);
        dialog.show();
    }
}
