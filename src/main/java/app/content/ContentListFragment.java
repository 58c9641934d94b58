/*
 * Shows a swipe-refreshable list of content items read from a bundled JSON asset. onCreateView
 * builds the recycler and calls loadContent, which runs LoadContentTask in the background. Its
 * onPostExecute parses the array into ContentItems and stores them in both the shared
 * ContentRepository and listKonten. It then calls jumlahKonten, which may rebuild the list from
 * repository records, adds native ad rows or asks the activity to set up its ads, and recreates
 * the adapter. listKonten holds ContentItem objects and, once native ads are added, inflated View
 * rows. Static accessors give this package's listener and action classes access to the fields.
 */
package app.content;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.ContentAdapter;
import app.content.constants.ApiUrls;
import app.content.constants.IntentKeys;
import app.content.data.AlertHelper;
import app.content.data.ContentHost;
import app.content.data.ContentRepository;
import app.content.model.ContentItem;
import app.content.model.ContentRecord;
import app.listeners.BaseAdActivity;

import com.meltalia.cpnspendidikan.R;
import com.meltalia.cpnspendidikan.activity.ViewContentActivity;
import com.meltalia.cpnspendidikan.ads.AdsAssistants;
import com.meltalia.cpnspendidikan.ads.AdsObj;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContentListFragment extends Fragment implements ContentHost {
    /**
     * Used to show the alert when the asset text comes back null or empty.
     */
    public AlertHelper alertHelper = new AlertHelper();
    /**
     * defaultIcons is used for items parsed from JSON, and images for items rebuilt from repository
     * records. Both cycles reset after index 3, so each array needs four entries.
     */
    public int[] defaultIcons = {R.drawable.ico_content_default1, R.drawable.ico_content_default2, R.drawable.ico_content_default3, R.drawable.ico_content_default4};
    /**
     * The host activity, cast once in onCreateView; jumlahKonten calls its setupAds and openItem
     * launches the viewer through it.
     */
    public BaseAdActivity myActivity;
    public int[] images = {R.drawable.menu1, R.drawable.menu2, R.drawable.menu3, R.drawable.menu4};
    /**
     * Shared cycle position into defaultIcons and images. The JSON loop does not reset it, so a
     * reload carries on from where the last cycle stopped. jumlahKonten resets it to 0 only when
     * it rebuilds from records.
     */
    public int indexIcon;
    /**
     * When true, jumlahKonten keeps the parsed items instead of rebuilding them from repository
     * records, and the adapter's ignoreLimit is set.
     */
    public boolean isSubList;
    public int jenis;
    /**
     * Typed as Object because native ad Views are inserted among the ContentItems.
     */
    public ArrayList<Object> listKonten;
    public ContentAdapter mAdapter;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;
    public AdsObj adsObj;
    public AdsAssistants adsAssistants;

    /**
     * Entry point for ContentRefreshListener; it clears the list and starts a new load.
     */
    public static void refresh(ContentListFragment fragment) {
        fragment.loadContent();
    }

    public static boolean isSubListMode(ContentListFragment fragment) {
        return fragment.isSubList;
    }

    public static AlertHelper getAlertHelper(ContentListFragment fragment) {
        return fragment.alertHelper;
    }

    public static int getIndexIcon(ContentListFragment fragment) {
        return fragment.indexIcon;
    }

    /**
     * Post-increment, so it returns the old value: with indexIcon at 2 it returns 2 and leaves the
     * field at 3.
     */
    public static int incrementIndexIcon(ContentListFragment fragment) {
        return fragment.indexIcon++;
    }

    public static int[] getDefaultIcons(ContentListFragment fragment) {
        return fragment.defaultIcons;
    }

    public static int getCategoryIndex(ContentListFragment fragment) {
        return fragment.jenis;
    }

    public static ArrayList getItems(ContentListFragment fragment) {
        return fragment.listKonten;
    }

    public static int setIndexIcon(ContentListFragment fragment, int indexIcon) {
        fragment.indexIcon = indexIcon;
        return indexIcon;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.fragment_listcontent, container, false);
        setHasOptionsMenu(true);
        this.myActivity = (BaseAdActivity) getActivity();
        //get info adsObj
        adsAssistants = new AdsAssistants(getActivity());
        adsObj = adsAssistants.loadAdsObj();

        this.swipeRefresh = (SwipeRefreshLayout) mainView.findViewById(R.id.swipeContainer);
        this.swipeRefresh.setOnRefreshListener(new ContentRefreshListener(this));
        this.swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        this.recyclerView = (RecyclerView) mainView.findViewById(R.id.rv_content);
        this.listKonten = new ArrayList<>();
        // The first adapter is bound to an empty list; jumlahKonten calls setupRecycler again once
        // data has been parsed.
        setupRecycler();
        this.listKonten = new ArrayList<>();
        loadContent();
        return mainView;
    }

    /**
     * Builds a new adapter each call over whatever listKonten refers to at that moment, with view
     * type 1, and swaps it into the recycler, so it must run after any change to the list
     * reference.
     */
    public final void setupRecycler() {
        mAdapter = new ContentAdapter(getActivity(), listKonten, 1, adsAssistants, adsObj);
        mAdapter.ignoreLimit = isSubList;
        mAdapter.itemClickListener = new ContentItemClickListener(this);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(mAdapter);
    }

    public void onDestroy() {
        super.onDestroy();
    }

    public void jumlahKonten() {
        List<ContentRecord> dataKonten = ContentRepository.getInstance().records;
        // The rebuild needs more than one repository record and no sub-list mode; otherwise the
        // parsed JSON items stay as they are.
        if (dataKonten.size() > 1 && !isSubList) {
            ArrayList<ContentItem> tempList = new ArrayList<>();
            // Starting at 0 means the first rebuilt item always gets images[0]; e.g. five records
            // get images 0,1,2,3,0.
            indexIcon = 0;
            for (int i = 0; i < dataKonten.size(); i++) {
                if (indexIcon > 3) {
                    indexIcon = 0;
                }
                ContentRecord record = dataKonten.get(i);
                ContentItem item = new ContentItem();
                item.title = record.title;
                // Rebuilt items have a blank description and take the app name as their name,
                // unlike the JSON items.
                item.description = "";
                item.name = getString(R.string.app_name);
                item.iconRes = images[indexIcon];
                // The link is copied only when non-null; otherwise url keeps the new ContentItem's
                // default.
                if (record.link != null) {
                    item.url = record.link;
                }
                indexIcon++;
                tempList.add(item);
            }
            // Refills the existing list object rather than replacing it, so the order of rebuilt
            // items follows the repository records.
            listKonten.clear();
            listKonten.addAll(tempList);
        }
        //check adsmob native
        if(adsAssistants.isAdmobPrimary() && listKonten.size() > adsObj.getMaxItemShowListnative()){
            // The bound is read again after each insert, so ad rows shift later items. With 7
            // items and itemPerAd 3, ads go in at 3 (size 8), 6 (size 9) and 9 (the end, size 10),
            // then i=12 stops the loop.
            for(int i = 0; i <= listKonten.size(); i+=adsObj.getItemPerAd()) {
                if(i>0)listKonten.add(i, this.getLayoutInflater().inflate(R.layout.listcontent_item_adnative, null));
            }
            adsAssistants.setupNativeAds(this.getActivity(), recyclerView, listKonten);
        }else{
            myActivity.setupAds();
        }
        // Rebinds so that the inserted ad rows or the rebuilt items appear.
        setupRecycler();
    }

    /**
     * The list is cleared first so a failed load leaves it empty.
     */
    public final void loadContent() {
        listKonten.clear();
        new LoadContentTask().execute(ApiUrls.CONTENT_URL);
        // The swipe spinner is cleared as soon as the task starts; the progress dialog covers the
        // actual wait.
        swipeRefresh.setRefreshing(false);
    }

    private class LoadContentTask extends AsyncTask<String, String, String> {
        public ProgressDialog progressDialog;

        public void onPreExecute() {
            super.onPreExecute();
            this.progressDialog = new ProgressDialog(getActivity());
            this.progressDialog.setMessage("Loading...");
            // Not cancelable, so the dialog stays up until onPostExecute dismisses it.
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }

        /**
         * Reads the whole bundled asset into one string, or returns null if an IOException is
         * thrown.
         */
        public String doInBackground(String... urls) {
            String json = null;
            try {
                InputStream is = getActivity().getAssets().open(ApiUrls.CONTENT_ASSET);
                byte[] buffer = new byte[is.available()];
                is.read(buffer);
                is.close();
                // The asset bytes are decoded as UTF-8.
                json = new String(buffer, "UTF-8");
            } catch (IOException e) {
                e.printStackTrace();
            }
            return json;
        }

        @Override
        public void onPostExecute(String json) {
            super.onPostExecute(json);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            ArrayList<ContentItem> tempList = new ArrayList<>();
            // On null or empty text the user sees both a toast and an alert. jumlahKonten is not
            // called, so the adapter is not rebuilt.
            if (json == null || json.length() == 0) {
                Toast.makeText(getActivity(), "Server Connection Error", Toast.LENGTH_LONG).show();
                alertHelper.showAlert(getActivity(), "Server Connection Error", "May Server Under Maintaines Or Low Network", false);
            } else {
                try {
                    // A JSONException at any point ends the loop, but the items parsed before it
                    // are still stored below.
                    JSONArray jsonArray = new JSONObject(json).getJSONArray(IntentKeys.JSON_ARRAY);
                    // Ids start at 1 and follow the array order.
                    int index = 1;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        if (indexIcon > 3) {
                            indexIcon = 0;
                        }
                        JSONObject object = jsonArray.getJSONObject(i);
                        // getString throws if title, description or name is missing, which ends
                        // parsing at that entry.
                        String title = object.getString(IntentKeys.JSON_TITLE);
                        String deskripsi = object.getString(IntentKeys.JSON_DESCRIPTION);
                        String nama = object.getString(IntentKeys.JSON_NAME);
                        String image = null;
                        if (!object.isNull(IntentKeys.JSON_IMAGE)) {
                            image = object.getString(IntentKeys.JSON_IMAGE);
                            if (image != null && !image.startsWith("http")) {
                                image = "file:///android_asset/" + image;
                            }
                        }
                        String link = null;
                        if (!object.isNull(IntentKeys.JSON_LINK)) {
                            link = object.getString(IntentKeys.JSON_LINK);
                        }
                        ContentItem item = new ContentItem();
                        item.id = index;
                        item.title = title;
                        item.description = deskripsi;
                        item.name = nama;
                        item.iconRes = defaultIcons[indexIcon];
                        item.url = link;
                        item.image = image;
                        indexIcon++;
                        // Each parsed item also adds a repository record. jumlahKonten and
                        // ContentItemAction branch on the record count.
                        ContentRepository.getInstance().addRecord(item.name, item.url);
                        tempList.add(item);
                        index++;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The repository's item list is replaced with this load's items, so other readers
                // see the same set as listKonten.
                ContentRepository repo = ContentRepository.getInstance();
                repo.contentItems.clear();
                repo.contentItems.addAll(tempList);
                listKonten.clear();
                listKonten.addAll(tempList);
                jumlahKonten();
            }
        }
    }

    /**
     * Casts the row at position to ContentItem and starts ViewContentActivity through the host
     * activity with request code 11, so the result goes to that activity.
     */
    public static void openItem(ContentListFragment fragment, int position) {
        ContentItem item = (ContentItem) fragment.listKonten.get(position);
        Intent intent = new Intent(fragment.getActivity(), ViewContentActivity.class);
        intent.putExtra(IntentKeys.EXTRA_CONTENT_ITEM, item);
        fragment.myActivity.startActivityForResult(intent, 11);
    }
}
