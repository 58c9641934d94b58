// Stand-in for the Consent SDK's ConsentStatus (com.google.ads.consent): the three consent states.
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
