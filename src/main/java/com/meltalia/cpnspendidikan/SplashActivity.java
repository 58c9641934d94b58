/*
 * Runs the launch sequence: a progress view shows while an update check runs with a callback that
 * wraps this activity. When the ads assistant reports loaded, the root layout replaces the
 * progress view. The ADMOB path first runs a consent update; other setups go straight to
 * showSplash. showSplash either shows the StartApp splash with a start button or asks for storage
 * permission. Once permission is held, or its request is answered, a SplashTimerThread starts. A
 * background task reads a JSON asset and opens one item directly, or the main screen otherwise.
 */
package com.meltalia.cpnspendidikan;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.content.SplashClickListener;
import app.content.SplashHolder;
import app.content.SplashLauncher;
import app.content.SplashStatusListener;
import app.content.SplashTimerThread;
import app.content.constants.ApiUrls;
import app.content.constants.IntentKeys;
import app.content.model.ContentItem;
import app.content.network.update.UpdateChecker;
import app.content.data.AlertHelper;

import com.meltalia.cpnspendidikan.activity.MainActivity2;
import com.meltalia.cpnspendidikan.activity.ViewContentActivity;
import com.meltalia.cpnspendidikan.ads.AdsAssistants;
import com.meltalia.cpnspendidikan.ads.AdsConsentUpdateListener;
import com.meltalia.cpnspendidikan.ads.AdsLoadListener;
import com.google.ads.consent.ConsentInformation;
import com.startapp.android.publish.ads.splash.SplashConfig;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the ads load listener in initAds, so onAdsLoaded is the point where the splash
 * flow moves past loading.
 */
public class SplashActivity extends AppCompatActivity implements AdsLoadListener{
    public AdsAssistants ads;
    public TextView processMessage;
    /**
     * Kept from onCreate because StartAppAd.showSplash needs it later, after the asynchronous ads
     * load has finished.
     */
    public Bundle savedState;
    /**
     * Only one of these is visible at a time: progressLayout while loading, rootLayout once ads
     * have loaded.
     */
    public View progressLayout,rootLayout;
    public Button startButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        savedState=savedInstanceState;
        setContentView(R.layout.activity_splash);

        progressLayout=findViewById(R.id.linearProgress);
        rootLayout=findViewById(R.id.linearRoot);
        startButton=findViewById(R.id.btStart);
        processMessage = findViewById(R.id.tv_process_message);

        // The screen starts in the loading state; only onAdsLoaded switches it.
        progressLayout.setVisibility(View.VISIBLE);
        rootLayout.setVisibility(View.GONE);

