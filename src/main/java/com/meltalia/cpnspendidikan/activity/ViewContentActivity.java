/*
 * Shows one PDF document that is either bundled as an asset or downloaded over HTTP into external
 * storage and then opened from that file. onCreate reads the content item from the intent, sets up
 * the toolbar, banner and interstitial ads and the page buttons, then calls loadDocument. For
 * remote content, the download runs only after storage permission is granted; DownloadPdfTask then
 * saves the file and opens it. The viewer is configured to render only currentPage, so every page
 * change goes through onPageChanged and reloadPdf, and every fifth page may show an interstitial
 * ad first. Bookmarks and favorites are kept through DbHelper and mirrored in the options menu
 * icons. The static helpers read and write an activity's fields for code outside the class.
 */
package com.meltalia.cpnspendidikan.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.main.content.callbacks.AdCloseCallback;
import app.content.data.DbHelper;
import app.content.constants.IntentKeys;
import app.content.model.ContentItem;
import app.listeners.DialogCloseListener;
import app.listeners.DialogDismissListener;
import app.listeners.DismissFinishListener;
import app.listeners.DismissCancelDownloadListener;
import app.listeners.MoreAppListener;
import app.listeners.NextPageListener;
import app.listeners.PageSeekListener;
import app.listeners.PdfErrorListener;
import app.listeners.PdfLoadCompleteListener;
import app.listeners.PreviousPageListener;
import app.listeners.ViewContentAdClosedListener;
import app.listeners.ViewContentAdDisplayListener;
import app.listeners.ViewContentAdListener;
import app.listeners.ViewContentReloadCallback;
import app.listeners.ViewContentCancelListener;
import app.listeners.ViewContentDeleteConfirmListener;
import app.listeners.ViewContentExitDialogCallback;
import app.listeners.ViewContentLoadCompleteListener;
import app.listeners.ViewContentPdfErrorListener;
import app.listeners.ViewContentSeekDialogOkListener;
import app.listeners.JumpToPageListener;

import com.meltalia.cpnspendidikan.R;
import com.meltalia.cpnspendidikan.ads.AdsAssistants;
import com.meltalia.cpnspendidikan.ads.AdsObj;
import com.github.barteksc.pdfviewer.PDFView;
import com.google.ads.consent.ConsentInformation;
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

/**
 * Screen state lives in public fields shared by the lifecycle callbacks, the download task and the
 * dialog and ad flows, so changing one field's meaning affects all of them.
 */
public class ViewContentActivity extends AppCompatActivity {

	/**
	 * When comeFrom equals this value, the toolbar shows the app name, the home menu layout is
	 * used, and leaving the screen goes through the exit dialog instead of a normal back step.
	 */
	public static int ORIGIN_HOME = 1;
	/**
	 * Read in onCreate with a default of 0, so a launch without this extra never matches
	 * ORIGIN_HOME (1).
	 */
	public static String comeFromExtraKey = "key_come_from";

	public int comeFrom;
	public String contentTitle, contentUrl;
	public String storageDir, filePath;
	/**
	 * cancelled is polled by the download loop after each chunk, downloading is true while bytes
	 * are being read, and bookmarked is recomputed for currentPage by updateBookmarkIcon.
	 */
	public boolean reloadPending, cancelled, downloading, bookmarked;

	public DbHelper dbHelper;
	public ContentItem content;
	/**
	 * Kept after the first load so reloadPdf can reload at a new page; it stays null until the
	 * asset branch of loadDocument or a successful download sets it.
	 */
	public PDFView.Configurator pdfConfigurator;

	public PDFView pdfView;
	public ImageButton previousButton, nextButton;
	public TextView progressText;
	public ProgressDialog progressDialog;
	public TextView pageLabel;
	public Toolbar toolbar;
	public View progressLayout;
	public Menu optionsMenu;

