/*
 * Supplies the notice text from a string id and handles its answer: on a full reset it opens the
 * app's store page, trying the store app first and a browser page second.
 */
package app.dialogs;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import app.helper.AppHelper;

/**
 * The blocking notice ConfirmDialogFragment builds: its message is the string whose id the error
 * state holds. The send answer of the full-reset case opens the app's store page, as the other
 * store answers of the app do; continue only closes the dialog.
 */
public class ConfirmDialog extends ConfirmDialogFragment
{
    @Override
    public String messageFor(int reportCount)
    {
        // The int argument is used as a string resource id and resolved in the app's language.
        return AppHelper.getString(reportCount, getActivity());
    }

    @Override
    public void onConfirm(boolean fullReset)
    {
        // Any other answer, or a fragment no longer attached, returns without opening anything.
        if (!fullReset || getActivity() == null)
            return;
        String packageName = getActivity().getPackageName();
        try
        {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        }
        catch (ActivityNotFoundException e)
        {
            // Reached when no app handles the market scheme, so the same page is opened through
            // its web address.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