        // check for a required update before continuing
        String URL = "http://updates.example/yourpdfview3_0/notifupdate.json";
        // What runs after the check depends on the SplashLauncher callback, which receives this
        // activity.
        UpdateChecker checker = new UpdateChecker(this,URL,"New Update is available. You must update new version.");
        checker.setCallback(new SplashLauncher(this));
        checker.checkUpdate();

    }

    /**
     * Assigns the ads field, which onAdsLoaded and showSplash read, so this must run before either
     * of them. The listener is set before the config is prepared, so the load event is delivered
     * here.
     */
    public final void initAds(){
        ads=new AdsAssistants(this);
        ads.setAdsLoadListener(this);
        ads.resetSession();
        ads.prepareAdsConfig();
        ads.setActionPrintProcess(new SplashStatusListener(this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 1 is the code used by requestStoragePermission. The button is hidden and the timer
        // thread started, the same step taken when permission was already granted.
        if (requestCode==1){
            startButton.setVisibility(View.GONE);
            new SplashTimerThread(this).start();
        }
    }

    @Override
    public void onAdsLoaded() {
        //after ads load show splash
        progressLayout.setVisibility(View.GONE);
        rootLayout.setVisibility(View.VISIBLE);

        if (ads.getActivatedAds().equals("ADMOB")){
            // The consent check goes on to showSplash from its listener, or from the closed form.
            SplashHolder holder = new SplashHolder();
            holder.activity = this;
            // The same holder is given to both the assistant and the consent listener, so either
            // one can continue the flow with this activity.
            ads.actionPostCheck = holder;
            AdsConsentUpdateListener listener = new AdsConsentUpdateListener();
            listener.assistants = ads;
            listener.consentInformation = ConsentInformation.getInstance(this);
            listener.actionPostCheck = holder;
            listener.consentInformation.requestConsentInfoUpdate(new String[]{ads.AdsPubId}, listener);
        }else {
            showSplash();
        }
    }

    public final void showSplash(){
        // The StartApp splash runs when merge is 1 or StartApp is the active network. For example,
        // merge 0 with "ADMOB" active goes to the permission request instead.
        if (ads.getAdsMerge()==1 || ads.getActivatedAds().equals("STARTAPP")){
            // The ads are initialised with false before the splash is shown.
            ads.initAds(false);
            StartAppAd.showSplash(this, savedState,
                    new SplashConfig()
                            .setTheme(SplashConfig.Theme.OCEAN)
                            .setAppName(getString(R.string.app_name))
                            .setLogo(R.mipmap.ic_launcher).setOrientation(SplashConfig.Orientation.PORTRAIT));

            // After the StartApp splash, continuing waits for a tap. The click listener receives
            // this activity.
            startButton.setVisibility(View.VISIBLE);
            startButton.setOnClickListener(new SplashClickListener(this));
        }else {
            requestStoragePermission();
        }
    }

    /**
     * finish() removes the splash from the back stack, so Back from the main screen does not
     * return here.
     */
    public final void openMain() {
        Intent intent = new Intent(getApplicationContext(), MainActivity2.class);
        startActivity(intent);
        finish();
    }

    public final void requestStoragePermission(){
        // If write permission is already granted, no request is made and the flow goes straight to
        // the timer thread.
        if (ContextCompat.checkSelfPermission(
                this,Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            startButton.setVisibility(View.GONE);
            new SplashTimerThread(this).start();
        }else {
            // With a rationale due, a toast explains the request that follows.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                Toast.makeText(this, "Storage Permission Required. Please try again",
                        Toast.LENGTH_SHORT).show();
            }
            // Write and read are requested together under code 1. The answer arrives in
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE},1);
        }
    }

    /**
     * Reads the content asset off the main thread, then parses it and navigates in onPostExecute
     * on the main thread.
     */
    private class ContentLoadTask extends AsyncTask<String,Void,String>{
        public AlertHelper alert;

        ContentLoadTask() {
            alert=new AlertHelper();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... strings) {
            // Stays null when opening or reading the asset throws. onPostExecute treats that as
            // the connection error case.
            String json = null;
            try {
                InputStream is = getAssets().open(ApiUrls.CONTENT_JSON_FILE);

                // The buffer is sized from available() and filled with a single read call.
                int size = is.available();

                byte[] buffer = new byte[size];

                is.read(buffer);

                is.close();

                json = new String(buffer, "UTF-8");


            } catch (IOException ex) {
                ex.printStackTrace();

            }

            return json;
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
            // A null or empty string gives the "Server Connection Error" alert, and nothing is
            // opened.
            if (s!=null && s.length()!=0){
                JSONArray jArray  = null;

                try {
                    JSONObject jObject = new JSONObject(s);
                    // Malformed JSON or a missing list leaves jArray null, which shows the read
                    // error alert.
                    jArray = jObject.getJSONArray(IntentKeys.LIST);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (jArray!=null){
                    // Exactly one entry opens that item directly. Zero entries, or two or more, go
                    // to the main screen.
                    if (jArray.length()==1){
                        //launch content
                        ContentItem item = null;
                        try {

                            JSONObject jb = jArray.getJSONObject(0);
                            // title, type and url are required. If any is missing, getString
                            // throws, item stays null, and the read error alert shows.
                            String title = jb.getString(IntentKeys.TITLE);
                            String type = jb.getString(IntentKeys.TYPE);
                            String url = jb.getString(IntentKeys.URL);
                            String cover=null,thumbnail=null;
                            // Cover and thumbnail are optional: if absent or JSON null they stay
                            // null. If present, they are prefixed with the asset path, so
                            // "img/a.png" becomes that prefix plus "img/a.png".
                            if (!jb.isNull(IntentKeys.COVER)){
                                cover = jb.getString(IntentKeys.COVER);
                                if (cover!=null){
                                    cover = "file:///android_asset/" +cover;
                                }
                            }

                            if (!jb.isNull(IntentKeys.THUMBNAIL)){
                                thumbnail = jb.getString(IntentKeys.THUMBNAIL);
                                if (thumbnail!=null){
                                    thumbnail = "file:///android_asset/"+thumbnail;
                                }
                            }

                            item = new ContentItem();
                            item.setTitle(title);
                            item.setType(type);
                            item.setUrl(url);
                            item.setThumbnail(thumbnail);
                            item.setCover(cover);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // item is null only when a JSONException was thrown while building it.
                        if (item!=null){
                            openContent(item);
                        }else {
                            alert.showAlert(SplashActivity.this
                                    ,"Error Read Data","Error when try to read file data"
                                    ,false);
                        }

                    }else {
                        //empty or many json object
                        openMain();
                    }
                }else {
                    alert.showAlert(SplashActivity.this,"Error Read Data","Error when try to read file data",false);
                }


            }else {
                alert.showAlert(SplashActivity.this,"Server Connection Error","May Server Under Maintaines Or Low Network",false);
            }
        }
    }

    public final void openContent(ContentItem item){
        Intent intent = new Intent(this, ViewContentActivity.class);
        // Both the item and an origin marker are passed, so the viewer knows it was opened from
        // here. finish() then drops the splash.
        intent.putExtra(IntentKeys.EXTRA_CONTENT_ITEM, item);
        intent.putExtra(ViewContentActivity.comeFromExtraKey,ViewContentActivity.ORIGIN_HOME);
        startActivity(intent);
        finish();
    }

    public final void loadContent(){
        new ContentLoadTask().execute("");
    }

    /**
     * These static methods each forward one activity argument to the matching instance method.
     */
    public static void initAdsFor(SplashActivity activity){
        activity.initAds();
    }

    static public TextView getProcessMessage(SplashActivity activity){
        return activity.processMessage;
    }

    public static void showSplashFor(SplashActivity activity){
        activity.showSplash();
    }

    public static void requestStorageFor(SplashActivity activity){
        activity.requestStoragePermission();
    }

    public static void loadContentFor(SplashActivity activity){
        activity.loadContent();
    }

    public static void openContentFor(SplashActivity activity, ContentItem contentItem){
        activity.openContent(contentItem);
    }

    public static void openMainFor(SplashActivity activity){
        activity.openMain();
    }

    public interface SplashCallback{
    }
}
