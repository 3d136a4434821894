/*
 * Callback for a sound selector's playback start, stop and progress.
 */
package app.sound;

public interface SoundSelectorCallback {
    void onStarted();
    void onStopped();
    void onProgress(long progress);
}
