/*
 * Has one abstract method, so a lambda can implement it.
 */
package listener;

/**
 * Told where playback stands: position and length in ms, and the position in percent.
 */
public interface ProgressListener {

    void onProgress(int currentMillis, int totalMillis, float progress);
}
