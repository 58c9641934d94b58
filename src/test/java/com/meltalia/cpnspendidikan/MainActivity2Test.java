/*
 * Robolectric tests for the main screen. Each test saves an ad config the way the splash does and
 * opens MainActivity2. It then waits for the first pager page to load the bundled list in the
 * background, drives rows, tabs, pager swipes, the overflow menu and the back key, and checks the
 * started intents, dialogs and toasts. ContentRepository's record lists and the MobileAds served
 * flag are static, so they are reset before each test. The helpers must run in order: saveConfig,
 * then open, then contentTab, then row, because a row's view exists only after the adapter is
 * filled and the RecyclerView has laid it out.
 */
package com.meltalia.cpnspendidikan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import app.adapter.ContentAdapter;
import app.content.ContentListFragment;
import app.content.FavoritesFragment;
import app.content.constants.IntentKeys;
import app.content.data.ContentRepository;
import app.content.data.DbHelper;
import app.content.model.ContentItem;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.meltalia.cpnspendidikan.activity.MainActivity2;
import com.meltalia.cpnspendidikan.activity.SubListContentActivity;
import com.meltalia.cpnspendidikan.activity.ViewContentActivity;
import com.meltalia.cpnspendidikan.ads.AdsAssistants;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivity2Test {

    /** The main screen on a device whose bundled list cannot be read (no content.json asset). */
    public static class NoListActivity extends MainActivity2 {
        /**
         * Returning the system AssetManager means the app's own assets, including the bundled
         * list, are not found, so loading fails and the screen takes its error path.
         */
        @Override
        public AssetManager getAssets() {
            return Resources.getSystem().getAssets();
        }
    }

    /**
     * Both the repository singleton and the served flag outlive a single test in the same JVM.
     * Without this reset, records from an earlier test would add to the row and record counts
     * asserted here.
     */
    @Before
    public void resetSharedState() {
        ContentRepository.getInstance().records.clear();
        ContentRepository.getInstance().contentItems.clear();
        MobileAds.setAdsServed(false);
    }

    /** Saves an ad config the way the splash does: an AdsAssistants with its fields set. */
    private static void saveConfig(String provider, String nativeId, int maxRows, int perAd) {
        // AdsAssistants needs a context. A throwaway plain Activity is built so that saving does
        // not depend on the main screen existing yet.
        AdsAssistants ads = new AdsAssistants(Robolectric.buildActivity(Activity.class).create().get());
        ads.activatedAds = provider;
        ads.AdsAdmobNative = nativeId;
        ads.maxItemShowListNative = maxRows;
        ads.itemPerAd = perAd;
        // MainActivity2 reads this saved config when it is created, so saveConfig must run before
        // open for the settings to take effect.
        ads.saveAdsObj();
    }

    /**
     * The intent always names MainActivity2, even for a subclass, while buildActivity instantiates
     * the given type. setup runs create, start, resume and visible, so the views exist when this
     * returns.
     */
    private static <T extends MainActivity2> T open(Class<T> type) {
        return Robolectric.buildActivity(type,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity2.class)).setup().get();
    }

    private static void idle() {
        // The main looper is paused in Robolectric. This advances its clock by 50 ms and runs the
        // callbacks and delayed messages due in that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Runs the main looper while the list loads in the background, until done holds. */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // This runs up to 300 rounds of 50 ms looper time plus 10 ms of real sleep. The sleep lets
        // background threads, which do not run on the main looper, make progress. The worst case
        // is about 3 s of real time before the assertion fails.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        // One more idle after the condition holds, so callbacks posted as the background work
        // finishes run before the caller's checks.
        idle();
        assertTrue(done.getAsBoolean());
    }

    private static ContentListFragment contentTab(MainActivity2 activity) throws InterruptedException {
        // Page 0 of the pager adapter is taken to be the content list. The method returns only
        // once its adapter exists and has at least one row.
        ContentListFragment tab = (ContentListFragment) activity.pagerAdapter.fragments.get(0);
        waitUntil(() -> tab.mAdapter != null && tab.mAdapter.getItemCount() > 0);
        return tab;
    }

    private static View row(ContentListFragment tab, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not bound. This line then
        // throws NullPointerException, so callers use only positions laid out after the wait.
        return tab.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String heading(View row) {
        return ((TextView) row.findViewById(R.id.tvContenName)).getText().toString();
    }

    private static int tint(TextView tab) {
        // The tab background must be a plain ColorDrawable or the cast fails. Its colour is
        // compared against the selected and plain tints.
        return ((ColorDrawable) tab.getBackground()).getColor();
    }

    @Test
    public void contentTabListsCategoriesReloadsWithoutGrowingAndAlertsWithoutList() throws Exception {
        // STARTAPP is the active provider and the native id is empty, so no native ad rows are
        // expected among the categories.
        saveConfig("STARTAPP", "", 5, 5);
        ContentListFragment tab = contentTab(open(MainActivity2.class));
        // Two categories in the bundled list: one row each, with the menu icons in turn.
        assertEquals(2, tab.mAdapter.getItemCount());
        assertEquals("Teaching Competence", heading(row(tab, 0)));
        assertEquals("General Knowledge", heading(row(tab, 1)));
        ImageView icon = row(tab, 1).findViewById(R.id.ivIconContent);
        // The second row must carry menu2, which shows that icons are assigned by position.
        assertEquals(R.drawable.menu2, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // A swipe runs the refresh listener the fragment gave its SwipeRefreshLayout.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ContentAdapter before = tab.mAdapter;
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(tab.swipeRefresh)).onRefresh();
        // Waiting for a new adapter instance tells the reload apart from the first load. The
        // counts that follow, still 2 rows and 2 repository records, show the reload replaced the
        // records instead of appending them.
        waitUntil(() -> tab.mAdapter != before && tab.mAdapter.getItemCount() > 0);
        assertEquals(2, tab.mAdapter.getItemCount());
        assertEquals(2, ContentRepository.getInstance().records.size());

        // NoListActivity cannot read the list. The test therefore expects a toast and an alert
        // both titled "Server Connection Error", and an empty listKonten.
        NoListActivity noList = open(NoListActivity.class);
        waitUntil(() -> "Server Connection Error".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Server Connection Error",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals(0, ((ContentListFragment) noList.pagerAdapter.fragments.get(0)).listKonten.size());
    }

    @Test
    public void tappingARowPassesTheInterstitialThenOpensSubListOrViewer() throws Exception {
        saveConfig("STARTAPP", "", 5, 5);
        MainActivity2 startApp = open(MainActivity2.class);
        ContentListFragment tab = contentTab(startApp);
        // The counter is read before the click, so the later check proves exactly one interstitial
        // was counted.
        int shown = startApp.adsAssistants.getInterstitialCounter(startApp);
        row(tab, 1).performClick();
        // Nothing opens until the StartApp interstitial has been shown and closed.
        assertNull(shadowOf(startApp).getNextStartedActivity());
        // peek is used instead of get, so the intent stays queued for the get and the assertions
        // below.
        waitUntil(() -> shadowOf(startApp).peekNextStartedActivity() != null);
        Intent subList = shadowOf(startApp).getNextStartedActivity();
        assertEquals(SubListContentActivity.class.getName(), subList.getComponent().getClassName());
        assertEquals("General Knowledge", subList.getStringExtra(IntentKeys.EXTRA_TITLE));
        assertEquals(shown + 1, startApp.adsAssistants.getInterstitialCounter(startApp));

        saveConfig("ADMOB", "", 5, 5);
        MainActivity2 admob = open(MainActivity2.class);
        tab = contentTab(admob);
        // With a single category the row opens the viewer directly.
        ContentRepository.getInstance().records.remove(1);
        row(tab, 0).performClick();
        // No AdMob interstitial is loaded, so the viewer opens at once.
        Intent viewer = shadowOf(admob).getNextStartedActivity();
        assertEquals(ViewContentActivity.class.getName(), viewer.getComponent().getClassName());
        ContentItem item = viewer.getParcelableExtra(IntentKeys.EXTRA_CONTENT_ITEM);
        assertEquals("pedagogy_basics.pdf", item.url);
    }

    @Test
    public void admobPrimaryInsertsAndBindsNativeAdRows() throws Exception {
        MobileAds.setAdsServed(true);
        // maxItemShowListNative is 1 and itemPerAd is 2. With ads served, the test expects one
        // native ad view after the two categories: three items, positions 0 and 1 of type 0 and
        // position 2 of type 1.
        saveConfig("ADMOB", "native-unit", 1, 2);
        ContentListFragment tab = contentTab(open(MainActivity2.class));
        // The wait also requires the ad view at index 2 to be VISIBLE, so the headline and row
        // checks run only once it is shown.
        waitUntil(() -> tab.listKonten.size() == 3
                && ((View) tab.listKonten.get(2)).getVisibility() == View.VISIBLE);
        UnifiedNativeAdView ad = (UnifiedNativeAdView) tab.listKonten.get(2);
        assertEquals(3, tab.mAdapter.getItemCount());
        assertEquals(0, tab.mAdapter.getItemViewType(1));
        assertEquals(1, tab.mAdapter.getItemViewType(2));
        // The ad row's item view must wrap the ad view as its first child, not be the ad view
        // itself.
        assertSame(ad, ((ViewGroup) row(tab, 2)).getChildAt(0));
        assertEquals("Ad: native-unit", ((TextView) ad.getHeadlineView()).getText().toString());
        assertEquals("General Knowledge", heading(row(tab, 1)));
        // An adapter given a config but no ads helper shows content rows only.
        assertEquals(0, new ContentAdapter(tab.getActivity(), tab.listKonten, 1, null, tab.adsObj).getItemViewType(2));
    }

    @Test
    public void favouritesTabListsStoredFavouritesRefreshesAndOpensTheViewer() throws Exception {
        saveConfig("ADMOB", "", 5, 5);
        // The controller is kept so the activity can be destroyed near the end of the test.
        ActivityController<MainActivity2> controller = Robolectric.buildActivity(MainActivity2.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity2.class)).setup();
        MainActivity2 activity = controller.get();
        // Waiting for the content tab ensures the start-up load has finished before the page is
        // switched.
        contentTab(activity);
        activity.tab2Layout.performClick();
        idle();
        FavoritesFragment tab = (FavoritesFragment) activity.pagerAdapter.fragments.get(1);
        // The app's database starts empty in each Robolectric test, so the empty text shows and
        // the adapter has zero rows.
        assertEquals(View.VISIBLE, tab.emptyText.getVisibility());
        assertEquals(0, tab.adapter.getItemCount());

        ContentItem item = new ContentItem();
        item.title = "Civic Knowledge";
        item.name = "General Knowledge";
        item.url = "civic_knowledge.pdf";
        // The favourite is written straight through DbHelper. The tab only picks it up when the
        // "refresh_list_fav" local broadcast arrives.
        new DbHelper(activity).addFavorite(item);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("refresh_list_fav"));
        idle();
        // After the refresh the empty text must be INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, tab.emptyText.getVisibility());
        assertEquals(1, tab.adapter.getItemCount());
        View row = tab.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Civic Knowledge", heading(row));

        row.performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewContentActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("civic_knowledge.pdf",
                ((ContentItem) viewer.getParcelableExtra(IntentKeys.EXTRA_CONTENT_ITEM)).url);
        // Besides the chosen item, the viewer gets the whole favourites list, which here has one
        // entry.
        ArrayList<ContentItem> list = viewer.getParcelableArrayListExtra(IntentKeys.EXTRA_CONTENT_LIST);
        assertEquals(1, list.size());

        // Once the tab's view is gone, a refresh request no longer reaches it.
        controller.destroy();
        ContentAdapter last = tab.adapter;
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("refresh_list_fav"));
        idle();
        assertSame(last, tab.adapter);
    }

    @Test
    public void tabsAndSwipesSwitchPagesMoreOpensMenuBackShowsExitDialog() throws Exception {
        MobileAds.setAdsServed(true);
        saveConfig("ADMOB", "native-unit", 5, 5);
        MainActivity2 activity = open(MainActivity2.class);
        contentTab(activity);
        // The selected tab is tinted colorPrimaryDark and an unselected tab colorPrimary.
        int selected = ContextCompat.getColor(activity, R.color.colorPrimaryDark);
        int plain = ContextCompat.getColor(activity, R.color.colorPrimary);
        assertEquals(selected, tint(activity.tab1Layout));

        activity.tab2Layout.performClick();
        idle();
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertEquals(selected, tint(activity.tab2Layout));
        assertEquals(plain, tint(activity.tab1Layout));

        // Swipe right, back to the content page.
        ViewPager pager = activity.viewPager;
        pager.beginFakeDrag();
        // A positive drag of 80% of the width scrolls from page 1 toward the previous page,
        // landing on page 0.
        pager.fakeDragBy(pager.getWidth() * 0.8f);
        pager.endFakeDrag();
        idle();
        assertEquals(0, pager.getCurrentItem());
        // The static getCurrentTab must agree with the pager after a swipe too, not only after a
        // tab tap.
        assertEquals(0, MainActivity2.getCurrentTab(activity));
        assertEquals(selected, tint(activity.tab1Layout));
        assertEquals(plain, tint(activity.tab2Layout));

        activity.moreButton.performClick();
        // The overflow menu is a PopupWindow with two items. Item 0 must start an intent whose
        // data is the more_app string, and item 1 must start a market details URI for this
        // package.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        assertEquals(2, ((ListView) menu.getContentView()).getAdapter().getCount());
        ((ListView) menu.getContentView()).performItemClick(null, 0, 0);
        idle();
        assertEquals(activity.getString(R.string.more_app), shadowOf(activity).getNextStartedActivity().getDataString());
        // The popup is opened and fetched again before item 1 is clicked.
        activity.moreButton.performClick();
        menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) menu.getContentView()).performItemClick(null, 1, 1);
        idle();
        assertEquals("market://details?id=" + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());

        activity.onBackPressed();
        // The exit dialog is recognised by its moreapp view, because the latest dialog could be
        // another one. The wait covers it appearing after posted work.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.moreapp) != null);
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        // With ads served and a native unit configured, the dialog's native ad area must be
        // visible.
        assertEquals(View.VISIBLE, exit.findViewById(R.id.layout_native).getVisibility());
        exit.findViewById(R.id.moreapp).performClick();
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals(activity.getString(R.string.more_app), more.getDataString());
        // The feedback button is expected to close the dialog and finish the activity.
        exit.findViewById(R.id.feedback).performClick();
        assertFalse(exit.isShowing());
        assertTrue(activity.isFinishing());
    }
}
