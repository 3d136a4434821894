/*
 * Adds a positive button label chosen by the caller to the base dialog and keeps that label across
 * recreation. actionText lives in a field, not in the arguments. onSaveInstanceState therefore
 * writes it out, and onCreateDialog reads it back when the fragment was rebuilt with the field
 * null.
 */
package dialogs;

import android.app.Dialog;
import android.os.Bundle;

import app.dialog.BaseDialogFragment;

/**
 * A question with a named action button (actionText) and Cancel; the answer goes to the host
 * activity's DialogActionListener under the dialog's tag.
 */
public class ActionDialog extends BaseDialogFragment
{
    public String actionText;

    public static ActionDialog newInstance(String title, String message)
    {
        ActionDialog dialog = new ActionDialog();
        Bundle args = arguments(title, message);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        if (actionText == null && savedInstanceState != null)
        {
            actionText = savedInstanceState.getString("actionText");
        }
        // Set before super.onCreateDialog, because that call is the step that builds the dialog.
        positiveText = actionText;
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putString("actionText", actionText);
    }
}