	/**
	 * currentPage is zero-based and is shown to the user as currentPage + 1; pageCount is assigned
	 * from outside through setPageCount.
	 */
	public int pageCount, currentPage = 0;
	/**
	 * One-based page numbers for which runWithAd has already tried an ad; the list is created
	 * lazily on first use.
	 */
	public List<Integer> shownPages;
	public LocalBroadcastManager broadcastManager;
	public AdsObj adsConfig;
	public StartAppAd startAppAd;
	public AdsAssistants adsHelper;
	public InterstitialAd interstitialAd;
	/**
	 * Action stored by runWithAd, to be run after the ad closes, or run at once when no ad can be
	 * shown.
	 */
	public AdCloseCallback pendingAction;

	/**
	 * Each static helper below takes the activity explicitly and returns or assigns one of its
	 * fields or calls one of its methods.
	 */
	public static int getCurrentPage(ViewContentActivity activity) {
		return activity.currentPage;
	}

	public static int getPageCount(ViewContentActivity activity) {
		return activity.pageCount;
	}

	/**
	 * The setters return the value they assigned, so a caller can use the assignment as an
	 * expression.
	 */
	public static int setPageCount(ViewContentActivity activity, int pageCount) {
		activity.pageCount = pageCount;
		return pageCount;
	}

	public static void notifyPageChanged(ViewContentActivity activity, int pageNo) {
		activity.onPageChanged(pageNo);
	}

	public static TextView getPageLabel(ViewContentActivity activity) {
		return activity.pageLabel;
	}

	public static View getProgressLayout(ViewContentActivity activity) {
		return activity.progressLayout;
	}

	public static AdCloseCallback getPendingAction(ViewContentActivity activity) {
		return activity.pendingAction;
	}

	public static void requestInterstitialAd(ViewContentActivity activity) {
		activity.loadInterstitialAd();
	}

	public static boolean isReloadPending(ViewContentActivity activity) {
		return activity.reloadPending;
	}

	public static boolean setReloadPending(ViewContentActivity activity, boolean reloadPending) {
		activity.reloadPending = reloadPending;
		return reloadPending;
	}

	public static void reloadPdf(ViewContentActivity activity) {
		activity.reloadPdf();
	}

	public static void reloadDocument(ViewContentActivity activity) {
		activity.loadDocument();
	}

	public static String getStorageDir(ViewContentActivity activity) {
		return activity.storageDir;
	}

	public static String getFilePath(ViewContentActivity activity) {
		return activity.filePath;
	}

	public static String setFilePath(ViewContentActivity activity, String filePath) {
		activity.filePath = filePath;
		return filePath;
	}

	public static String getContentTitle(ViewContentActivity activity) {
		return activity.contentTitle;
	}

	public static ProgressDialog getProgressDialog(ViewContentActivity activity) {
		return activity.progressDialog;
	}

	public static ProgressDialog setProgressDialog(ViewContentActivity activity, ProgressDialog progressDialog) {
		activity.progressDialog = progressDialog;
		return progressDialog;
	}

	public static boolean isDownloading(ViewContentActivity activity) {
		return activity.downloading;
	}

	public static boolean setCancelled(ViewContentActivity activity, boolean cancelled) {
		activity.cancelled = cancelled;
		return cancelled;
	}

	public static void handleBack(ViewContentActivity activity) {
		activity.handleBackAction();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent resultIntent) {
		// Request code 11 matches the bookmark list opened from menu_view_bookmark; "pdf_page" is
		// zero-based and defaults to 0, and going through onPageChanged may show an ad before the
		// jump.
		if (resultCode == RESULT_OK && requestCode == 11) {
			int pageNo = resultIntent.getIntExtra("pdf_page", 0);
			onPageChanged(pageNo);
			Toast.makeText(this, "Jump to Bookmark Page : " + (pageNo + 1),
					Toast.LENGTH_SHORT).show();
		}
		super.onActivityResult(requestCode, resultCode, resultIntent);
	}

	@Override
	public void onBackPressed() {
		// While a download is running, back asks for confirmation instead of leaving straight
		// away.
		if (downloading) {
			showUnfinishedDownloadDialog();
		} else {
			handleBackAction();
		}
	}

