// Stand-in for StartApp's SplashConfig (com.startapp.android.publish.ads.splash): chained splash settings, ignored since no splash is shown.
package com.startapp.android.publish.ads.splash;

public class SplashConfig {

    public enum Theme {
        OCEAN
    }

    public enum Orientation {
        PORTRAIT
    }

    public SplashConfig setTheme(Theme theme) {
        return this;
    }

    public SplashConfig setAppName(String appName) {
        return this;
    }

    public SplashConfig setLogo(int logoResId) {
        return this;
    }

    public SplashConfig setOrientation(Orientation orientation) {
        return this;
    }
}
