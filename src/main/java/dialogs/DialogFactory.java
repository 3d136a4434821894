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
        return InfoDialog.newInstance(title, log);
    }

    public static InfoDialog newImportResultDialog(String log)
    {
        return InfoDialog.newInstance("", log);
    }
}
