/*
 * Once the slide-out animation ends, this listener removes the ad layout of ViewContentActivity2.
 */
package app.listeners;

import android.view.View;
import android.view.animation.Animation;

import com.meltalia.cpnspendidikan.activity.ViewContentActivity2;

public class SlideOutListener implements Animation.AnimationListener {
    public final ViewContentActivity2 activity;
    public SlideOutListener(ViewContentActivity2 a) { activity=a; }
    /**
     * Waiting for the end keeps the slide visible while it runs; GONE then frees the layout's
     * space.
     */
    @Override public void onAnimationEnd(Animation a) { ViewContentActivity2.getAdLayout(activity).setVisibility(View.GONE); }
    @Override public void onAnimationStart(Animation a) {}
    @Override public void onAnimationRepeat(Animation a) {}
}
