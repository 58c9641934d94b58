/*
 * Robolectric tests for the second PDF viewer activity: paging and its interstitials, bookmarks,
 * favourites, hiding the bars, downloading http items, and the home-screen menu and exit flow.
 * Each test builds the viewer through open, which puts a ContentItem with id 7 and a come-from
 * flag into the launch intent, and then checks labels, icons, toasts, dialogs and started intents.
 * Before each test an ADMOB config is written with ad serving off, and tests that need
 * interstitials switch serving on first. Download tests run a local HttpServer on a free port and
 * poll with waitFor, idling the main looper while the transfer runs off the main thread.
 */
package com.meltalia.cpnspendidikan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.content.constants.IntentKeys;
import app.content.data.DbHelper;
import app.content.model.ContentItem;

import com.google.android.gms.ads.MobileAds;
import com.meltalia.cpnspendidikan.activity.ListBookmarksActivity;
import com.meltalia.cpnspendidikan.activity.ViewContentActivity2;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ViewContentActivity2Test {

    @Before
    public void saveAdmobConfig() {
        // Default for every test: interstitials are not served unless a test switches serving on
        // before building the viewer.
        MobileAds.setAdsServed(false);
        // The JSON is written by hand with the ADMOB network and its unit ids; commit is
        // synchronous, so the viewer built later reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("ywebview-ads-session", Context.MODE_PRIVATE)
                .edit().putString("adsobj_key", "{\"currentActivatedAds\":\"ADMOB\",\"ADS_ADMOB_BANNER\":\"b\","
                        + "\"ADS_ADMOB_INTERSTITIALS\":\"i\",\"ADS_ADMOB_NATIVE\":\"n\"}").commit();
    }

    /** Job 1: "1 / N"; next, previous and the jump dialog move pages; page 5 and 10 wait for the interstitial. */
    @Test
    public void pagesMoveAndEveryFifthPageWaitsForTheInterstitial() {
        // Serving is switched on before the viewer is built, so interstitials are there for pages
        // 5 and 10.
        MobileAds.setAdsServed(true);
        ViewContentActivity2 a = open("Pedagogy Basics", "pedagogy_basics.pdf", 0);
        assertEquals("1 / 12", text(a, R.id.tv_page));
        // Previous on page 1 leaves the page at 1.
        click(a, R.id.layout_prev);
        assertEquals("1 / 12", text(a, R.id.tv_page));
        for (int i = 0; i < 3; i++) click(a, R.id.layout_next);
        assertEquals("4 / 12", text(a, R.id.tv_page));

        View progress = a.findViewById(R.id.layout_progress);
        // A plain performClick without idling, so the state before the ad closes can be checked.
        a.findViewById(R.id.layout_next).performClick();
        // layout_progress stays GONE while the interstitial is pending, and the label still reads
        // 4 until the looper runs.
        assertEquals(View.GONE, progress.getVisibility()); // the page waits for the ad to close
        idle();
        assertEquals("5 / 12", text(a, R.id.tv_page));
        // Back to page 4 and forward again: page 5 already had its ad, so progress shows at once
        // with no second interstitial.
        click(a, R.id.layout_prev);
        a.findViewById(R.id.layout_next).performClick();
        assertEquals(View.VISIBLE, progress.getVisibility()); // page 5 had its ad: loaded at once
        idle();
        assertEquals("5 / 12", text(a, R.id.tv_page));

        click(a, R.id.layout_jumptopage);
        Dialog jump = ShadowDialog.getLatestDialog();
        // The jump dialog opens on the current page, shown as the bare number 5.
        assertEquals("5", ((TextView) jump.findViewById(R.id.tvPage)).getText().toString());
        ((SeekBar) jump.findViewById(R.id.seekbar)).setProgress(10);
        // The seekbar's progress is taken as the page number, so 10 lands on "10 / 12"; page 10 is
        // a fifth page and shows its own ad.
        click(jump.findViewById(R.id.layout_ok));
        assertFalse(jump.isShowing());
        assertEquals("10 / 12", text(a, R.id.tv_page));
        // adShownPages lists each page whose interstitial was shown, in order: 5 from the next
        // button, then 10 from the jump.
        assertEquals(Arrays.asList(5, 10), a.adShownPages);
    }

    /** Job 2: the bookmark button toggles the current page's bookmark; the list's choice is jumped to. */
    @Test
    public void bookmarkTogglesPageAndBookmarkListJumpsToChosenPage() {
        ViewContentActivity2 a = open("Curriculum Planning", "curriculum_planning.pdf", 0);
        DbHelper db = new DbHelper(a);
        ImageView bookmark = a.findViewById(R.id.iv_bookmark);
        // The first tap bookmarks page 1, which is stored as index 0.
        click(a, R.id.iv_bookmark);
        assertEquals("Bookmark Page 1 successful added", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_bookmark_fill_24dp, shadowOf(bookmark.getDrawable()).getCreatedFromResId());

        click(a, R.id.iv_bookmarklist);
        // The bookmark list is started for a result and receives the PDF's title in pdf_title.
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ListBookmarksActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("Curriculum Planning", started.intent.getStringExtra("pdf_title"));
        // pdf_page is zero-based: 3 moves the viewer to page 4 of 6, and the toast names page 4.
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("pdf_page", 3));
        idle();
        assertEquals("4 / 6", text(a, R.id.tv_page));
        assertEquals("Jump to Bookmark Page : 4", ShadowToast.getTextOfLatestToast());
        // Page 4 has no bookmark yet, so the icon switches to the empty one.
        assertEquals(R.drawable.ic_bookmark_no, shadowOf(bookmark.getDrawable()).getCreatedFromResId());

        click(a, R.id.iv_bookmark);
        // Indexes come back as 0 for page 1 and 3 for page 4, in that order.
        assertEquals(Arrays.asList(0, 3), pages(db.getBookmarks("Curriculum Planning")));
        click(a, R.id.iv_bookmark);
        // A second tap on a bookmarked page deletes its row, which leaves only index 0.
        assertEquals("Bookmark Page 4 removed", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(0), pages(db.getBookmarks("Curriculum Planning")));
    }

    /** Job 3: the favourite button adds, then removes the favourite, each time asking lists to refresh. */
    @Test
    public void favouriteButtonTogglesFavouriteAndBroadcastsRefresh() {
        // Collects the action of every refresh_list_fav broadcast; the receiver is registered
        // before the viewer is built, so no broadcast is missed.
        List<String> broadcasts = new ArrayList<>();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getAction());
            }
        }, new IntentFilter("refresh_list_fav"));
        ViewContentActivity2 a = open("Civic Knowledge", "civic_knowledge.pdf", 0);
        DbHelper db = new DbHelper(a);
        ImageView fav = a.findViewById(R.id.iv_fav);

        click(a, R.id.iv_fav);
        // The favourite is stored under the item's id 7 with its title.
        assertEquals("Civic Knowledge", db.getFavorites(7).get(0).title);
        assertEquals("Added to Favorite", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.fav_hover, shadowOf(fav.getDrawable()).getCreatedFromResId());
        // One broadcast per toggle: 1 after adding, 2 after removing.
        assertEquals(1, broadcasts.size());

        click(a, R.id.iv_fav);
        assertTrue(db.getFavorites(7).isEmpty());
        assertEquals("Removed from Favorite", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.fav, shadowOf(fav.getDrawable()).getCreatedFromResId());
        assertEquals(2, broadcasts.size());
    }

    /** Job 4: the hide area and its arrow hide and show the bars; while hidden, back first shows them. */
    @Test
    public void hideAreaAndArrowToggleBarsAndBackShowsThemFirst() {
        ViewContentActivity2 a = open("Reasoning Drills", "reasoning_drills.pdf", 0);
        View top = a.findViewById(R.id.layout_top);
        View ads = a.findViewById(R.id.ad_linear);
        ImageView arrow = a.findViewById(R.id.iv_arrow_right);

        click(a, R.id.iv_hide_top);
        // settle runs a second of looper time so delayed visibility changes have finished before
        // the check.
        settle();
        assertEquals(View.GONE, top.getVisibility());
        assertEquals(View.GONE, ads.getVisibility());
        assertEquals(R.drawable.arrow_right_down, shadowOf(arrow.getDrawable()).getCreatedFromResId());

        // The arrow is tapped with touch events dispatched to the window rather than with
        // performClick.
        tap(a, arrow);
        settle();
        assertEquals(View.VISIBLE, top.getVisibility());
        assertEquals(View.VISIBLE, ads.getVisibility());
        assertEquals(R.drawable.arrow_right_up, shadowOf(arrow.getDrawable()).getCreatedFromResId());

        tap(a, arrow);
        settle();
        assertEquals(View.GONE, top.getVisibility());
        // With the bars hidden, back only shows them again and the activity keeps running.
        a.onBackPressed();
        settle();
        assertFalse(a.isFinishing());
        assertEquals(View.VISIBLE, top.getVisibility());
        // With the bars shown and not coming from home, back finishes.
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    /** Job 5: an http item downloads and opens; back mid-download asks and cancels; a broken file offers retry. */
    @Test
    public void httpItemDownloadsCancelsAndReportsBrokenFile() throws Exception {
        byte[] pdf = Files.readAllBytes(Paths.get("src/main/assets/reasoning_drills.pdf"));
        // Port 0 lets the system pick a free port; the cached pool runs exchanges on separate
        // threads, so the paced download does not hold up the others.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        // ok.pdf goes out in one write, slow.pdf in 128-byte pieces with a pause after each, and
        // broken.pdf is text that is not a PDF.
        serve(server, "/ok.pdf", pdf, pdf.length);
        serve(server, "/slow.pdf", pdf, 128);
        serve(server, "/broken.pdf", "this is not a pdf".getBytes(), 64);
        server.start();
        String base = "http://localhost:" + server.getAddress().getPort();
        // Storage permission is granted so the viewer downloads without asking first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        try {
            ViewContentActivity2 ok = open("Downloaded Drills", base + "/ok.pdf", 0);
            waitFor(() -> "1 / 5".equals(text(ok, R.id.tv_page)));
            // pdfPath names the saved download, which stays on disk after it opens.
            assertTrue(new File(ok.pdfPath).exists());

            ViewContentActivity2 slow = open("Slow Drills", base + "/slow.pdf", 0);
            // downloading turns true once the paced transfer is under way.
            waitFor(() -> slow.downloading);
            // Back during a download asks first instead of closing.
            slow.onBackPressed();
            idle();
            assertFalse(slow.isFinishing());
            Dialog ask = ShadowDialog.getLatestDialog();
            // Confirming finishes the viewer; the download then stops and its partial file is
            // deleted, which is checked by polling both.
            click(ask.findViewById(R.id.btOK));
            assertTrue(slow.isFinishing());
            waitFor(() -> !slow.downloading && !new File(slow.pdfPath).exists());

            ViewContentActivity2 broken = open("Broken Drills", base + "/broken.pdf", 0);
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Failed When Open file", shadowOf(failed).getTitle().toString());
            assertEquals("TRY AGAIN", failed.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
            // TRY AGAIN fetches the same broken body again, so a new alert takes the place of the
            // first.
            failed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != failed);
            AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("CANCEL", again.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
            again.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            idle();
            assertTrue(broken.isFinishing());
        } finally {
            // Stops the server even when an assertion fails, so its port and threads don't outlive
            // the test.
            server.stop(0);
        }
    }

    /** Job 5's errors: a dropped download keeps no partial file; refused access explains and leaves; a rationale still asks. */
    @Test
    public void droppedDownloadKeepsNoFile_refusedAccessExplainsAndLeaves() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // A response length of 0 makes HttpServer use chunked encoding; after 1000 zero bytes the
        // handler throws, so the client's stream ends mid-transfer.
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(new byte[1000]);
            exchange.getResponseBody().flush();
            throw new IllegalStateException("connection dropped");
        });
        server.start();
        String url = "http://localhost:" + server.getAddress().getPort() + "/dropped.pdf";
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        try {
            ViewContentActivity2 dropped = open("Dropped Drills", url, 0);
            // After the dropped transfer the viewer finishes on its own and leaves no file at
            // pdfPath.
            waitFor(dropped::isFinishing);
            assertFalse(new File(dropped.pdfPath).exists());

            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // With the permission denied, opening makes the viewer request it; the denial is then
            // fed back by hand.
            ViewContentActivity2 refused = open("Dropped Drills", url, 0);
            String[] asked = shadowOf(refused).getLastRequestedPermission().requestedPermissions;
            // Request code 1 with every result denied gives the toast and finishes the viewer.
            refused.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
            assertEquals("Storage Permission Required. Please try again", ShadowToast.getTextOfLatestToast());
            assertTrue(refused.isFinishing());

            shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
            // Even when a rationale is due, the viewer still requests storage permission, as the
            // first permission asked.
            ViewContentActivity2 rationale = open("Dropped Drills", url, 0);
            assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    shadowOf(rationale).getLastRequestedPermission().requestedPermissions[0]);
        } finally {
            server.stop(0);
        }
    }

    /** Job 6: from home the more area offers more apps and rate, and back shows the exit dialog. */
    @Test
    public void fromHomeMoreMenuAndBackShowsExitDialog() {
        // Come-from 1 marks the home screen, and the title then reads " Exam Study Reader" rather
        // than the item's title.
        ViewContentActivity2 a = open("Reasoning Drills", "reasoning_drills.pdf", 1);
        assertEquals(" Exam Study Reader", text(a, R.id.tv_title));

        ListView menu = openMoreMenu(a);
        assertEquals(2, menu.getAdapter().getCount());
        // Item 0 opens the more_app link, and the null check after it proves only one activity was
        // started.
        menu.performItemClick(null, 0, 0);
        idle();
        assertEquals(Uri.parse(a.getString(R.string.more_app)), shadowOf(a).getNextStartedActivity().getData());
        assertNull(shadowOf(a).getNextStartedActivity());
        // The newest popup is fetched again for the second pick; item 1 opens the app's market
        // page.
        openMoreMenu(a).performItemClick(null, 1, 1);
        idle();
        assertEquals(Uri.parse("market://details?id=" + a.getPackageName()), shadowOf(a).getNextStartedActivity().getData());

        // The first back from home shows a ProgressDialog instead of finishing.
        a.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        // A second back only shows a wait toast; after idling, the exit dialog is up and the
        // activity keeps running.
        a.onBackPressed();
        assertEquals("Please Wait. Process to exit", ShadowToast.getTextOfLatestToast());
        idle();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertFalse(a.isFinishing());
        // Clicking the exit dialog's feedback view finishes the activity.
        click(exit.findViewById(R.id.feedback));
        assertTrue(a.isFinishing());
    }

    /**
     * Every item gets id 7, the id favourites are read by; comeFrom goes into key_come_from, where
     * 1 means home in these tests.
     */
    private static ViewContentActivity2 open(String title, String url, int comeFrom) {
        ContentItem item = new ContentItem();
        item.id = 7;
        item.title = title;
        item.url = url;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewContentActivity2.class)
                .putExtra(IntentKeys.EXTRA_CONTENT_ITEM, item).putExtra("key_come_from", comeFrom);
        // setup takes the activity through create, start and resume, and idle then drains the work
        // posted during setup.
        ViewContentActivity2 activity = Robolectric.buildActivity(ViewContentActivity2.class, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Clicks the more area and returns the content view of the newest popup window, which holds
     * the menu list.
     */
    private static ListView openMoreMenu(Activity a) {
        click(a, R.id.layout_more);
        return (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * Sends headers with the full length, then writes the body in chunk-sized pieces with a flush
     * after each; only when chunk is smaller than the body does each write sleep 100 ms, so the
     * full length means one write and no pause. IOExceptions, such as the client leaving after a
     * cancel, are swallowed.
     */
    private static void serve(HttpServer server, String path, byte[] body, int chunk) {
        server.createContext(path, exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                for (int i = 0; i < body.length; i += chunk) {
                    out.write(body, i, Math.min(chunk, body.length - i));
                    out.flush();
                    if (chunk < body.length) Thread.sleep(100);
                }
            } catch (IOException | InterruptedException ignored) {
            }
        });
    }

    /** A finger tap on the view's centre. */
    private static void tap(Activity a, View v) {
        // Aims at the view's centre in window coordinates: a view at (40, 100) sized 20 by 30 is
        // hit at (50, 115).
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        View decor = a.getWindow().getDecorView();
        // A down and an up 50 ms apart at the same point go to the decor view, so the window's
        // normal touch dispatch picks the view that gets the tap.
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private static List<Integer> pages(List<ContentItem> items) {
        List<Integer> pages = new ArrayList<>();
        for (ContentItem item : items) pages.add(item.page);
        return pages;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    private static void click(View v) {
        // performClick returns true only when a click listener ran, so a view without one fails
        // here.
        assertTrue(v.performClick());
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Advances the main looper's clock by one second and runs the delayed tasks that fall due in
     * that span.
     */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Polls every 25 ms for up to 400 tries, about 10 s, idling the main looper each time so
     * results posted from background threads are delivered; fails if the condition still doesn't
     * hold.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
