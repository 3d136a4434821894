/*
 * Same setup as InfoDialog.newInstance except that KEY_ShowNegativeButton is true, so the dialog
 * offers two buttons and keeps its result listeners.
 */
package dialogs;

import android.os.Bundle;

import app.dialog.BaseDialogFragment;

/**
 * A message with a positive and a negative answer; the answer goes to the activity's
 * DialogActionListener under the tag it was shown with.
 */
public class MessageDialog extends BaseDialogFragment
{
    public static MessageDialog newInstance(String title, String message)
    {
        MessageDialog dialog = new MessageDialog();
        Bundle args = arguments(title, message);
        args.putBoolean("KEY_ShowNegativeButton", true);
        dialog.setArguments(args);
        return dialog;
    }
}