	public final void handleBackAction() {
		// A screen opened from home does not pop back; it starts the exit flow in exitApp.
		if (comeFrom == ORIGIN_HOME) {
			exitApp();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contentdetail);
		broadcastManager = LocalBroadcastManager.getInstance(this);

		Intent intent = getIntent();
		comeFrom = intent.getIntExtra(comeFromExtraKey, 0);
		// The content extra must be present, because its title and url are read immediately.
		content = intent.getParcelableExtra(IntentKeys.EXTRA_CONTENT_ITEM);
		contentTitle = content.title;
		contentUrl = content.url;

		dbHelper = new DbHelper(this);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setTitle(content.title);
		if (comeFrom == ORIGIN_HOME) {
			getSupportActionBar().setIcon(R.mipmap.ic_launcher);
			// The leading space only separates the title text from the launcher icon set just
			// above.
			toolbar.setTitle(new StringBuilder(" ").append(
					getString(R.string.app_name)).toString());
		} else {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			toolbar.setTitle(new StringBuilder(" ").append(contentTitle)
					.toString());
		}

		adsHelper = new AdsAssistants(this);
		adsConfig = adsHelper.loadAdsObj();
		// Without an ads configuration no banner or interstitial is set up, and runWithAd then
		// runs its action directly.
		if (adsConfig != null) {
			// Any value other than "ADMOB" takes the StartApp branch; that branch is the only
			// place startAppAd is created, and runWithAd's non-AdMob path relies on it.
			if (adsConfig.getCurrentActivatedAds().equals("ADMOB")) {
				LinearLayout adContainer = (LinearLayout) findViewById(R.id.ad_linear);
				adContainer.setVisibility(View.VISIBLE);
				adsHelper.addAdmobBanner(adContainer,
						adsConfig.getAdmobBanner());
				loadInterstitialAd();
			} else {
				startAppAd = new StartAppAd(ViewContentActivity.this);
				LinearLayout adContainer = (LinearLayout) findViewById(R.id.ad_linear);
				adContainer.setVisibility(View.VISIBLE);
				adsHelper.addStartAppBanner(adContainer);
			}
		}

		progressLayout = findViewById(R.id.layout_progress);
		progressText = (TextView) findViewById(R.id.tv_progress);
		pdfView = (PDFView) findViewById(R.id.pdf_view);
		pageLabel = (TextView) findViewById(R.id.bt_page);
		nextButton = (ImageButton) findViewById(R.id.bt_next);
		previousButton = (ImageButton) findViewById(R.id.bt_previous);
		pdfView.setFitsSystemWindows(true);

		pageLabel.setOnClickListener(new JumpToPageListener(this));

		nextButton.setOnClickListener(new NextPageListener(this));

		previousButton.setOnClickListener(new PreviousPageListener(this));

		// load the document
		loadDocument();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Kept for updateFavIcon, updateBookmarkIcon, addFavorite and removeFavorite, which index
		// into this menu, so none of them may run before this callback.
		optionsMenu = menu;

		// The icon code assumes that in the non-home layout the favorite item is at index 0 and
		// the bookmark item at index 1, while in the home layout the bookmark item is at index 0.
		if (comeFrom == ORIGIN_HOME) {
			getMenuInflater().inflate(R.menu.main_detail1, menu);
		} else {
			getMenuInflater().inflate(R.menu.menu_detail, menu);
			updateFavIcon();
		}
		updateBookmarkIcon();
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_bookmark:

			// bookmarked reflects currentPage as last checked by updateBookmarkIcon; removal is
			// keyed by title and the page number as a string.
			if (bookmarked) {
				dbHelper.removeBookmark(contentTitle, String.valueOf(currentPage));
				Toast.makeText(this,
						"Bookmark Page " + (currentPage + 1) + " removed",
						Toast.LENGTH_SHORT).show();
			} else {
				// The page is written into the shared content item before saving, so DbHelper
				// stores the bookmark for the page being viewed.
				content.page = currentPage;
				dbHelper.addBookmark(content);
				Toast.makeText(this,
						"Bookmark Page " + (currentPage + 1)
								+ " successful added", Toast.LENGTH_SHORT)
						.show();
			}

			updateBookmarkIcon();
			break;
		case R.id.menu_fav:
			// Favorites are looked up by id, but only a first match with the same title is
			// removed; a match with another title leaves the state unchanged, and the refresh
			// broadcast is still sent.
			List<ContentItem> findFavResult = dbHelper.getFavorites(content.id);
			if (findFavResult.size() == 0) {
				addFavorite();
			} else {
				ContentItem favorite = findFavResult.get(0);
				if (favorite.title.equals(contentTitle)) {
					removeFavorite();
				}
			}
			// A local broadcast, so only receivers registered with this process's
			// LocalBroadcastManager get the refresh.
			Intent localIntent = new Intent("refresh_list_fav");
			broadcastManager.sendBroadcast(localIntent);
			break;
		case R.id.menu_moreapp:
			String link = getString(R.string.more_app);
			startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri
					.parse(link)));
			break;
		case R.id.menu_rateapp:
			final String appName = getPackageName();
			// The market: URI needs a store app; if none can handle it, ActivityNotFoundException
			// leads to the web store page instead.
			try {
				startActivity(new Intent(android.content.Intent.ACTION_VIEW,
						Uri.parse("market://details?id=" + appName)));

			} catch (android.content.ActivityNotFoundException anfe) {
				startActivity(new Intent(
						android.content.Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/apps/details?id="
								+ appName)));
			}
			break;
		case R.id.menu_view_bookmark:
			Intent intent = new Intent(this, ListBookmarksActivity.class);
			intent.putExtra("pdf_title", content.title);
			// Request code 11 is what onActivityResult checks to apply the chosen bookmark page.
			startActivityForResult(intent, 11);
			break;
		case R.id.menu_overflow:
			break;
		case android.R.id.home:
			// The up button finishes the activity directly, bypassing both the exit dialog and the
			// unfinished-download check in onBackPressed.
			finish();
			break;
		default:
			return super.onOptionsItemSelected(item);
		}

		return true;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			@NonNull String[] permissions, @NonNull int[] grantResults) {
		switch (requestCode) {
		// Request code 1 comes from loadDocument; only the first requested permission (write) is
		// checked, and denial backs out through handleBackAction.
		case 1:
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				new ViewContentActivity.DownloadPdfTask()
						.execute("test");
			} else {
				Toast.makeText(this, "Storage Permission Required. Please try again",
						Toast.LENGTH_SHORT).show();
				handleBackAction();
			}
		}
	}

	/**
	 * When a favorite with this id exists but under another title, neither branch changes the
	 * icon.
	 */
	public void updateFavIcon() {

		List<ContentItem> findFavResult = dbHelper.getFavorites(content.id);

		if (findFavResult.size() == 0) {
			optionsMenu.getItem(0).setIcon(
					getResources().getDrawable(R.drawable.fav));
		} else {
			ContentItem favorite = findFavResult.get(0);
			if (favorite.title.equals(contentTitle)) {
				optionsMenu.getItem(0).setIcon(
						getResources().getDrawable(R.drawable.fav_hover));
			}
		}
	}

	public final void startDownload() {
		new ViewContentActivity.DownloadPdfTask()
				.execute("test");
	}

	public final void updateBookmarkIcon() {

		// This index must match the menu layout chosen in onCreateOptionsMenu for the same
		// comeFrom.
		int position = 0;
		if (comeFrom == ORIGIN_HOME) {
			position = 0;
		} else {
			position = 1;
		}

		// Example: with bookmarks on pages 2 and 7 and currentPage 7, the loop sets bookmarked and
		// the filled icon is shown.
		List<ContentItem> bookmarks = dbHelper.getBookmarks(contentTitle);
		bookmarked = false;
		for (ContentItem bookmark : bookmarks) {
			if (bookmark.page == currentPage)
				bookmarked = true;
		}
		if (bookmarked) {
			optionsMenu.getItem(position).setIcon(
					getResources().getDrawable(R.drawable.ic_bookmark_fill_24dp));
		} else {
			optionsMenu.getItem(position).setIcon(
					getResources().getDrawable(R.drawable.ic_bookmark_24dp));
		}
	}

	/**
	 * Initializes the PDF document
	 */
	public final void loadDocument() {
		// Each call starts again at the first page, including calls made to retry after a failure.
		currentPage = 0;
		progressLayout.setVisibility(View.VISIBLE);
		// Any URL starting with "http", https included, is downloaded; every other value is
		// treated as an asset path.
		if (contentUrl.startsWith("http")) {

			if (ContextCompat.checkSelfPermission(this,
					Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
				startDownload();
			} else {
				if (ActivityCompat.shouldShowRequestPermissionRationale(this,
						Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
					Toast.makeText(this, "Storage Permission Required. Please try again",
							Toast.LENGTH_SHORT).show();
				}
				// The progress layout stays visible while the permission prompt is up;
				// onRequestPermissionsResult with code 1 starts the download or backs out.
				ActivityCompat.requestPermissions(this, new String[] {
								Manifest.permission.WRITE_EXTERNAL_STORAGE,
								Manifest.permission.READ_EXTERNAL_STORAGE },
						1);
			}
		} else {
			pdfConfigurator = pdfView.fromAsset(contentUrl);
			pdfConfigurator.enableSwipe(true);
			// pages(currentPage) limits the viewer to that one page, and defaultPage(0) selects
			// the first page of that filtered list, which is why a page change must reload the
			// document.
			pdfConfigurator.pages(currentPage);
			pdfConfigurator.enableDoubletap(true);
			pdfConfigurator.defaultPage(0);
			pdfConfigurator.password(null);
			pdfConfigurator.onLoad(new ViewContentLoadCompleteListener(this));
			pdfConfigurator.onError(new ViewContentPdfErrorListener(this));
			pdfConfigurator.load();
		}
	}

	/**
	 * Builds a new InterstitialAd on every call, so a consumed or failed ad is replaced; adsConfig
	 * must be non-null here.
	 */
	public final void loadInterstitialAd() {
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(adsConfig.getAdmobInterstitials());
		interstitialAd.setAdListener(new ViewContentAdClosedListener(this));

		// Load ads into Interstitial Ads
		AdRequest adRequest;
		ConsentStatus consentStatus = ConsentInformation.getInstance(this)
				.getConsentStatus();
		// Only an explicit PERSONALIZED consent sends a plain request; any other status adds "npa"
		// = "1", which asks AdMob for non-personalized ads.
		if (consentStatus == ConsentStatus.PERSONALIZED) {
			adRequest = new AdRequest.Builder().build();
		} else {
			Bundle extras = new Bundle();
			extras.putString("npa", "1");
			adRequest = new AdRequest.Builder()
					.addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
		}
		interstitialAd.loadAd(adRequest);
	}

	/**
	 * Returns "done" when the file is ready, "notfinished" after a user cancel and null after an
	 * exception; onPostExecute opens the file only for "done".
	 */
	public class DownloadPdfTask extends AsyncTask<String, String, String> {

		// the outer activity, read by the load and error listeners
		public final ViewContentActivity activity = ViewContentActivity.this;

		@Override
		protected String doInBackground(String... urls) {
			// The storage folder is named after the app and lives under the external storage root;
			// mkdirs creates any missing parent folders.
			storageDir = new StringBuilder(Environment
					.getExternalStorageDirectory().getAbsolutePath()).append(
					"/").append(getString(R.string.app_name)).toString();

			File directory = new File(storageDir);
			if (!directory.exists()) {
				directory.mkdirs();
			}

			// The file name comes from the content title, so an existing file with that title is
			// reused without downloading again.
			filePath = new StringBuilder(storageDir).append("/")
					.append(contentTitle).append(".pdf").toString();
			File downloadedFile = new File(filePath);

			String result = null;

			if (!downloadedFile.exists()) {
				progressText.setVisibility(View.VISIBLE);
				progressLayout.setVisibility(View.VISIBLE);
				String downloadUrl = content.url;

				try {
					URL input = new URL(downloadUrl);
					URLConnection connection = input.openConnection();
					connection.connect();

					// getContentLength returns -1 when the server gives no length, so progress is
					// published only when total is positive.
					long startTime = System.currentTimeMillis();
					// this will be useful so that you can show a typical 0-100%
					// progress bar
					int total = connection.getContentLength();

					// download the file
					InputStream in = new BufferedInputStream(input.openStream(),
							8192);
					OutputStream out = new FileOutputStream(filePath);

					byte dataArray[] = new byte[4096];
					long totalToWrite = 0;
					int count;
					while ((count = in.read(dataArray)) != -1) {
						downloading = true;
						totalToWrite += count;
						if (total > 0) {
							// The product is computed in long before dividing; for example, 50000
							// of 200000 bytes gives 5000000 / 200000 = 25 percent.
							publishProgress(""
									+ (int) ((totalToWrite * 100) / total));
						}
						out.write(dataArray, 0, count);

						// The cancel flag is checked after each chunk is written, so at most one
						// more chunk lands in the file after a cancel.
						if (cancelled) {
							break;
						}
					}

					out.flush();
					out.close();
					in.close();

					long endTime = System.currentTimeMillis();
					double elapsedSecond = endTime - startTime;
					elapsedSecond = elapsedSecond / 1000;
					Log.d(ViewContentActivity2.class.getName(),
							"elapsedSecond : " + elapsedSecond);
					downloading = false;
					// A cancelled download deletes the partial file and reports "notfinished",
					// which makes onPostExecute leave the screen.
					if (cancelled) {
						if (downloadedFile.exists()) {
							downloadedFile.delete();
						}
						result = "notfinished";
					} else {
						result = "done";
					}
				} catch (Exception e) {
					// result stays null on this path, so onPostExecute treats the download as
					// failed.
					Log.e("Error: ", String.valueOf(e.getMessage()));
					// A partial file would pass the exists() check above on the next attempt.
					downloadedFile.delete();
				}
			} else {
				result = "done";
			}

			return result;
		}

		/**
		 * This method is called whenever onProgressUpdate() is called
		 */
		@Override
		protected void onProgressUpdate(String... progress) {
			// Runs on the UI thread with the percentage string published by doInBackground.
			progressText.setVisibility(View.VISIBLE);
			progressText.setText(new StringBuilder("Downloading ... ")
					.append(progress[0]).append("%").toString());
		}

		/**
		 * This method is called after the doInBackground method finishes
		 * executing
		 */
		@Override
		protected void onPostExecute(String status) {
			// Both null and "notfinished" land in the else branch and leave the screen instead of
			// showing an error.
			if (status != null && status.equals("done")) {
				// now we will attempt to read the PDF document from the SD card
				try {
					File file = new File(filePath);

					if (file.exists()) {
						// Same settings as the asset branch of loadDocument, but the listeners
						// receive this task rather than the activity.
						pdfConfigurator = pdfView.fromFile(file);
						pdfConfigurator.enableSwipe(true);
						pdfConfigurator.pages(currentPage);
						pdfConfigurator.enableDoubletap(true);
						pdfConfigurator.defaultPage(0);
						pdfConfigurator.password(null);
						pdfConfigurator
								.onLoad(new PdfLoadCompleteListener(this));
						pdfConfigurator.onError(new PdfErrorListener(this));

						pdfConfigurator.load();
					} else {
						Toast.makeText(ViewContentActivity.this,
								"Read Document Failed. Please try again or check your connection",
								Toast.LENGTH_SHORT).show();
						progressLayout.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					// if we cannot find the document
					Log.d("show_data", e.toString());
					Toast.makeText(
							ViewContentActivity.this,
							"Something wrong happend. Please try again or check your connection",
							Toast.LENGTH_SHORT).show();
					progressLayout.setVisibility(View.GONE);
				}
			} else {
				if (comeFrom == ORIGIN_HOME) {
					exitApp();
				} else {
					ViewContentActivity.super.onBackPressed();
				}
			}
		}
	}

	public void exitApp() {

		// progressDialog also serves as a guard against running the exit flow twice: while it is
		// set, a second request only shows a toast.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(ViewContentActivity.this);
			progressDialog.setMessage("Process exit. Please wait...");
			progressDialog.show();
			showExitDialog();
		} else {
			Toast.makeText(ViewContentActivity.this,
					"Please Wait. Process to exit", Toast.LENGTH_SHORT).show();
		}
	}

	public void showExitDialog() {
		String title = getResources().getString(R.string.app_name);
		final Dialog dialog = new Dialog(ViewContentActivity.this);
		dialog.setContentView(R.layout.dialog_rate);
		dialog.setTitle(title);
		LinearLayout linear = (LinearLayout) dialog
				.findViewById(R.id.linearAds);
		// When AdMob is primary, a native ad is loaded into the dialog and the dialog is not shown
		// here; otherwise the ad area is hidden.
		if (adsHelper.isAdmobPrimary()) {
			UnifiedNativeAdView layoutAd = (UnifiedNativeAdView) dialog
					.findViewById(R.id.layout_native);
			adsHelper.loadNativeAd(layoutAd, new ViewContentExitDialogCallback(
					this, dialog));
		} else {
			linear.setVisibility(View.GONE);
		}

		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		// The current window attributes are copied first, so only width, height and gravity
		// change.
		lp.copyFrom(dialog.getWindow().getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.CENTER;
		dialog.getWindow().setAttributes(lp);
		Button btLater = (Button) dialog.findViewById(R.id.feedback);
		Button btRate = (Button) dialog.findViewById(R.id.moreapp);
		btRate.setOnClickListener(new MoreAppListener(this));

		btLater.setOnClickListener(new DismissFinishListener(this, dialog));

		// with a native ad the dialog is shown once the ad callback fires
		if (!adsHelper.isAdmobPrimary()) {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}

			progressDialog = null;
			dialog.show();
		}

	}

	public void showJumpToPageDialog() {

		final Dialog dialog = new Dialog(ViewContentActivity.this);
		dialog.setContentView(R.layout.dialog_jumptopage);
		dialog.setTitle("Jump To Page");

		final TextView tvPage = (TextView) dialog.findViewById(R.id.tvPage);
		tvPage.setText(new StringBuilder("Page : ").append(currentPage + 1)
				.toString());
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(dialog.getWindow().getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.CENTER;
		dialog.getWindow().setAttributes(lp);

		final DiscreteSeekBar seekBar = (DiscreteSeekBar) dialog
				.findViewById(R.id.seekbar);
		// The seek bar uses one-based pages from 1 to pageCount; for example, with pageCount 12
		// and currentPage 3 it starts at 4 and the label reads "Page : 4".
		seekBar.setMax(pageCount);
		seekBar.setMin(1);
		seekBar.setProgress(currentPage + 1);
		seekBar.setOnProgressChangeListener(new PageSeekListener(this,
				tvPage));
		Button btDialogCancel = (Button) dialog
				.findViewById(R.id.btDialogCancel);
		btDialogCancel.setOnClickListener(new DialogCloseListener(this, dialog));

		Button okBtn = (Button) dialog.findViewById(R.id.btDialogOK);
		okBtn.setOnClickListener(new ViewContentSeekDialogOkListener(this,
				seekBar, dialog));
		dialog.show();
	}

	/**
	 * Reuses the stored configurator, so a document must have been loaded first; it clears
	 * reloadPending and refreshes the bookmark icon for the new page.
	 */
	public final void reloadPdf() {
		progressLayout.setVisibility(View.VISIBLE);
		pdfConfigurator.pages(currentPage);
		pdfConfigurator.load();
		reloadPending = false;
		updateBookmarkIcon();
	}

	public void removeFavorite() {
		// Removal is keyed by title, while lookup in updateFavIcon is by id.
		dbHelper.removeFavorite(contentTitle);
		Toast.makeText(getApplicationContext(), "Removed from Favorite",
				Toast.LENGTH_SHORT).show();
		optionsMenu.getItem(0).setIcon(
				getResources().getDrawable(R.drawable.fav));
	}

	public void addFavorite() {
		dbHelper.addFavorite(content);
		Toast.makeText(getApplicationContext(), "Added to Favorite",
				Toast.LENGTH_SHORT).show();
		optionsMenu.getItem(0).setIcon(
				getResources().getDrawable(R.drawable.fav_hover));
	}

	/**
	 * Offers to keep waiting or to stop the running download; the OK listener is given the dialog
	 * to dismiss.
	 */
	public void showUnfinishedDownloadDialog() {
		String title = getResources().getString(R.string.app_name);

		final Dialog dialog = new Dialog(ViewContentActivity.this);
		dialog.setContentView(R.layout.dialog_download_unfinish_basic);
		dialog.setTitle(title);

		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(dialog.getWindow().getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.CENTER;
		dialog.getWindow().setAttributes(lp);

		View btCancel = dialog.findViewById(R.id.btCancel);

		View btOk = dialog.findViewById(R.id.btOK);

		btCancel.setOnClickListener(new DialogDismissListener(this, dialog));

		btOk.setOnClickListener(new DismissCancelDownloadListener(this, dialog));
		dialog.show();
	}

	public void runWithAd(AdCloseCallback adCloseCallback) {
		this.pendingAction = adCloseCallback;
		if (adsConfig != null) {
			// Page numbers are one-based here; for example, the first visit to page 5 tries an ad,
			// and a later visit to page 5 only reloads.
			if (shownPages == null) {
				shownPages = new ArrayList<Integer>();
			}
			// an ad is shown at most once per page
			boolean showAd = true;
			for (int i = 0; i < shownPages.size(); i++) {
				int pageNo = shownPages.get(i);
				if (pageNo == currentPage + 1) {
					showAd = false;
					break;
				}
			}
			if (showAd) {
				shownPages.add(currentPage + 1);
			}
			if (showAd) {
				if (adsConfig.getCurrentActivatedAds().equals("ADMOB")) {
					// A loaded interstitial is shown, and closing it is handled by the listener
					// set in loadInterstitialAd; if none is loaded yet, the action runs now and a
					// new ad is requested for the next time.
					if (interstitialAd != null && interstitialAd.isLoaded()) {
						interstitialAd.show();
					} else {
						pendingAction.onAdClosed();
						loadInterstitialAd();
					}
				} else {
					// StartApp loads and shows in the same step; auto interstitials are disabled
					// so only this explicit call shows one.
					startAppAd.loadAd(new ViewContentAdListener(this));
					StartAppAd.disableAutoInterstitial();
					startAppAd
							.showAd(new ViewContentAdDisplayListener(this));
				}
			} else {
				// On an already counted page the stored action is not called; the document is
				// reloaded directly instead.
				reloadPdf();
			}
		} else {
			// With no ads configuration, the stored action runs immediately.
			pendingAction.onAdClosed();
		}
	}

	public final void onPageChanged(int pageNo) {
		currentPage = pageNo;
		// Example: pageNo 9 gives 10, and 10 % 5 is 0, so the ad path is taken; pageNo 6 gives 7
		// and only reloads.
		if ((currentPage + 1) % 5 == 0) {
			runWithAd(new ViewContentReloadCallback(this));
		} else {
			reloadPdf();
		}
	}

	public void showErrorDialog(String message) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle("Failed When Open file");
		// Not cancelable, so the dialog can only be closed through one of its two buttons.
		alertDialogBuilder.setCancelable(false);
		alertDialogBuilder.setMessage(message);
		alertDialogBuilder.setPositiveButton("TRY AGAIN",
				new ViewContentDeleteConfirmListener(this));
		alertDialogBuilder.setNegativeButton("CANCEL",
				new ViewContentCancelListener(this));
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}
}
