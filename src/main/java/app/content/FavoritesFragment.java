/*
 * Lists favorites read through DbHelper, cycles four default icons over them and shows an empty
 * message when there are none. onCreateView loads the list, assigns icons, builds the adapter and
 * registers FavoritesRefreshReceiver for the local "refresh_list_fav" broadcast, which repeats
 * those steps from the database. The shared FavoritesDbInstance is initialised on create. Its
 * database is closed on pause or on view destruction, and the closed flag prevents a second close.
 * Static accessors give the listener, action and receiver classes access to the fields.
 */
package app.content;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ContentAdapter;
import app.content.data.ContentHost;
import app.content.data.DbHelper;
import app.content.model.ContentItem;
import app.listeners.BaseAdActivity;

import com.meltalia.cpnspendidikan.R;

import java.util.ArrayList;

public class FavoritesFragment extends Fragment implements ContentHost {
    public ContentAdapter adapter;
    public DbHelper dbHelper;
    public DbHelper.FavoritesDbInstance dbInstance;
    public TextView emptyText;
    public ArrayList<Object> favorites;
    public int[] icons = {R.drawable.ico_content_default1, R.drawable.ico_content_default2, R.drawable.ico_content_default3, R.drawable.ico_content_default4};
    public LinearLayout linearKosong;
    public LocalBroadcastManager mMessageManager;
    /**
     * Created once with the fragment, so the same instance is registered in onCreateView and
     * unregistered in onDestroyView.
     */
    public BroadcastReceiver mMessageReceiver = new FavoritesRefreshReceiver(this);
    public BaseAdActivity myActivity;
    public RecyclerView recyclerView;
    /**
     * Set by FavoriteItemAction just before it launches the viewer.
     */
    public ContentItem selectedItem;

    public static ContentItem getSelectedItem(FavoritesFragment fragment) {
        return fragment.selectedItem;
    }

    public static ArrayList getFavorites(FavoritesFragment fragment) {
        return fragment.favorites;
    }

    public static BaseAdActivity getActivityRef(FavoritesFragment fragment) {
        return fragment.myActivity;
    }

    public static DbHelper getDbHelper(FavoritesFragment fragment) {
        return fragment.dbHelper;
    }

    public static void refreshIcons(FavoritesFragment fragment) {
        fragment.assignIcons();
    }

    public static void reloadFavorites(FavoritesFragment fragment) {
        fragment.setupAdapter();
    }

    public static ContentItem setSelectedItem(FavoritesFragment fragment, ContentItem item) {
        fragment.selectedItem = item;
        return item;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_favorite, container, false);
        this.myActivity = (BaseAdActivity) getActivity();
        setHasOptionsMenu(true);
        this.recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_fav);
        this.emptyText = (TextView) rootView.findViewById(R.id.textView1);
        this.linearKosong = (LinearLayout) rootView.findViewById(R.id.linear);
        this.dbHelper = new DbHelper(getActivity());
        // Shared singleton; init gets the activity context before any close in onPause or
        // onDestroyView reads its fields.
        this.dbInstance = DbHelper.FavoritesDbInstance.INSTANCE;
        dbInstance.init(getActivity());
        // This list object is kept for the fragment's life; the refresh receiver clears and
        // refills it in place.
        this.favorites = this.dbHelper.getAllFavorites();
        assignIcons();
        setupAdapter();
        this.mMessageManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter mMessageFilter = new IntentFilter();
        mMessageFilter.addAction("refresh_list_fav");
        // The receiver is registered with LocalBroadcastManager, so it gets only broadcasts sent
        // through that manager inside this app process.
        this.mMessageManager.registerReceiver(this.mMessageReceiver, mMessageFilter);
        return rootView;
    }

    /**
     * Closes the database only if it is open and non-null, setting closed first. The receiver is
     * unregistered so it no longer rebuilds views after they are gone.
     */
    public void onDestroyView() {
        if (!dbInstance.closed) {
            SQLiteDatabase database = dbInstance.database;
            if (database != null) {
                dbInstance.closed = true;
                database.close();
                dbInstance.openHelper.close();
            }
        }
        this.mMessageManager.unregisterReceiver(this.mMessageReceiver);
        super.onDestroyView();
    }

    /**
     * Closing here sets closed to true and nothing shown reopens it on resume, so a later
     * onDestroyView skips the close.
     */
    public void onPause() {
        super.onPause();
        if (!dbInstance.closed) {
            SQLiteDatabase database = dbInstance.database;
            if (database != null) {
                dbInstance.closed = true;
                database.close();
                dbInstance.openHelper.close();
            }
        }
    }

    public void onResume() {
        super.onResume();
    }

    /**
     * The counter moves only for ContentItem entries, so five items get icons 0,1,2,3,0 no matter
     * what other objects sit between them.
     */
    public final void assignIcons() {
        int position = 0;
        for (Object obj : this.favorites) {
            if (obj instanceof ContentItem) {
                if (position > 3) {
                    position = 0;
                }
                ((ContentItem) obj).iconRes = this.icons[position];
                position++;
            }
        }
    }

    public final void setupAdapter() {
        // View type 2 with no ad helpers; a new adapter is made on each call, including every
        // refresh.
        adapter = new ContentAdapter(getActivity(), favorites, 2, null, null);
        adapter.itemClickListener = new FavoriteClickListener(this);

        if (favorites.size() == 0) {
            // The empty text shows only with no favorites, and the hidden list container keeps
            // its layout space.
            emptyText.setVisibility(View.VISIBLE);
            linearKosong.setVisibility(View.INVISIBLE);
        } else {
            emptyText.setVisibility(View.INVISIBLE);
            linearKosong.setVisibility(View.VISIBLE);
        }

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }
}
