/*
 * Holds a mutable splash activity reference while serving as a splash callback.
 */
package app.content;

import com.meltalia.cpnspendidikan.SplashActivity;

public class SplashHolder implements SplashActivity.SplashCallback {
    public SplashActivity activity;
}
