/*
 * Single-method sink for text status lines, called once per message.
 */
package app.main.content.callbacks;

/**
 * Receives the progress messages of the ad selection.
 */
public interface PrintProcessCallback {
    void printProcess(String text);
}
