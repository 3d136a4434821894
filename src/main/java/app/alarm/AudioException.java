package app.alarm;

/**
 * Checked exception for playback setup failures, built from either a cause or a message.
 */
public class AudioException extends Exception {

    public AudioException(Throwable th) {
        super(th);
    }

    public AudioException(String str) {
        super(str);
    }
}
