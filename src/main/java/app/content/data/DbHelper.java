/*
 * SQLite helper for contents.db with two tables: favorite stores a copy of a ContentItem's id and
 * text fields, and bookmark stores title and page pairs. Writers insert into or delete from the
 * writable database. Readers turn each cursor row back into a new ContentItem, taking the columns
 * in projection order. The nested enum keeps one shared helper and open database for the
 * favourites screen.
 */
package app.content.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.content.model.ContentItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores favourite documents and bookmarked pages (title plus zero-based page).
 */
public class DbHelper extends SQLiteOpenHelper {
    public static final String DB_NAME = "contents.db";
    public static final String TABLE_FAVORITE = "favorite";
    public static final String TABLE_BOOKMARK = "bookmark";

    public DbHelper(Context context) {
        // Version 1 with no cursor factory; onCreate runs only when the database file does not
        // exist yet.
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id AUTOINCREMENT records insertion order, which queryFavorites sorts by, so favourites
        // come back oldest first.
        db.execSQL("CREATE TABLE " + TABLE_FAVORITE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " content_id INTEGER, title TEXT, name TEXT, description TEXT, url TEXT, image TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_BOOKMARK + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " title TEXT, page INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * A null selection returns every favourite; the result is widened to Object elements, the row
     * type ContentAdapter takes.
     */
    public ArrayList<Object> getAllFavorites() {
        return new ArrayList<Object>(queryFavorites(null, null));
    }

    /**
     * Matches on content_id, so an empty list means that id has no favourite row.
     */
    public List<ContentItem> getFavorites(int id) {
        return queryFavorites("content_id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * No uniqueness check: adding the same item twice stores two rows.
     */
    public void addFavorite(ContentItem item) {
        ContentValues values = new ContentValues();
        values.put("content_id", item.id);
        values.put("title", item.title);
        values.put("name", item.name);
        values.put("description", item.description);
        values.put("url", item.url);
        values.put("image", item.image);
        getWritableDatabase().insert(TABLE_FAVORITE, null, values);
    }

    /**
     * Deletes every favourite with this title, including duplicates and rows with other content
     * ids that share the title.
     */
    public void removeFavorite(String title) {
        getWritableDatabase().delete(TABLE_FAVORITE, "title = ?", new String[]{title});
    }

    /**
     * Only title and the zero-based page are stored, so a bookmark is identified by that pair.
     */
    public void addBookmark(ContentItem item) {
        ContentValues values = new ContentValues();
        values.put("title", item.title);
        values.put("page", item.page);
        getWritableDatabase().insert(TABLE_BOOKMARK, null, values);
    }

    public void removeBookmark(String title, String page) {
        // page arrives as text; SQLite applies the INTEGER column's affinity to the bound value,
        // so "3" matches a stored page 3.
        getWritableDatabase().delete(TABLE_BOOKMARK, "title = ? AND page = ?", new String[]{title, page});
    }

    public List<ContentItem> getBookmarks(String title) {
        List<ContentItem> list = new ArrayList<>();
        // Sorted by page ascending; an unknown title gives an empty list.
        Cursor cursor = getReadableDatabase().query(TABLE_BOOKMARK, new String[]{"title", "page"},
                "title = ?", new String[]{title}, null, null, "page");
        while (cursor.moveToNext()) {
            ContentItem item = new ContentItem();
            item.title = cursor.getString(0);
            item.page = cursor.getInt(1);
            list.add(item);
        }
        cursor.close();
        return list;
    }

    /**
     * Query shared by both favourite readers; column indices 0 to 5 below follow this projection
     * order.
     */
    private List<ContentItem> queryFavorites(String selection, String[] args) {
        List<ContentItem> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE_FAVORITE,
                new String[]{"content_id", "title", "name", "description", "url", "image"},
                selection, args, null, null, "_id");
        while (cursor.moveToNext()) {
            ContentItem item = new ContentItem();
            item.id = cursor.getInt(0);
            item.title = cursor.getString(1);
            item.name = cursor.getString(2);
            item.description = cursor.getString(3);
            item.url = cursor.getString(4);
            item.image = cursor.getString(5);
            list.add(item);
        }
        cursor.close();
        return list;
    }

    /**
     * The favourites database that the favourites screen opens while it shows and closes when it
     * pauses.
     */
    public enum FavoritesDbInstance {
        /**
         * Enum singleton; init must run before database is used, and each init call builds a new
         * helper and opens a new database.
         */
        INSTANCE;

        public SQLiteOpenHelper openHelper;
        public SQLiteDatabase database;
        /**
         * True until init runs.
         */
        public boolean closed = true;

        public void init(Context context) {
            openHelper = new DbHelper(context.getApplicationContext());
            // Opened at once, so a database that cannot be opened fails inside init.
            database = openHelper.getWritableDatabase();
            closed = false;
        }
    }
}
