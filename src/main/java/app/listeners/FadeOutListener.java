/*
 * Once the fade animation ends, this listener removes the top layout of ViewContentActivity2.
 */
package app.listeners;

import android.view.View;
import android.view.animation.Animation;

import com.meltalia.cpnspendidikan.activity.ViewContentActivity2;

public class FadeOutListener implements Animation.AnimationListener {
    public final ViewContentActivity2 activity;
    public FadeOutListener(ViewContentActivity2 a) { activity=a; }
    /**
     * GONE is set only at the end, so the fade stays visible while it runs and the layout frees
     * its space afterward.
     */
    @Override public void onAnimationEnd(Animation a) { ViewContentActivity2.getLayoutTop(activity).setVisibility(View.GONE); }
    @Override public void onAnimationStart(Animation a) {}
    @Override public void onAnimationRepeat(Animation a) {}
}
