/*
 * Shows one PDF document page by page, taken either from the app's assets or downloaded once over
 * HTTP into a folder named after the app on external storage, with favorites, bookmarks,
 * jump-to-page and banner or interstitial ads around it. onCreate reads the content item from the
 * intent, wires the views to listener objects and calls loadPdf. loadPdf either configures the
 * PDFView from the asset or, once the storage permission is held, starts DownloadPdfTask, which
 * configures the viewer after the file is on disk. The viewer is set to render only currentPage,
 * so each page change goes through setCurrentPage and reloadPage, and on every fifth page
 * runWithAd may show an interstitial first. Fields such as currentPage, pdfConfigurator,
 * downloading and cancelled are also exposed through public static accessors.
 */
package com.meltalia.cpnspendidikan.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.main.content.callbacks.AdCloseCallback;
import app.content.constants.IntentKeys;
import app.content.model.ContentItem;
import app.content.data.DbHelper;
import app.listeners.Activity2AdClosedListener;
import app.listeners.Activity2ReloadCallback;
import app.listeners.Activity2BookmarkClickListener;
import app.listeners.Activity2DialogCloseListener;
import app.listeners.Activity2DialogFinishListener;
import app.listeners.Activity2DialogOkListener;
import app.listeners.Activity2PdfErrorListener;
import app.listeners.Activity2PdfLoadListener;
import app.listeners.Activity2RateDialogCallback;
import app.listeners.Activity2SeekConfirmListener;
import app.listeners.Activity2SeekListener;
import app.listeners.DialogDismissClickListener;
import app.listeners.DialogFinishAndResetClickListener;
import app.listeners.DialogFinishClickListener;
import app.listeners.FadeOutListener;
import app.listeners.MoreAppListener;
import app.listeners.PopupMenuItemListener;
import app.listeners.SlideOutListener;
import app.listeners.ViewContentFavoriteClickListener;
import app.listeners.ViewContentBackPressClickListener;
import app.listeners.ViewContentErrorListener;
import app.listeners.ViewContentLoadListener;
import app.listeners.ViewContentBookmarkListClickListener;
import app.listeners.ViewContentNextPageClickListener;
import app.listeners.ViewContentJumpToPageClickListener;
import app.listeners.ViewContentPrevPageClickListener;
import app.listeners.ViewContentMoreClickListener;
import app.listeners.ViewContentToggleControlsClickListener;
import app.listeners.ViewContentActivity2AdDisplayListener;
import app.listeners.ViewContentActivity2AdListener;
import app.strings.StringUtils;

