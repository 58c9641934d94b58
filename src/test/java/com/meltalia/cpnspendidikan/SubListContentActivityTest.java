/*
 * Robolectric tests for the category sub-list. Each test reaches the sub-list the way a user
 * would: it builds the main screen, taps a category row and replays the intent that tap starts. An
 * ad config saved to shared preferences before each activity is built picks the ad network, and
 * MobileAds.setAdsServed decides whether interstitials are served. Loading and ads finish
 * asynchronously, so each step is followed by run, which moves the main looper's clock and briefly
 * sleeps so worker threads can progress. Rows and texts are found by walking the visible view tree
 * rather than through adapters.
 */
package com.meltalia.cpnspendidikan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.content.constants.IntentKeys;
import app.content.model.ContentItem;

import com.google.android.gms.ads.MobileAds;
import com.google.gson.Gson;
import com.meltalia.cpnspendidikan.activity.MainActivity2;
import com.meltalia.cpnspendidikan.activity.SubListContentActivity;
import com.meltalia.cpnspendidikan.activity.ViewContentActivity;
import com.meltalia.cpnspendidikan.ads.AdsObj;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SubListContentActivityTest {

    /** Job 1: tapping a category row of the main list opens the sub-list with only its entries. */
    @Test
    public void categoryRowOpensSubListWithOnlyThatCategory() {
        // Saved before categoryIntent so the config is already in place when the main screen is
        // built there.
        saveAds("ADMOB");
        SubListContentActivity sub = Robolectric.buildActivity(SubListContentActivity.class,
                categoryIntent("Teaching Competence")).setup().get();
        // Five rounds give 500 ms of looper time for the list and banner to load before the view
        // tree is read.
        run(5);

        assertEquals("Teaching Competence", ((TextView) sub.findViewById(R.id.tv_sublist_title)).getText().toString());
        // texts returns titles in layout order, so this checks both the filter to one category and
        // the order of its rows.
        assertEquals(Arrays.asList("Pedagogy Basics", "Curriculum Planning"), texts(sub, R.id.tvContenName));
        assertEquals(Arrays.asList("Teaching Competence", "Teaching Competence"), texts(sub, R.id.tvContenName_category));
        // ad_linear stays visible under the ADMOB config.
        assertEquals(View.VISIBLE, sub.findViewById(R.id.ad_linear).getVisibility());
    }

    /** Job 2: a tap waits for the AdMob interstitial to close, then opens the viewer with item and list. */
    @Test
    public void tappingEntryClosesInterstitialThenOpensViewerWithItemAndList() {
        saveAds("ADMOB");
        Intent intent = categoryIntent("General Knowledge");
        // Set after categoryIntent, which turns serving off for the main screen, so served
        // interstitials apply only to the sub-list built next.
        MobileAds.setAdsServed(true);
        SubListContentActivity sub = Robolectric.buildActivity(SubListContentActivity.class, intent).setup().get();
        run(5);

        row(sub, "Reasoning Drills").performClick();
        // Right after the click nothing has started yet, because the viewer waits for the
        // interstitial to close.
        assertNull(shadowOf(sub).getNextStartedActivity());
        // These rounds let the interstitial show and close; only then is the viewer started.
        run(5);

        Intent viewer = shadowOf(sub).getNextStartedActivity();
        assertEquals(ViewContentActivity.class.getName(), viewer.getComponent().getClassName());
        ContentItem item = viewer.getParcelableExtra(IntentKeys.EXTRA_CONTENT_ITEM);
        assertEquals("Reasoning Drills", item.title);
        assertEquals("reasoning_drills.pdf", item.url);
        // The list extra carries all of the category's entries in order, not just the tapped one.
        assertEquals(Arrays.asList("Civic Knowledge", "Reasoning Drills"),
                titles(viewer.<ContentItem>getParcelableArrayListExtra(IntentKeys.EXTRA_CONTENT_LIST)));
        // One tap shows one interstitial, so the counter reads 1.
        assertEquals(1, sub.adsAssistants.getInterstitialCounter(sub));
        // The next interstitial is loaded for the next tap.
        assertTrue(sub.interstitialAd.isLoaded());
    }

    /** StartApp: the close callback runs once per ad, and again after returning from the viewer. */
    @Test
    public void startAppInterstitialOpensViewerOnEveryTap() {
        saveAds("ADMOB");
        Intent intent = categoryIntent("Teaching Competence");
        // Written after the main screen was built inside categoryIntent and before the sub-list is
        // built, so only the sub-list starts with the STARTAPP config.
        saveAds("STARTAPP");
        SubListContentActivity sub = Robolectric.buildActivity(SubListContentActivity.class, intent).setup().get();
        run(5);

        for (int tap = 1; tap <= 2; tap++) {
            row(sub, "Curriculum Planning").performClick();
            run(5);
            Intent viewer = shadowOf(sub).getNextStartedActivity();
            assertNotNull("tap " + tap, viewer);
            assertEquals("Curriculum Planning", viewer.<ContentItem>getParcelableExtra(IntentKeys.EXTRA_CONTENT_ITEM).title);
            // The counter grows by one per tap, so it reads 2 on the second pass, and the viewer
            // must still start then.
            assertEquals(tap, sub.adsAssistants.getInterstitialCounter(sub));
            // Hands a cancelled result back as if the viewer had been closed, before the next tap.
            shadowOf(sub).receiveResult(viewer, Activity.RESULT_CANCELED, null);
        }
    }

    /** Opens the main screen, taps the category row and returns the intent it starts. */
    private Intent categoryIntent(String category) {
        // Serving is off while the main screen runs, so its tap starts the sub-list within the few
        // rounds read below.
        MobileAds.setAdsServed(false);
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        View row = null;
        // Polls up to 100 rounds, about 10 s of looper time, until the category row is shown; row
        // stays null on every round before the list is filled.
        for (int i = 0; i < 100 && row == null; i++) {
            run(1);
            row = row(main, category);
        }
        assertNotNull("category row " + category, row);
        row.performClick();
        run(5);
        // getNextStartedActivity consumes the intent, so it is read once here and handed back for
        // the caller to build the sub-list from.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SubListContentActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(category, intent.getStringExtra(IntentKeys.EXTRA_TITLE));
        return intent;
    }

    /** Saves the ad config the splash would have chosen, with interstitials always allowed. */
    private static void saveAds(String network) {
        // The config is stored as Gson JSON under adsobj_key, and commit writes synchronously, so
        // the next activity built can read it.
        AdsObj ads = new AdsObj();
        ads.setCurrentActivatedAds(network);
        ads.setAdmobBanner("banner");
        ads.setAdmobInterstitials("interstitial");
        ads.setAdmobNative("");
        // Items per ad and per native list are both 5; the native unit id is left empty.
        ads.setItemPerAd(5);
        ads.setMaxItemShowListnative(5);
        RuntimeEnvironment.getApplication().getSharedPreferences("ywebview-ads-session", Context.MODE_PRIVATE)
                .edit().putString("adsobj_key", new Gson().toJson(ads)).commit();
    }

    /**
     * Each round moves the main looper's clock by 100 ms and then sleeps 20 ms of wall time so
     * background threads can post results; run(5) is 500 ms of looper time and about 100 ms of
     * wall time.
     */
    private static void run(int rounds) {
        for (int i = 0; i < rounds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The clickable row whose title reads text, or null. */
    private static View row(Activity activity, String text) {
        // Only shown views are searched, so titles in hidden rows never match, and the first match
        // in layout order wins.
        for (TextView title : find(activity.getWindow().getDecorView(), R.id.tvContenName, new ArrayList<>())) {
            if (title.getText().toString().equals(text)) {
                View view = title;
                // Climbs from the title up to its view_parent ancestor, the view that is clicked;
                // the title must sit inside such an ancestor.
                while (view.getId() != R.id.view_parent) {
                    view = (View) view.getParent();
                }
                return view;
            }
        }
        return null;
    }

    private static List<String> texts(Activity activity, int id) {
        List<String> texts = new ArrayList<>();
        for (TextView view : find(activity.getWindow().getDecorView(), id, new ArrayList<>())) {
            texts.add(view.getText().toString());
        }
        return texts;
    }

    /**
     * Depth-first walk that adds each shown view with the id in layout order; every match is cast
     * to TextView, so the id must belong to one.
     */
    private static List<TextView> find(View view, int id, List<TextView> found) {
        if (view.getId() == id && view.isShown()) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
        return found;
    }

    /**
     * Keeps the list's order, so a whole list extra can be compared with one assertEquals.
     */
    private static List<String> titles(List<ContentItem> items) {
        List<String> titles = new ArrayList<>();
        for (ContentItem item : items) {
            titles.add(item.title);
        }
        return titles;
    }
}
