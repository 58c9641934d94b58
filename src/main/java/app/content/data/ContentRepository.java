/*
 * A process-wide singleton holds the loaded content items and one category record per title.
 * Screens read and fill its public lists directly, and addRecord keeps the record titles unique.
 */
package app.content.data;

import app.content.model.ContentItem;
import app.content.model.ContentRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the last loaded content list for every screen: the items and one record per category.
 */
public class ContentRepository {
    /**
     * Created lazily by getInstance, which is synchronized so that two first calls still share one
     * instance.
     */
    private static ContentRepository instance;

    public final List<ContentRecord> records = new ArrayList<>();
    public final List<ContentItem> contentItems = new ArrayList<>();

    public static synchronized ContentRepository getInstance() {
        if (instance == null) {
            instance = new ContentRepository();
        }
        return instance;
    }

    /**
     * A category already recorded is not added again, so a reload does not grow the list.
     */
    public void addRecord(String title, String link) {
        // Linear scan by exact title, so the first link recorded for a title wins and later ones
        // are dropped.
        for (ContentRecord record : records) {
            if (record.title.equals(title)) {
                return;
            }
        }
        records.add(new ContentRecord(title, link));
    }
}
