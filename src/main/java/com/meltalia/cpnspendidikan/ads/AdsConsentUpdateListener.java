/*
 * Handles the result of a consent-info update for the splash flow. An UNKNOWN status from a user
 * in the EEA or an unknown location opens the assistant's consent form. Any other outcome, a
 * failure included, goes straight to the splash screen. actionPostCheck must be a SplashHolder,
 * and the success paths also need the assistants and consentInformation fields to be set.
 */
package com.meltalia.cpnspendidikan.ads;

import android.util.Log;

import app.content.SplashHolder;

import com.meltalia.cpnspendidikan.SplashActivity;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

public class AdsConsentUpdateListener implements ConsentInfoUpdateListener {
    public AdsAssistants assistants;

    // Using callback
    public SplashActivity.SplashCallback actionPostCheck;

    public ConsentInformation consentInformation;

    @Override
    public void onConsentInfoUpdated(ConsentStatus consentStatus) {
        // User's consent status successfully updated.
        if (consentStatus == ConsentStatus.UNKNOWN) {
            // For UNKNOWN, the splash screen waits until the consent form closes.
            if (ConsentInformation.getInstance(assistants.mainActivity).isRequestLocationInEeaOrUnknown()) {
                assistants.loadConsentForm();
            } else {
                consentInformation.setConsentStatus(consentStatus);
                SplashActivity.showSplashFor(((SplashHolder) actionPostCheck).activity);
            }
        } else {
            consentInformation.setConsentStatus(consentStatus);
            SplashActivity.showSplashFor(((SplashHolder) actionPostCheck).activity);
        }
    }

    @Override
    public void onFailedToUpdateConsentInfo(String s) {
        Log.e("ERROR", s);
        SplashActivity.showSplashFor(((SplashHolder) actionPostCheck).activity);
    }
}
