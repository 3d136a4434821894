/*
 * Checked exception for a URI that can't be turned into a file-system path. The no-argument form
 * carries a fixed generic message.
 */
package app.audio;

public class FilePathException extends Exception {
    public FilePathException() {
        super("Couldn't read file path");
    }

    public FilePathException(String message) {
        super(message);
    }

    public FilePathException(String message, Throwable cause) {
        super(message, cause);
    }
}
