/*
 * Checked exception that AudioFileChecker throws when no ContentResolver is available.
 */
package media;

public class MediaAccessException extends Exception {
}
