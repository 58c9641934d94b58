/*
 * Click listener that opens the more_app string resource as an ACTION_VIEW intent, letting the
 * system pick an app that can show it.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.meltalia.cpnspendidikan.R;

/**
 * Opens the more_app store link.
 */
public class MoreAppListener implements View.OnClickListener {
    public final Activity activity;

    public MoreAppListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // startActivity throws ActivityNotFoundException if no installed app can open that link.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.more_app))));
    }
}
