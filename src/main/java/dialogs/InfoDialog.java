package dialogs;

import android.os.Bundle;

import app.dialog.BaseDialogFragment;

/**
 * A notice with a single OK button.
 */
public class InfoDialog extends BaseDialogFragment
{
    public static InfoDialog newInstance(String title, String message)
    {
        InfoDialog dialog = new InfoDialog();
        Bundle args = new Bundle();
        args.putString("KEY_Title", title);
        args.putString("KEY_Message", message);
        args.putBoolean("KEY_ShowNegativeButton", false);
        dialog.setArguments(args);
        return dialog;
    }
}
