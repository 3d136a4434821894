/*
 * A checked exception with a message and cause, thrown by TextFetchTask.fetchText to report every
 * kind of failure.
 */
package app.download;

public class ReadException extends Exception {
    public ReadException(String message, Throwable throwable) {
        super(message, throwable);
    }
}
