// Stand-in for the AdMob SDK's AdSize (com.google.android.gms.ads): only the SMART_BANNER size token.
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
