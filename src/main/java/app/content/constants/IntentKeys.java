/*
 * Shared string keys for intent extras and for fields of the bundled list, plus a category index
 * and the ads config key.
 */
package app.content.constants;

/**
 * Intent extras and the keys of the bundled content list. The splash and the list read the same
 * file, so their keys for one field have one value.
 */
public class IntentKeys {
    public static final String EXTRA_CONTENT_ITEM = "extra_content_item";
    public static final String EXTRA_CONTENT_LIST = "extra_content_list";
    public static final String EXTRA_TITLE = "extra_title";

    public static final String LIST = "list";
    public static final String TITLE = "title";
    public static final String TYPE = "type";
    public static final String URL = "url";
    public static final String COVER = "cover";
    public static final String THUMBNAIL = "thumbnail";

    /**
     * The JSON_ names are aliases of the plain keys, so changing LIST, TITLE, THUMBNAIL or URL
     * also changes what JSON_ARRAY, JSON_TITLE, JSON_IMAGE and JSON_LINK read.
     */
    public static final String JSON_ARRAY = LIST;
    public static final String JSON_TITLE = TITLE;
    public static final String JSON_DESCRIPTION = "description";
    public static final String JSON_NAME = "name";
    public static final String JSON_IMAGE = THUMBNAIL;
    public static final String JSON_LINK = URL;

    /**
     * Category index that opens its rows directly; no list sets it, so every category row opens
     * its sub-list.
     */
    public static final int SPECIAL_CATEGORY = -1;

    public static final String ADS_CONFIG_KEY = "ADS_CONFIG";
}
