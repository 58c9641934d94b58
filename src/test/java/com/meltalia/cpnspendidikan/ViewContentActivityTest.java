/*
 * Robolectric tests for the first PDF viewer activity, whose page controls are buttons and whose
 * bookmark, favourite and link actions are options-menu items. open builds the viewer for a
 * ContentItem that always has id 7 and the same title, so every download lands at the one path
 * savedFile returns. Before each test an ADMOB config is saved with ad serving off and storage
 * permission granted; after each, the gate is released and the server stopped. serve starts a
 * local server that counts requests and can hold a response half-sent on the gate, so tests can
 * catch the viewer mid-download, read its percentage and tell whether a saved file was reused.
 */
package com.meltalia.cpnspendidikan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import app.content.constants.IntentKeys;
import app.content.data.DbHelper;
import app.content.model.ContentItem;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.meltalia.cpnspendidikan.activity.ListBookmarksActivity;
import com.meltalia.cpnspendidikan.activity.ViewContentActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ViewContentActivityTest {

    /**
     * One fixed title for every item; savedFile builds the download path from it.
     */
    private static final String TITLE = "Reasoning Drills";

    private HttpServer server;
    /**
     * Counts the requests serve has handled, so a test can tell whether reopening went to the
     * network.
     */
    private final AtomicInteger requests = new AtomicInteger();
    /** The server sends the first 1000 bytes, then waits for this gate before the rest. */
    private CountDownLatch gate = new CountDownLatch(0);

    @Before
    public void saveAdmobConfig() {
        MobileAds.setAdsServed(false);
        RuntimeEnvironment.getApplication().getSharedPreferences("ywebview-ads-session", Context.MODE_PRIVATE)
                .edit().putString("adsobj_key", "{\"currentActivatedAds\":\"ADMOB\",\"ADS_ADMOB_BANNER\":\"b\","
                        + "\"ADS_ADMOB_INTERSTITIALS\":\"i\",\"ADS_ADMOB_NATIVE\":\"n\"}").commit();
        // Granted by default so downloads start without asking; the error test denies it later.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stopServer() {
        // Releases any handler still waiting on the gate, so no server thread stays blocked after
        // the test.
        gate.countDown();
        if (server != null) server.stop(0);
    }

    /** Job 1: "1 / N"; next and previous stay within 1..N; the jump dialog; page 5 waits for the interstitial. */
    @Test
    public void pagesMoveWithinBoundsAndFifthPageWaitsForInterstitial() {
        // Serving is switched on before the viewer is built, so an interstitial is loaded by the
        // time page 5 comes.
        MobileAds.setAdsServed(true);
        ViewContentActivity a = open("pedagogy_basics.pdf", 0);
        assertEquals("1 / 12", label(a));
        click(a, R.id.bt_previous);
        assertEquals("1 / 12", label(a));
        for (int i = 0; i < 3; i++) click(a, R.id.bt_next);
        assertEquals("4 / 12", label(a));

        InterstitialAd ad = a.interstitialAd;
        assertTrue(ad.isLoaded());
        // No idle after this click, so the state while the interstitial shows can be checked.
        a.findViewById(R.id.bt_next).performClick();
        assertFalse(ad.isLoaded()); // shown
        // The PDF view still reports page 4 of 12, because the page change is held until the ad
        // closes.
        assertEquals("Page 4 of 12", a.pdfView.getContentDescription()); // the page waits for the ad to close
        idle();
        assertEquals("5 / 12", label(a));
        assertEquals("Page 5 of 12", a.pdfView.getContentDescription());
        // After the ad closes the viewer holds a new InterstitialAd object for the next fifth
        // page.
        assertNotSame(ad, a.interstitialAd); // a fresh one is requested

        click(a, R.id.bt_page);
        Dialog jump = ShadowDialog.getLatestDialog();
        // The jump dialog opens on the current page, and its label follows the seekbar.
        assertEquals("Page : 5", text(jump.findViewById(R.id.tvPage)));
        ((SeekBar) jump.findViewById(R.id.seekbar)).setProgress(12);
        assertEquals("Page : 12", text(jump.findViewById(R.id.tvPage)));
        // OK closes the dialog and moves to the chosen page, here the last one.
        click(jump.findViewById(R.id.btDialogOK));
        assertFalse(jump.isShowing());
        assertEquals("12 / 12", label(a));
        // Next on the last page changes nothing, while previous still moves to 11.
        click(a, R.id.bt_next);
        assertEquals("12 / 12", label(a));
        click(a, R.id.bt_previous);
        assertEquals("11 / 12", label(a));
    }

    /** Job 2: an http PDF downloads with its percentage and opens; reopening uses the file; back mid-download cancels. */
    @Test
    public void httpPdfDownloadsOpensReusesFileAndBackCancelsDownload() throws Exception {
        byte[] pdf = Files.readAllBytes(Paths.get("src/main/assets/reasoning_drills.pdf"));
        // The body must be over 1000 bytes, since serve always sends the first 1000 before waiting
        // on the gate.
        String url = serve(pdf);
        File saved = savedFile();

        // A gate of one holds the response after its first 1000 bytes until it is counted down.
        gate = new CountDownLatch(1);
        ViewContentActivity slow = open(url, 0);
        waitFor(() -> text(slow.progressText).startsWith("Downloading"));
        // The percentage is 1000 × 100 / length in integer division, so a 20,000-byte file shows
        // 5%.
        assertEquals("Downloading ... " + (1000 * 100 / pdf.length) + "%", text(slow.progressText));
        // The file exists at the saved path while the download is still running.
        assertTrue(saved.exists());
        slow.onBackPressed();
        assertFalse(slow.isFinishing());
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // Confirming the dialog cancels the download and finishes the viewer.
        click(ask.findViewById(R.id.btOK));
        assertTrue(slow.isFinishing());
        // Releasing the gate lets the server end its response; polling then waits until the
        // download has stopped and the partial file is gone.
        gate.countDown();
        waitFor(() -> !slow.downloading && !saved.exists());

        // The gate is now open, so this viewer gets the whole body and reports 100%.
        ViewContentActivity a = open(url, 0);
        waitFor(() -> "1 / 5".equals(label(a)));
        assertEquals("Downloading ... 100%", text(a.progressText));
        assertArrayEquals(pdf, Files.readAllBytes(saved.toPath()));

        // The request count is taken before reopening; it must not change, because the saved file
        // is opened without a new download.
        int served = requests.get();
        ViewContentActivity again = open(url, 0);
        waitFor(() -> "1 / 5".equals(label(again)));
        assertEquals(served, requests.get());
    }

    /** Job 2's errors: a dropped download keeps no partial file; refused access explains and leaves; a rationale still asks. */
    @Test
    public void droppedDownloadKeepsNoFile_refusedAccessExplainsAndLeaves() throws Exception {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // A response length of 0 means chunked encoding; the handler throws after 1000 zero bytes,
        // so the download ends mid-stream.
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(new byte[1000]);
            exchange.getResponseBody().flush();
            throw new IllegalStateException("connection dropped");
        });
        server.start();
        String url = "http://localhost:" + server.getAddress().getPort() + "/drills.pdf";
        // The viewer finishes on its own after the dropped download, and no file is left at the
        // saved path.
        ViewContentActivity dropped = open(url, 0);
        waitFor(dropped::isFinishing);
        assertFalse(savedFile().exists());

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With the permission denied, opening makes the viewer request it; the denial is then fed
        // back by hand.
        ViewContentActivity refused = open(url, 0);
        String[] asked = shadowOf(refused).getLastRequestedPermission().requestedPermissions;
        // Request code 1 with every result denied gives the toast and finishes the viewer.
        refused.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("Storage Permission Required. Please try again", ShadowToast.getTextOfLatestToast());
        assertTrue(refused.isFinishing());

        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        // Even with a rationale due, the viewer still requests storage permission, as the first
        // permission asked.
        ViewContentActivity rationale = open(url, 0);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(rationale).getLastRequestedPermission().requestedPermissions[0]);
    }

    /** Job 3: the bookmark item toggles the page's bookmark; the list shows "page n" rows and picking one jumps. */
    @Test
    public void bookmarkItemTogglesAndBookmarkListJumpsToChosenPage() {
        ViewContentActivity a = open("pedagogy_basics.pdf", 0);
        // Menu item 1 is the bookmark icon, which is filled while the current page is bookmarked.
        select(a, R.id.menu_bookmark);
        assertEquals("Bookmark Page 1 successful added", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_bookmark_fill_24dp, icon(a, 1));
        // Two nexts reach page 3, which has no bookmark, so the icon turns empty.
        click(a, R.id.bt_next);
        click(a, R.id.bt_next);
        assertEquals(R.drawable.ic_bookmark_24dp, icon(a, 1));
        select(a, R.id.menu_bookmark);
        assertEquals(R.drawable.ic_bookmark_fill_24dp, icon(a, 1));
        // A second select on page 3 removes its bookmark again.
        select(a, R.id.menu_bookmark);
        assertEquals("Bookmark Page 3 removed", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_bookmark_24dp, icon(a, 1));
        // Page 4 is bookmarked next, so pages 1 and 4 are stored.
        click(a, R.id.bt_next);
        select(a, R.id.menu_bookmark);

        select(a, R.id.menu_view_bookmark);
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        // The bookmark list is started for a result with request code 11.
        assertEquals(11, started.requestCode);
        // The list is built from the very intent the viewer started, so it shows this title's
        // bookmarks.
        ListBookmarksActivity list = Robolectric.buildActivity(ListBookmarksActivity.class, started.intent)
                .setup().get();
        idle();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // Two rows with 1-based labels, page 1 first and then page 4.
        assertEquals(2, rows.getChildCount());
        assertEquals(TITLE, text(rows.getChildAt(0).findViewById(R.id.tvTitle)));
        assertEquals("page 1", text(rows.getChildAt(0).findViewById(R.id.tvPage)));
        assertEquals("page 4", text(rows.getChildAt(1).findViewById(R.id.tvPage)));
        // Picking a row finishes the list with RESULT_OK and a result intent.
        click(rows.getChildAt(0).findViewById(R.id.layoutmain));
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());

        // The list's result intent goes back to the viewer, which toasts the chosen page and jumps
        // there; page 1 is bookmarked, so the icon is filled again.
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        assertEquals("Jump to Bookmark Page : 1", ShadowToast.getTextOfLatestToast());
        idle();
        assertEquals("1 / 12", label(a));
        assertEquals(R.drawable.ic_bookmark_fill_24dp, icon(a, 1));
    }

    /** Job 4: the favourite item adds, then removes the favourite, each time asking lists to refresh. */
    @Test
    public void favouriteItemTogglesFavouriteAndBroadcastsRefresh() {
        // Counts refresh broadcasts; the receiver is registered before the viewer exists.
        AtomicInteger refreshes = new AtomicInteger();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refreshes.incrementAndGet();
            }
        }, new IntentFilter("refresh_list_fav"));
        ViewContentActivity a = open("pedagogy_basics.pdf", 0);
        DbHelper db = new DbHelper(a);
        // Menu item 0 is the favourite icon, empty at first.
        assertEquals(R.drawable.fav, icon(a, 0));

        select(a, R.id.menu_fav);
        // The favourite is stored under id 7 with the item's title.
        assertEquals(TITLE, db.getFavorites(7).get(0).title);
        assertEquals("Added to Favorite", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.fav_hover, icon(a, 0));
        // One broadcast per toggle: 1 after adding, 2 after removing.
        assertEquals(1, refreshes.get());

        select(a, R.id.menu_fav);
        assertTrue(db.getFavorites(7).isEmpty());
        assertEquals("Removed from Favorite", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.fav, icon(a, 0));
        assertEquals(2, refreshes.get());
    }

    /** Job 5: a saved file that won't open: TRY AGAIN deletes and downloads it anew; CANCEL closes. */
    @Test
    public void brokenFileOffersTryAgainAndCancel() throws Exception {
        byte[] pdf = Files.readAllBytes(Paths.get("src/main/assets/reasoning_drills.pdf"));
        String url = serve(pdf);
        File saved = savedFile();
        // A text file is written where the download would go, so the viewer finds a file already
        // saved.
        saved.getParentFile().mkdirs();
        Files.write(saved.toPath(), "this is not a pdf".getBytes());

        ViewContentActivity a = open(url, 0);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Failed When Open file", shadowOf(failed).getTitle().toString());
        // No request was made, because an existing file is opened without downloading.
        assertEquals(0, requests.get());
        // TRY AGAIN goes to the server; the gate is open, so the full PDF arrives and opens at 1 /
        // 5.
        click(failed.getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> "1 / 5".equals(label(a)));
        assertArrayEquals(pdf, Files.readAllBytes(saved.toPath()));
        assertFalse(a.isFinishing());

        // A plain name that is not an http url fails to open here too and raises a fresh alert.
        ViewContentActivity missing = open("missing.pdf", 0);
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(failed, again);
        // CANCEL finishes the viewer.
        click(again.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(missing.isFinishing());
    }

    /** Job 6: from home back shows the exit dialog, otherwise back closes; more apps and rate open their links. */
    @Test
    public void backFromHomeShowsExitDialogElseCloses_moreAppsAndRateOpenLinks() {
        // Come-from 1 is home, where back shows the exit dialog instead of finishing.
        ViewContentActivity home = open("pedagogy_basics.pdf", 1);
        home.onBackPressed();
        idle();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertFalse(home.isFinishing());
        // Clicking the exit dialog's feedback view finishes the activity.
        click(exit.findViewById(R.id.feedback));
        assertTrue(home.isFinishing());

        ViewContentActivity a = open("pedagogy_basics.pdf", 0);
        // More apps starts an ACTION_VIEW intent for the more_app link.
        select(a, R.id.menu_moreapp);
        Intent more = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals(Uri.parse(a.getString(R.string.more_app)), more.getData());
        select(a, R.id.menu_rateapp);
        assertEquals(Uri.parse("market://details?id=" + a.getPackageName()),
                shadowOf(a).getNextStartedActivity().getData());
        // Not coming from home, back finishes straight away.
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    /**
     * The title is always TITLE, so savedFile matches the download path; comeFrom goes into
     * key_come_from, where 1 means home.
     */
    private static ViewContentActivity open(String url, int comeFrom) {
        ContentItem item = new ContentItem();
        item.id = 7;
        item.title = TITLE;
        item.url = url;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewContentActivity.class)
                .putExtra(IntentKeys.EXTRA_CONTENT_ITEM, item).putExtra("key_come_from", comeFrom);
        // setup takes the activity through create, start and resume, and idle drains the work
        // posted meanwhile.
        ViewContentActivity activity = Robolectric.buildActivity(ViewContentActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Each request is counted, then headers with the full length are sent, the first 1000 bytes
     * flushed, and the rest held until the gate opens or 10 s pass; exceptions from a viewer that
     * stopped reading are swallowed.
     */
    private String serve(byte[] body) throws Exception {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body, 0, 1000);
                out.flush();
                gate.await(10, TimeUnit.SECONDS);
                out.write(body, 1000, body.length - 1000);
            } catch (Exception ignored) {
                // the viewer stopped reading
            }
        });
        server.start();
        // Any path reaches the handler, which is registered on "/".
        return "http://localhost:" + server.getAddress().getPort() + "/drills.pdf";
    }

    /**
     * The viewer saves into a folder named after app_name on external storage, as TITLE plus
     * ".pdf".
     */
    private static File savedFile() {
        return new File(Environment.getExternalStorageDirectory(),
                RuntimeEnvironment.getApplication().getString(R.string.app_name) + "/" + TITLE + ".pdf");
    }

    private static int icon(ViewContentActivity a, int index) {
        // Reads which drawable resource the menu item's icon came from; index 0 is favourite, 1 is
        // bookmark.
        return shadowOf(a.optionsMenu.getItem(index).getIcon()).getCreatedFromResId();
    }

    private static void select(ViewContentActivity a, int id) {
        // Calls the menu handler with a fake item of that id and requires it to report the item as
        // handled.
        assertTrue(a.onOptionsItemSelected(new RoboMenuItem(id)));
        idle();
    }

    private static String label(ViewContentActivity a) {
        // The page label is the text of the bt_page button.
        return text(a.findViewById(R.id.bt_page));
    }

    private static String text(android.view.View v) {
        return ((TextView) v).getText().toString();
    }

    private static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    private static void click(android.view.View v) {
        // performClick returns true only when a click listener ran.
        assertTrue(v.performClick());
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls every 25 ms for up to 400 tries, about 10 s, idling the main looper each time so
        // results posted from the download thread are delivered; fails if the condition still
        // doesn't hold.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