import com.meltalia.cpnspendidikan.R;
import com.meltalia.cpnspendidikan.ads.AdsAssistants;
import com.meltalia.cpnspendidikan.ads.AdsObj;
import com.github.barteksc.pdfviewer.PDFView;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class ViewContentActivity2 extends AppCompatActivity {

    /**
     * Intent extra key read in onCreate into comeFrom; a missing extra yields 0, which counts as
     * not opened from the splash screen.
     */
    public static String comeFromKey = "key_come_from";
    /**
     * A comeFrom equal to this value switches on splash behaviour: the more menu is shown, the
     * back icon becomes the launcher icon, the title becomes the app name and back leads to the
     * exit prompt.
     */
    public static int fromSplashMode = 1;
    public AdsAssistants adsAssistant;
    public AdsObj adsObj;
    public LinearLayout adLayout;
    /**
     * True while the top bar and ad bar are on screen; toggleControls flips it after starting the
     * animations, and handleBackAction uses it to restore hidden controls before leaving.
     */
    public boolean controlsVisible = true ;
    public RelativeLayout layoutTop;
    public ImageView backButton, bookmarkButton, bookmarkListButton, favButton, arrowButton;
    public View layoutMore, hideTopView;
    public TextView titleText, pageText;
    public StartAppAd startAppAd;
    public PDFView pdfView;
    /**
     * Set by loadPdf for assets or by DownloadPdfTask.onPostExecute for downloads; reloadPage
     * depends on it being set before any page change.
     */
    public PDFView.Configurator pdfConfigurator;
    public String pdfSource, pdfTitle;
    public DbHelper dbHelper;
    /**
     * Set from outside the download task to stop it; the task checks it after each chunk and then
     * deletes the partial file.
     */
    public boolean cancelled;
    /**
     * True while the download loop runs; onBackPressed uses it to show the unfinished-download
     * dialog instead of leaving.
     */
    public boolean downloading;
    /**
     * Recomputed by refreshBookmarkIcon for the current page; toggleBookmark reads it to choose
     * between adding and removing.
     */
    public boolean bookmarked;
    public ContentItem contentItem;
    /**
     * currentPage is zero-based, so user-facing text adds one; pageCount is only written through
     * setPageCount and is the seek bar maximum in showJumpDialog.
     */
    public int currentPage = 0, pageCount;
    public String pdfPath, storageDir;
    public View progressLayout, layoutNext, layoutPrev, layoutJumpToPage;
    public TextView progressText;
    public int comeFrom;
    public LocalBroadcastManager broadcastManager;
    public ProgressDialog exitProgress;
    public AdCloseCallback adCallback;
    public InterstitialAd interstitialAd;
    /**
     * One-based page numbers on which an interstitial has already been offered; created on first
     * use in runWithAd.
     */
    public List<Integer> adShownPages;
    /**
     * Cleared by reloadPage; it is otherwise only set through setPageChanged.
     */
    public boolean pageChanged ;

    /**
     * Static accessors expose the activity's fields and actions to code that holds an instance;
     * each setter stores its argument on the instance and returns that same value.
     */
    public static LinearLayout getAdLayout(ViewContentActivity2 activity) {
        return activity.adLayout;
    }

    public static boolean setPageChanged(ViewContentActivity2 activity, boolean pageChanged) {
        activity.pageChanged = pageChanged;
        return pageChanged;
    }

    public static String setPdfPath(ViewContentActivity2 activity, String pdfPath) {
        activity.pdfPath = pdfPath;
        return pdfPath;
    }

    public static boolean isPageChanged(ViewContentActivity2 activity) {
        return activity.pageChanged;
    }

    public static AdCloseCallback getAdCallback(ViewContentActivity2 activity) {
        return activity.adCallback;
    }

    public static void runLoadInterstitialAd(ViewContentActivity2 activity) {
        activity.loadInterstitialAd();
    }

    public static void runReloadPage(ViewContentActivity2 activity) {
        activity.reloadPage();
    }

    public static TextView getPageText(ViewContentActivity2 activity) {
        return activity.pageText;
    }

    public static View getProgressLayout(ViewContentActivity2 activity) {
        return activity.progressLayout;
    }

    public static void runLoadPdf(ViewContentActivity2 activity) {
        activity.loadPdf();
    }

    public static String getStorageDir(ViewContentActivity2 activity) {
        return activity.storageDir;
    }

    public static String getPdfPath(ViewContentActivity2 activity) {
        return activity.pdfPath;
    }

    public static void runOpenBookmarks(ViewContentActivity2 activity) {
        activity.openBookmarks();
    }

    public static String getPdfTitle(ViewContentActivity2 activity) {
        return activity.pdfTitle;
    }

    public static TextView getProgressText(ViewContentActivity2 activity) {
        return activity.progressText;
    }

    public static ContentItem getContentItem(ViewContentActivity2 activity) {
        return activity.contentItem;
    }

    public static boolean isDownloading(ViewContentActivity2 activity) {
        return activity.downloading;
    }

    public static boolean isCancelled(ViewContentActivity2 activity) {
        return activity.cancelled;
    }

    public static PDFView.Configurator getPdfConfigurator(ViewContentActivity2 activity) {
        return activity.pdfConfigurator;
    }

    public static PDFView getPdfView(ViewContentActivity2 activity) {
        return activity.pdfView;
    }

    public static void runHandleBackAction(ViewContentActivity2 activity) {
        activity.handleBackAction();
    }

    public static ProgressDialog getExitProgress(ViewContentActivity2 activity) {
        return activity.exitProgress;
    }

    public static void runShowPopupMenu(ViewContentActivity2 activity) {
        activity.showPopupMenu();
    }

    public static int getCurrentPage(ViewContentActivity2 activity) {
        return activity.currentPage;
    }

    public static int getPageCount(ViewContentActivity2 activity) {
        return activity.pageCount;
    }

    public static void runToggleControls(ViewContentActivity2 activity) {
        activity.toggleControls();
    }

    public static RelativeLayout getLayoutTop(ViewContentActivity2 activity) {
        return activity.layoutTop;
    }

    public static void runHandleMenuItem(ViewContentActivity2 activity, MenuItem item) {
        activity.handleMenuItem(item);
    }

    public static boolean setDownloading(ViewContentActivity2 activity, boolean downloading) {
        activity.downloading = downloading;
        return downloading;
    }

    public static boolean setCancelled(ViewContentActivity2 activity, boolean cancelled) {
        activity.cancelled = cancelled;
        return cancelled;
    }

    public static String setStorageDir(ViewContentActivity2 activity, String storageDir) {
        activity.storageDir = storageDir;
        return storageDir;
    }

    public static void runSetCurrentPage(ViewContentActivity2 activity, int page) {
        activity.setCurrentPage(page);
    }

    public static PDFView.Configurator setPdfConfigurator(ViewContentActivity2 activity, PDFView.Configurator configurator) {
        activity.pdfConfigurator = configurator;
        return configurator;
    }

    public static ProgressDialog setExitProgress(ViewContentActivity2 activity, ProgressDialog progress) {
        activity.exitProgress = progress;
        return progress;
    }

    public static int setPageCount(ViewContentActivity2 activity, int pageCount) {
        activity.pageCount = pageCount;
        return pageCount;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result counts; a cancelled bookmark list leaves the page unchanged.
        if (resultCode == Activity.RESULT_OK) {
            // Request code 11 is the one openBookmarks uses; the returned zero-based page defaults
            // to 0, and the toast shows it one-based, so page 4 is reported as 5.
            if (requestCode == 11) {
                int page = data.getIntExtra("pdf_page", 0);
                // Goes through setCurrentPage, so a bookmark on a fifth page can also trigger the
                // ad path.
                setCurrentPage(page);
                Toast.makeText(this, "Jump to Bookmark Page : " + (page + 1), Toast.LENGTH_SHORT).show();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // While the download loop is running, back asks for confirmation instead of leaving.
        if(downloading) showUnfinishedDialog();
        else handleBackAction();
    }

    // An ad is shown at most once for each page; otherwise the page is reloaded directly.
    public void runWithAd(AdCloseCallback callback) {

        // Stored before any branch so it can be read through getAdCallback once an ad has been
        // shown.
        this.adCallback = callback ;
        if(adsObj != null) {

            if (adShownPages == null)
                adShownPages = new ArrayList<>();
            boolean doShow = true;
            // Compares one-based page numbers: for currentPage 9, page 10 is looked up and, if
            // absent, recorded so the ad is offered only the first time.
            for (int i = 0; i < adShownPages.size(); i++) {
                if (adShownPages.get(i) == currentPage + 1) {
                    doShow = false;
                    break;
                }
            }

            if (doShow)
                adShownPages.add(currentPage + 1);

            if(doShow) {
                if (adsObj.getCurrentActivatedAds().equals("ADMOB")) {

                    // A loaded interstitial is shown; otherwise the callback runs at once and a
                    // fresh ad is requested, so a later fifth page may find one ready.
                    if (interstitialAd != null && interstitialAd.isLoaded()) {

                        interstitialAd.show();
                    } else {
                        adCallback.onAdClosed();
                        loadInterstitialAd();
                    }

                } else {
                    // Any non-ADMOB setting uses the StartApp object created in onCreate; the load
                    // and display listeners receive this activity, and this branch does not call
                    // the callback itself.
                    startAppAd.loadAd(new ViewContentActivity2AdListener(this));
                    StartAppAd.disableAutoInterstitial();

                    startAppAd.showAd(new ViewContentActivity2AdDisplayListener(this));

                }
            } else{
                // A page that already had its ad skips the callback and reloads directly.
                reloadPage();
            }
        }
        else{
            // Without an ad configuration the callback runs immediately, so the page change never
            // waits on ads.
            adCallback.onAdClosed();
        }
    }

    /**
     * Downloads the current content item's PDF to external storage unless a file of that name
     * already exists, then configures the viewer from it; the activity's fields are written
     * directly by the task.
     */
    public class DownloadPdfTask extends AsyncTask<String, String, String> {

        /**
         * Holds the enclosing activity as a named reference for code that receives the task.
         */
        public final ViewContentActivity2 activity = ViewContentActivity2.this;

        @Override
        public String doInBackground(String... strings) {

            // The string arguments are never read; the work depends only on the activity's fields.
            int count;
            // Result codes: "done" loads the file, "notfinished" marks a cancelled download and
            // null marks a failure; onPostExecute sends both non-done cases to handleBackAction.
            String finish  = "done" ;
            // The file path is built as the external storage root, then the app name, then the
            // document title with ".pdf", so two items with the same title share one file.
            storageDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getString(R.string.app_name);
            File dir = new File(storageDir) ;
            if(!dir.exists()) dir.mkdirs();
            pdfPath = storageDir + "/" + pdfTitle + ".pdf";
            File file = new File(pdfPath) ;
            // An existing file is taken as a finished earlier download and reused without any
            // network access.
            if(!file.exists()){
                progressText.setVisibility(View.VISIBLE);
                progressLayout.setVisibility(View.VISIBLE);
                try {
                    URL url = new URL(contentItem.url);


                    // This connection is used only to read the content length; the bytes come from
                    // a second stream opened by openStream.
                    URLConnection conexion = url.openConnection();
                    conexion.connect();

                    long startTime = System.currentTimeMillis();
                    // getContentLength returns -1 when the server sends no length, in which case
                    // no progress is published.
                    int lenghtOfFile = conexion.getContentLength();

                    InputStream input = new BufferedInputStream(url.openStream(), 8192);
                    OutputStream output = new FileOutputStream(pdfPath);

                    byte data[] = new byte[4096];
                    long total = 0;

                    while ((count = input.read(data)) != -1) {

                        downloading = true ;
                        total += count;
                        // Percent is computed in long arithmetic before the cast: 4096 of 8192
                        // bytes gives 409600 / 8192 = 50, and the multiply cannot overflow an int
                        // for large files.
                        if (lenghtOfFile > 0) publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                        // The chunk just read is written before the cancel check, so a cancelled
                        // download still leaves a partial file until the delete below.
                        output.write(data, 0, count);

                        if(cancelled){
                            break;
                        }

                    }
                    output.flush();

                    output.close();
                    input.close();
                    long endTime = System.currentTimeMillis();
                    double elapsedSecond = (double) (endTime - startTime) / 1000;
                    Log.d(ViewContentActivity2.class.getName(), "elapsedSecond : " + elapsedSecond);
                    // Cleared after the streams are closed, whether the loop ended at end of
                    // stream or on cancel.
                    downloading = false ;

                    // A cancelled download is removed and reported as not finished, so the next
                    // open does not mistake it for a complete cached file.
                    if(cancelled) {
                        if (file.exists()) {
                            file.delete();
                        }
                        finish = "notfinished" ;
                    }

                } catch (Exception e) {
                    Log.e("Error: ", String.valueOf(e.getMessage()));
                    // A partial file would pass the exists() check above on the next open.
                    file.delete();
                    finish = null ;
                }
            }
            return finish;

        }

        @Override
        public void onPostExecute(String status) {
            // Only "done" loads the document; a cancel or failure leaves through handleBackAction
            // instead.
            if(status != null && status.equals("done")) {
                try {

                    File file = new File(pdfPath);
                    // The file can still be missing here, for example when writing it failed, and
                    // the user is then told to retry.
                    if(file.exists()){
                        pdfConfigurator = pdfView.fromFile(file);
                        pdfConfigurator.enableSwipe(true);
                        // Limits rendering to currentPage, the same single-page setup that
                        // reloadPage later reuses with a new page number.
                        pdfConfigurator.pages(currentPage);
                        pdfConfigurator.enableDoubletap(true);
                        pdfConfigurator.defaultPage(0);
                        pdfConfigurator.password(null);
                        // The load and error listeners receive the task, not the activity.
                        pdfConfigurator.onLoad(new ViewContentLoadListener(this));
                        pdfConfigurator.onError(new ViewContentErrorListener(this));
                        pdfConfigurator.load();
                    }
                    else{
                        Toast.makeText(ViewContentActivity2.this, "Read Document Failed. Please try again or check your connection", Toast.LENGTH_SHORT).show();
                        progressLayout.setVisibility(View.GONE);
                    }
                } catch (Exception error) {
                    Log.d("show_data", error.toString());
                    Toast.makeText(ViewContentActivity2.this, "Something wrong happend. Please try again or check your connection", Toast.LENGTH_SHORT).show();
                    progressLayout.setVisibility(View.GONE);
                }
            }
            else {
                handleBackAction();
            }
        }

        @Override
        public void onProgressUpdate(String... progress) {
            progressText.setVisibility(View.VISIBLE);
            // progress[0] is the percent string from doInBackground, giving text such as
            // "Downloading ... 50%".
            progressText.setText(StringUtils.newBuilderWith("Downloading ... ").append(progress[0]).append("%").toString());
        }

    }

    /**
     * Looks up favorites by the item's id: an empty result shows the plain icon, and a first entry
     * whose title matches pdfTitle shows the filled icon; any other result leaves the icon as it
     * was.
     */
    public void refreshFavIcon(){

        List<ContentItem> contentList = dbHelper.getFavorites(contentItem.id);
        if(contentList.size() == 0) {
            favButton.setImageResource(R.drawable.fav);
            return ;
        }
        if(contentList.get(0).title.equals(pdfTitle)){
            favButton.setImageResource(R.drawable.fav_hover);
        }

    }

    public void addFavorite(){
        dbHelper.addFavorite(contentItem);
        Toast.makeText(getApplicationContext(), "Added to Favorite",Toast.LENGTH_SHORT).show();
        favButton.setImageResource(R.drawable.fav_hover);
    }

    public void removeFavorite(){
        // Removal is keyed by the title, while addFavorite stores the whole content item.
        dbHelper.removeFavorite(pdfTitle);
        Toast.makeText(getApplicationContext(), "Removed from Favorite",Toast.LENGTH_SHORT).show();
        favButton.setImageResource(R.drawable.fav);
    }

    /**
     * Same lookup as refreshFavIcon: no entry adds the item, a first entry with the same title
     * removes it, and any other entry changes nothing, though the broadcast is still sent.
     */
    public static void toggleFavorite(ViewContentActivity2 activity) {
        List<ContentItem> contentList = activity.dbHelper.getFavorites(activity.contentItem.id);
        if (contentList.size() == 0) {
            activity.addFavorite();
        } else if (contentList.get(0).title.equals(activity.pdfTitle)) {
            activity.removeFavorite();
        }
        // Sent on every call so receivers registered for "refresh_list_fav" can reload their
        // favorite lists.
        activity.broadcastManager.sendBroadcast(new Intent("refresh_list_fav"));
    }

    public static void toggleBookmark(ViewContentActivity2 activity) {
        if (activity.bookmarked) {
            // Bookmarks are keyed by title and zero-based page as a string, matching the page
            // stored when adding.
            activity.dbHelper.removeBookmark(activity.pdfTitle, String.valueOf(activity.currentPage));
            Toast.makeText(activity, "Bookmark Page " + (activity.currentPage + 1) + " removed", Toast.LENGTH_SHORT).show();
        } else {
            ContentItem item = activity.contentItem;
            // The page is written onto the activity's own contentItem before it is saved, so that
            // object keeps the last bookmarked page.
            item.page = activity.currentPage;
            activity.dbHelper.addBookmark(item);
            Toast.makeText(activity, "Bookmark Page " + (activity.currentPage + 1) + " successful added", Toast.LENGTH_SHORT).show();
        }
        // Recomputes bookmarked from the database, so the next toggle uses the stored state.
        activity.refreshBookmarkIcon();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_contentdetail2);
        setStatusBarColor(getResources().getColor(R.color.bg_curve));
        broadcastManager = LocalBroadcastManager.getInstance(this);
        // Read first because the title, back button and more menu below all depend on where the
        // activity was opened from.
        comeFrom = getIntent().getIntExtra(comeFromKey, 0);

        // pdfTitle and pdfSource are taken from this item; the title also names the downloaded
        // file and keys favorites and bookmarks.
        contentItem = getIntent().getParcelableExtra(IntentKeys.EXTRA_CONTENT_ITEM);
        pdfTitle = contentItem.title;
        pdfSource = contentItem.url;

        layoutTop = (RelativeLayout) findViewById(R.id.layout_top);
        hideTopView      = findViewById(R.id.iv_hide_top);
        titleText       = (TextView) findViewById(R.id.tv_title);
        backButton      = (ImageView) findViewById(R.id.iv_back);
        bookmarkButton  = (ImageView) findViewById(R.id.iv_bookmark);
        bookmarkListButton  = (ImageView) findViewById(R.id.iv_bookmarklist);
        favButton  = (ImageView) findViewById(R.id.iv_fav);
        arrowButton  = (ImageView) findViewById(R.id.iv_arrow_right);

        bookmarkButton.setOnClickListener(new Activity2BookmarkClickListener(this));
        favButton.setOnClickListener(new ViewContentFavoriteClickListener(this));

        bookmarkListButton.setOnClickListener(new ViewContentBookmarkListClickListener(this));
        layoutNext      = findViewById(R.id.layout_next) ;
        layoutPrev      = findViewById(R.id.layout_prev) ;
        layoutJumpToPage      = findViewById(R.id.layout_jumptopage) ;
        // Created before refreshFavIcon and refreshBookmarkIcon run at the end of onCreate, both
        // of which query it.
        dbHelper = new DbHelper(this);

        layoutMore = findViewById(R.id.layout_more);
        // The more menu is offered only when opened from the splash screen, where showPopupMenu
        // anchors to this view.
        layoutMore.setVisibility(comeFrom == fromSplashMode ? View.VISIBLE : View.GONE);
        layoutMore.setOnClickListener(new ViewContentMoreClickListener(this));
        pageText = (TextView) findViewById(R.id.tv_page) ;

        // From the splash screen the back icon shows the launcher icon and gets no click listener,
        // while the title shows the app name; otherwise the icon goes back and the title is the
        // document's.
        if (comeFrom == fromSplashMode){
            backButton.setImageResource(R.mipmap.ic_launcher);
            titleText.setText(StringUtils.newBuilderWith(" ").append(getString(R.string.app_name)).toString());
        }
        else{
            backButton.setOnClickListener(new ViewContentBackPressClickListener(this));
            titleText.setText(StringUtils.newBuilderWith(" ").append(pdfTitle).toString());
        }
        adsAssistant = new AdsAssistants(this);

        // A null result leaves the ad layout as laid out and makes runWithAd call its callback
        // immediately.
        adsObj =  adsAssistant.loadAdsObj();
        adLayout = (LinearLayout) findViewById(R.id.ad_linear);


        if(adsObj != null) {
                if (adsObj.getCurrentActivatedAds().equals("ADMOB")) {
                    adLayout.setVisibility(View.VISIBLE);
                    adsAssistant.addAdmobBanner(adLayout, adsObj.getAdmobBanner());
                    // Preloads an interstitial so one may be ready when runWithAd is first
                    // reached.
                    loadInterstitialAd();

                } else {

                    // Created only on this branch; runWithAd's non-ADMOB path uses it.
                    startAppAd = new StartAppAd(this);
                    adLayout.setVisibility(View.VISIBLE);
                    adsAssistant.addStartAppBanner(adLayout);

                }

        }


        // The progress views and the PDF view must be found before loadPdf, which shows
        // progressLayout and configures pdfView.
        progressLayout = findViewById(R.id.layout_progress);
        progressText = (TextView) findViewById(R.id.tv_progress);
        pdfView = (PDFView) findViewById(R.id.pdf_view);

        pdfView.setFitsSystemWindows(true);
        layoutJumpToPage.setOnClickListener(new ViewContentJumpToPageClickListener(this));
        layoutNext.setOnClickListener(new ViewContentNextPageClickListener(this));
        layoutPrev.setOnClickListener(new ViewContentPrevPageClickListener(this));
        // Resets currentPage to 0 and starts loading, so the icon refreshes that follow check page
        // 0.
        loadPdf();
        refreshFavIcon();
        refreshBookmarkIcon();
        hideTopView.setOnClickListener(new ViewContentToggleControlsClickListener(this));

    }


    /**
     * From the splash screen back always asks to exit; otherwise a first back restores hidden
     * controls and a second one runs the default back handling.
     */
    public final void handleBackAction(){

        if(comeFrom == fromSplashMode) {
            showExitPrompt();
        }
        else {
            if(!controlsVisible){
                toggleControls();
            }
            else {
                // Calls the superclass directly because this class's own onBackPressed would route
                // back here.
                super.onBackPressed();
            }
        }
    }

    /**
     * exitProgress doubles as a guard: while it is set, further requests only show a toast instead
     * of opening another rate dialog.
     */
    public  void showExitPrompt(){
        if(exitProgress == null) {
            exitProgress = new ProgressDialog(this);
            exitProgress.setMessage("Process exit. Please wait...");
            exitProgress.show();
            showRateDialog();
        }
        else{
            Toast.makeText(this, "Please Wait. Process to exit", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the rate dialog with feedback and more-apps buttons; when AdMob is primary the dialog
     * and Activity2RateDialogCallback are handed to loadNativeAd and this method neither shows the
     * dialog nor dismisses the progress.
     */
    public void showRateDialog() {

        String title = getResources().getString(R.string.app_name);
        final Dialog dialog      = new Dialog(this);
        dialog.setContentView(R.layout.dialog_rate);
        dialog.setTitle(title);
        final LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.linearAds) ;
          if(adsAssistant.isAdmobPrimary()){
            UnifiedNativeAdView nativeAdContainer  = (UnifiedNativeAdView) dialog.findViewById(R.id.layout_native);
            adsAssistant.loadNativeAd(nativeAdContainer, new Activity2RateDialogCallback(this, dialog));
        }
        else{

            // Without AdMob as primary the native ad area is hidden.
            layout.setVisibility(View.GONE);
         }

        // The dialog window is copied, widened to full screen width, sized to its content and
        // centred.
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        wmlp.copyFrom(dialog.getWindow().getAttributes());
        wmlp.width      = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height     = WindowManager.LayoutParams.WRAP_CONTENT;
        wmlp.gravity    = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        dialog.getWindow().setAttributes(wmlp);
        Button dialogButton = (Button) dialog.findViewById(R.id.feedback);
        Button dialogBtnMoreapp = (Button) dialog.findViewById(R.id.moreapp);

        dialogBtnMoreapp.setOnClickListener(new MoreAppListener(this));
        dialogButton.setOnClickListener(new DialogFinishClickListener(this, dialog));
        if(!adsAssistant.isAdmobPrimary())
        {
            if(exitProgress != null)
                exitProgress.dismiss();
            // Clearing the field lets showExitPrompt run again after this dialog closes.
            exitProgress = null ;
            dialog.show();
        }
    }

    /**
     * Shown on back during a download: cancel only dismisses the dialog, and OK goes to
     * DialogFinishAndResetClickListener with the dialog.
     */
    public void showUnfinishedDialog() {

        String title = getResources().getString(R.string.app_name);
        final Dialog dialog      = new Dialog(this);
        dialog.setContentView(R.layout.dialog_download_unfinish);
        dialog.setTitle(title);

        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        wmlp.copyFrom(dialog.getWindow().getAttributes());
        wmlp.width      = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height     = WindowManager.LayoutParams.WRAP_CONTENT;
        wmlp.gravity    = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        dialog.getWindow().setAttributes(wmlp);
        View dialogButton = dialog.findViewById(R.id.btOK);
        View dialog_btCancel = dialog.findViewById(R.id.btCancel);
        dialog_btCancel.setOnClickListener(new DialogDismissClickListener(this, dialog));
        dialogButton.setOnClickListener(new DialogFinishAndResetClickListener(this, dialog));
        dialog.show();
    }

    public final void toggleControls(){
        // Hiding runs top then bottom and showing runs bottom then top; the arrow icon reflects
        // the new state.
        if(controlsVisible){
            hideTopBar();
            hideBottomBar();
            arrowButton.setImageResource(R.drawable.arrow_right_down);
        }
        else{
            showBottomBar();
            showTopBar();
            arrowButton.setImageResource(R.drawable.arrow_right_up);
        }
        pdfView.setFitsSystemWindows(true);
        // Flipped only after the animations start, so the branch above reads the state before the
        // change.
        controlsVisible = !controlsVisible ;
    }

    public final void startDownload(){

        // Each call starts a new task; the argument is ignored by doInBackground.
        new ViewContentActivity2.DownloadPdfTask().execute("test");

    }

    public final void openBookmarks(){

        Intent intent = new Intent(this, ListBookmarksActivity.class);
        intent.putExtra("pdf_title", contentItem.title);
        // Request code 11 must match the check in onActivityResult, which jumps to the chosen
        // bookmark page.
        startActivityForResult(intent, 11);

    }


    public final void refreshBookmarkIcon(){

        // Every bookmark for this title is checked, and one stored for currentPage marks the page
        // as bookmarked; with none stored the flag stays false.
        List<ContentItem> contentList = dbHelper.getBookmarks(pdfTitle);
        bookmarked = false ;
        for(ContentItem content: contentList){
            if(content.page == currentPage){
                bookmarked = true ;
            }
        }
        if(bookmarked)
            bookmarkButton.setImageResource(R.drawable.ic_bookmark_fill_24dp);
        else bookmarkButton.setImageResource(R.drawable.ic_bookmark_no);

    }

    public final void loadPdf(){

        // Every load starts from the first page, so a retry after an error also returns to page 0.
        currentPage = 0 ;
        progressLayout.setVisibility(View.VISIBLE);
        // Any source starting with "http" is downloaded; everything else is opened as an asset
        // name.
        if(pdfSource.startsWith("http")) {

            int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {

                // When a rationale is due, a toast explains the request that follows.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Toast.makeText(this, "Storage Permission Required. Please try again", Toast.LENGTH_SHORT).show();
                }
                // Request code 1 must match the check in onRequestPermissionsResult, which
                // starts the download once access is granted.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE},
                        1);
            }
            else{
                startDownload();
            }

        }
        else{
            // Assets use Activity2PdfLoadListener and Activity2PdfErrorListener, while downloaded
            // files use the ViewContent listeners built around the download task.
            pdfConfigurator = pdfView.fromAsset(pdfSource);
            pdfConfigurator.enableSwipe(true);
            pdfConfigurator.pages(currentPage);
            pdfConfigurator.enableDoubletap(true);
            pdfConfigurator.defaultPage(0);
            pdfConfigurator.password(null);
            pdfConfigurator.onLoad(new Activity2PdfLoadListener(this));
            pdfConfigurator.onError(new Activity2PdfErrorListener(this));
            pdfConfigurator.load();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 1) {
            // Only the first result, the write permission, is checked before the download starts.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                new ViewContentActivity2.DownloadPdfTask().execute("test");
            } else {
                Toast.makeText(this, "Storage Permission Required. Please try again", Toast.LENGTH_SHORT).show();
                // Without storage access nothing can be shown, so the activity follows the normal
                // back path.
                handleBackAction();
            }
        }
    }


    /**
     * Replaces any earlier interstitial with a new one; it reads adsObj, so it is reached only
     * after onCreate has found an ADMOB configuration, and the closed listener gets this activity.
     */
    public final void loadInterstitialAd(){

        interstitialAd = new InterstitialAd(ViewContentActivity2.this);
        interstitialAd.setAdUnitId(adsObj.getAdmobInterstitials());
        interstitialAd.setAdListener(new Activity2AdClosedListener(this));
        AdRequest adRequest ;
        // Personalized consent sends a plain request; any other status adds the "npa" extra set to
        // "1", the AdMob flag for non-personalized ads.
        if (com.google.ads.consent.ConsentInformation.getInstance(ViewContentActivity2.this).getConsentStatus() == ConsentStatus.PERSONALIZED) {
            adRequest = new AdRequest.Builder()
                    .build();
        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();

        }
        interstitialAd.loadAd(adRequest);
    }

    public final void  showPopupMenu(){

        // Anchored to layoutMore, which onCreate makes visible only when opened from the splash
        // screen; item clicks reach handleMenuItem through PopupMenuItemListener.
        PopupMenu popup = new PopupMenu(this, layoutMore, 0);
        popup.setOnMenuItemClickListener(new PopupMenuItemListener(this));
        popup.inflate(R.menu.main_detail_temp2_fromsplash);
        popup.show();
    }

    // Every fifth page goes through the ad callback before it is shown.
    public final void setCurrentPage(int page){

        // The page is stored before the check so both paths load the new page.
        currentPage = page ;
        // The test is one-based: zero-based pages 4, 9 and 14 are pages 5, 10 and 15, so (page +
        // 1) % 5 is 0 and the ad path runs.
        if((currentPage + 1) % 5 == 0){
             runWithAd(new Activity2ReloadCallback(this));
        }
        else{
            reloadPage();
        }

    }

    /**
     * Needs pdfConfigurator from a finished loadPdf or download; the viewer is rebuilt showing
     * only currentPage, and the bookmark icon is refreshed for that page.
     */
    public final void reloadPage(){
        progressLayout.setVisibility(View.VISIBLE);
        pdfConfigurator.pages(currentPage);
        pdfConfigurator.load();
        pageChanged = false ;
        refreshBookmarkIcon();
    }

    public void hideBottomBar() {

        // Slides the ad bar down by its own height over half a second; fillAfter keeps it at the
        // end position and SlideOutListener receives the animation events.
        TranslateAnimation animate = new TranslateAnimation(
                0,
                0,
                0,
                adLayout.getHeight());
        animate.setDuration(500);
        animate.setFillAfter(true);
        animate.setAnimationListener(new SlideOutListener(this));
        adLayout.startAnimation(animate);
    }

    public void showTopBar() {


        // Made visible first so the bar can slide down into view from one height above its place.
        layoutTop.setVisibility(View.VISIBLE);
        TranslateAnimation animate = new TranslateAnimation(
                0,
                0,
                -layoutTop.getHeight(),
                0);
        animate.setDuration(500);
        animate.setFillAfter(true);
        layoutTop.startAnimation(animate);

    }

    public void showBottomBar() {
        // Made visible before the slide so the bar is seen moving up from one height below.
        adLayout.setVisibility(View.VISIBLE);
        TranslateAnimation animate = new TranslateAnimation(
                0,
                0,
                adLayout.getHeight(),
                0);
        animate.setDuration(500);
        animate.setFillAfter(true);
        adLayout.startAnimation(animate);

    }
    public void hideTopBar() {

        adLayout.setVisibility(View.VISIBLE);
        TranslateAnimation animate = new TranslateAnimation(
                0,
                0,
                0,
                -layoutTop.getHeight());
        animate.setDuration(500);
        animate.setFillAfter(true);
        animate.setAnimationListener(new FadeOutListener(this));
        layoutTop.startAnimation(animate);

    }

    public void setStatusBarColor(int color) {
        // Status bar colouring needs Lollipop or later; older devices keep the default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);

            // A white bar uses dark status icons on Marshmallow and later; below Marshmallow white
            // is replaced by black.
            if (color == Color.WHITE) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                } else {
                    window.setStatusBarColor(Color.BLACK);
                }
            } else {
                // Any non-white colour sets the sticky immersive flag on the decor view.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        }
    }

    public void  showJumpDialog() {

        final Dialog dialog      = new Dialog(this);
        dialog.setContentView(R.layout.dialog_jumptopage_temp2);
        dialog.setTitle("Jump To Page");
        final TextView tvPage  = (TextView) dialog.findViewById(R.id.tvPage);

        // The dialog shows one-based numbers, so zero-based page 0 appears as 1.
        tvPage.setText(String.valueOf(currentPage + 1));
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        wmlp.copyFrom(dialog.getWindow().getAttributes());
        wmlp.width      = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height     = WindowManager.LayoutParams.WRAP_CONTENT;
        wmlp.gravity    = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        dialog.getWindow().setAttributes(wmlp);
        DiscreteSeekBar discreteSeekBar = (DiscreteSeekBar)dialog.findViewById(R.id.seekbar);
        // The seek bar runs from 1 to pageCount, one-based like the label; the chosen value goes
        // to Activity2SeekConfirmListener with the dialog.
        discreteSeekBar.setMax(pageCount);
        discreteSeekBar.setMin(1);
        discreteSeekBar.setProgress(currentPage + 1);
        discreteSeekBar.setOnProgressChangeListener(new Activity2SeekListener(this, tvPage));
        final View layoutCancel = dialog.findViewById(R.id.layout_cancel);
        layoutCancel.setOnClickListener(new Activity2DialogCloseListener(this, dialog));
        View layoutOk   = dialog.findViewById(R.id.layout_ok);
        layoutOk.setOnClickListener(new Activity2SeekConfirmListener(this, discreteSeekBar, dialog));
        dialog.show();

    }

    public void showOpenError(String message){

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Failed When Open file");
        // Not cancellable, so the dialog closes only through TRY AGAIN or CANCEL.
        builder.setCancelable(false);
        builder.setMessage(message);
        builder.setPositiveButton("TRY AGAIN", new Activity2DialogOkListener(this));
        builder.setNegativeButton("CANCEL", new Activity2DialogFinishListener(this));
        builder.show();

    }

    public final void handleMenuItem(MenuItem item){

        // Only the more-apps and rate-app items are handled; any other id does nothing.
        switch (item.getItemId()) {
            case R.id.menu_moreapp:
                String url = getString(R.string.more_app);
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
                break;
            case R.id.menu_rateapp:
                String rate_app_url = getPackageName();
                try {
                    // Opens the store page for this package through the market scheme; when no app
                    // handles that scheme, ActivityNotFoundException falls back to the web
                    // address.
                    startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("market://details?id=" + rate_app_url)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + rate_app_url)));
                }
                break;

        }
    }



}
