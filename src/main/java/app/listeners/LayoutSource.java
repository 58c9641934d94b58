/*
 * Contract for screens that supply their own layout resource.
 */
package app.listeners;

/**
 * Its value is passed to setContentView, so it must be a layout resource id.
 */
public interface LayoutSource {
    int getLayoutId();
}
