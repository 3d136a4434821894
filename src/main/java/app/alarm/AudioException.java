/*
 * Checked exception that carries either a wrapped cause or a plain message.
 */
package app.alarm;

public class AudioException extends Exception {

    public AudioException(Throwable cause) {
        super(cause);
    }

    public AudioException(String message) {
        super(message);
    }
}
