/*
 * Callback contract with one method for completion and one for error.
 */
package app.tts;

public interface VoiceCallback {
    public void onDone();
    public void onError();
}
