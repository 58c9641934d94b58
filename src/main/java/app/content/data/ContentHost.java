package app.content.data;

/**
 * Marks a fragment that shows content rows.
 */
public interface ContentHost {
}
