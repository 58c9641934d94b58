/*
 * Single-method continuation that ad-showing code calls once it is done.
 */
package app.main.content.callbacks;

/**
 * Runs the action that waited for an ad to finish, or at once when no ad shows.
 */
public interface AdCloseCallback {
    void onAdClosed();
}
