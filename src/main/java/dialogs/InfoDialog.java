/*
 * Builds dialogs with only an OK button and, for notices, detaches the answer. newInstance turns
 * the negative button off in the arguments. newNotice adds the KEY_Notice flag, which configure
 * reads during setup to clear both listeners.
 */
package dialogs;

import android.os.Bundle;

import app.dialog.BaseDialogFragment;
import dialog.CustomDialog;

/**
 * A notice with a single OK button.
 */
public class InfoDialog extends BaseDialogFragment
{
    public static InfoDialog newInstance(String title, String message)
    {
        InfoDialog dialog = new InfoDialog();
        Bundle args = arguments(title, message);
        args.putBoolean("KEY_ShowNegativeButton", false);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * A notice whose OK only closes it: its answer is not passed to the activity (the result
     * notices of the backup tasks, tags "d" and "e", have no answer to handle).
     */
    public static InfoDialog newNotice(String title, String message)
    {
        InfoDialog dialog = newInstance(title, message);
        // getArguments is not null here, because newInstance has already called setArguments.
        dialog.getArguments().putBoolean("KEY_Notice", true);
        return dialog;
    }

    @Override
    public void configure(CustomDialog dialogBuilder)
    {
        // Null arguments or a missing flag count as not a notice, so the listeners stay in place.
        if (getArguments() != null && getArguments().getBoolean("KEY_Notice"))
        {
            dialogBuilder.resultListener = null;
            dialogBuilder.intResultListener = null;
        }
    }
}
