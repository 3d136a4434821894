/*
 * Thin wrappers over InfoDialog. The export and import results use newNotice, whose OK passes no
 * answer back, while the two newInstance overloads keep the usual result handling.
 */
package dialogs;

/**
 * Result notices of the backup tasks.
 */
public class DialogFactory
{
    /**
     * title is empty after a successful export (the place is shown on the screen) and the error
     * title otherwise; log lists each workout with its outcome.
     */
    public static InfoDialog newExportResultDialog(String title, String log)
    {
        return InfoDialog.newNotice(title, log);
    }

    /** A notice with only a message (the failed update download). */
    public static InfoDialog newInstance(String message)
    {
        // The title is an empty string, so the message carries the whole notice.
        return InfoDialog.newInstance("", message);
    }

    /** A notice with a title and a message (a news item without image). */
    public static InfoDialog newInstance(String title, String message)
    {
        return InfoDialog.newInstance(title, message);
    }

    public static InfoDialog newImportResultDialog(String log)
    {
        return InfoDialog.newNotice("", log);
    }
}
