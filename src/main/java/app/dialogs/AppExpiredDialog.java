/*
 * Builds a message dialog from title and message arguments and lets the caller change button
 * labels, cancelability and closing behaviour through public fields set before show().
 * onCreateDialog applies modal to the fragment, and configure applies the labels and the finish
 * listener to the CustomDialog builder.
 */
package app.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import app.dialog.BaseDialogFragment;
import dialog.BooleanListener;
import dialog.CustomDialog;

/**
 * The app's plain message dialog: a title, a message and OK / Cancel buttons whose answer goes to
 * the host activity's DialogActionListener under the dialog's tag. The button labels can be
 * replaced before show().
 */
public class AppExpiredDialog extends BaseDialogFragment
{
    /**
     * Null or empty keeps the builder's default label; the same holds for cancelButtonText.
     */
    public String positiveButtonText;
    public String cancelButtonText;
    /**
     * A modal dialog cannot be cancelled with back or an outside tap.
     */
    public boolean modal;
    /**
     * Any answer closes the host activity instead of being reported to it.
     */
    public boolean finishOnClose;

    /**
     * Title and message go into the fragment arguments, which the platform restores when it
     * re-creates the fragment; the public fields are not stored there and fall back to their
     * defaults then.
     */
    public static AppExpiredDialog newInstance(String title, String message)
    {
        AppExpiredDialog dialog = new AppExpiredDialog();
        Bundle args = arguments(title, message);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // Set on the fragment before super builds the dialog, so back and outside taps are ignored
        // for this dialog.
        if (modal)
            setCancelable(false);
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void configure(CustomDialog dialogBuilder)
    {
        // Set on the dialog's own buttons.
        if (!TextUtils.isEmpty(positiveButtonText))
            dialogBuilder.setPositiveText(positiveButtonText);
        if (!TextUtils.isEmpty(cancelButtonText))
            dialogBuilder.negativeText = cancelButtonText;
        if (finishOnClose)
        {
            // Overwrites the builder's result listener, so with finishOnClose either answer, true
            // or false, only finishes the activity.
            dialogBuilder.resultListener = new BooleanListener()
            {
                @Override
                public void onResult(boolean result)
                {
                    // A fragment no longer attached has no activity, so finish is skipped instead
                    // of throwing.
                    if (getActivity() != null)
                        getActivity().finish();
                }
            };
        }
    }
}
