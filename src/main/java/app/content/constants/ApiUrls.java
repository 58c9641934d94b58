/*
 * Names of the bundled content list; the asset name and the URL constant both resolve to that same
 * file name.
 */
package app.content.constants;

public class ApiUrls {
    /**
     * The bundled content list, read from the app's assets.
     */
    public static final String CONTENT_JSON_FILE = "content.json";
    public static final String CONTENT_ASSET = CONTENT_JSON_FILE;
    public static final String CONTENT_URL = CONTENT_JSON_FILE;
}
