/*
 * Subtype of FilePathException that queryDataPath throws when storage access is denied for lack of
 * the read permission. It keeps the original SecurityException as its cause.
 */
package app.audio;

public class MissingPermissionException extends FilePathException {
    public MissingPermissionException(Throwable cause) {
        super("Missing storage permission", cause);
    }
}
