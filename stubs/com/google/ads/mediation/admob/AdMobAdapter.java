// Stand-in for the AdMob mediation adapter class (com.google.ads.mediation.admob): only its class token, used to key network extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {

    private AdMobAdapter() {
    }
}
