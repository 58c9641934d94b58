// Stand-in for StartApp's ConsentDialogFragment (com.startapp.consentdialog): reports that no consent decision was ever saved.
package com.startapp.consentdialog;

import android.content.Context;

public final class ConsentDialogFragment {

    private ConsentDialogFragment() {
    }

    public static boolean isUserDecisionSaved(Context context) {
        return false;
    }
}
