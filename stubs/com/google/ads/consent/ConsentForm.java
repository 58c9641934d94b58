// Stand-in for the Consent SDK's ConsentForm (com.google.ads.consent): loads at once and, when shown, closes with the choice a test set; no web view.
package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;

public class ConsentForm {

    private static volatile ConsentStatus userChoice = ConsentStatus.PERSONALIZED;

    private final ConsentFormListener listener;

    private ConsentForm(ConsentFormListener listener) {
        this.listener = listener;
    }

    /** Test switch: the status the simulated user picks in every form shown (default PERSONALIZED). */
    public static void setUserChoice(ConsentStatus choice) {
        userChoice = choice;
    }

    public void load() {
        post(() -> listener.onConsentFormLoaded());
    }

    public void show() {
        post(() -> listener.onConsentFormOpened());
        // No dialog appears here; the Consent SDK shows a web form and reports the close only once
        // the user picks.
        post(() -> listener.onConsentFormClosed(userChoice, Boolean.FALSE));
    }

    private void post(Runnable callback) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(callback);
        }
    }

    public static class Builder {

        private ConsentFormListener listener;

        public Builder(Context context, URL privacyUrl) {
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(listener);
        }
    }
}
