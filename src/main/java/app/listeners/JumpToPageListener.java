/*
 * Click listener bound to one ViewContentActivity that calls its showJumpToPageDialog instance
 * method on each click.
 */
package app.listeners;

import android.view.View;

import com.meltalia.cpnspendidikan.activity.ViewContentActivity;

public class JumpToPageListener implements View.OnClickListener {
    public final ViewContentActivity activity;
    public JumpToPageListener(ViewContentActivity a) { activity=a; }
    /**
     * The click opens the jump-to-page dialog; nothing is refreshed here.
     */
    @Override public void onClick(View v) { activity.showJumpToPageDialog(); }
}
