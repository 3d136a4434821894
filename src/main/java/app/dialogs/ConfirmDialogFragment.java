/*
 * Shows a non-cancelable two-button confirmation dialog whose title, message and button labels
 * depend on static flags in ErrorReporter. Subclasses supply the message text through messageFor
 * and the positive action through onConfirm. The positive button dismisses the dialog and passes
 * onConfirm the fullReset value computed when the dialog was built. The negative button dismisses
 * it and finishes the host activity only when that value was false.
 */
package app.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import app.resources.StringIds;

import app.reporting.ErrorReporter;

import app.helper.AppHelper;

public abstract class ConfirmDialogFragment extends DialogFragment {
    /**
     * Runs after the positive button has dismissed the dialog. The argument is the fullReset value
     * captured when the dialog was built, not one re-read from ErrorReporter at click time.
     */
    public abstract void onConfirm(boolean fullReset);

    /**
     * Supplies the message text for the given report count. It is consulted only when
     * ErrorReporter.reportCount is nonzero.
     */
    public abstract String messageFor(int reportCount);

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // True when reporting is set, or when logging is enabled and an SQL error was reported.
        // For example, sLogEnabled=true, sqlErrorReported=false and reporting=false gives false.
        boolean fullReset = (ErrorReporter.sLogEnabled
                && ErrorReporter.sqlErrorReported)
                || ErrorReporter.reporting;
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        // Back presses and outside taps cannot close the dialog, so it closes only through its two
        // buttons.
        setCancelable(false);
        if (ErrorReporter.reporting) {
            dialog.setTitle(AppHelper.getString(StringIds.cx_workoutResume_errors_resetConfirm_short, getActivity()));
        } else {
            dialog.setTitle(fullReset
                    ? AppHelper.getString(StringIds.cx_workoutResume_errors_resetConfirm_short_sendLog, getActivity())
                    : AppHelper.getString(StringIds.cx_workoutResume_errors_resetConfirm, getActivity()));
        }

        // With a zero report count no message is set, and the dialog shows only a title and
        // buttons.
        if (ErrorReporter.reportCount != 0) {
            if (ErrorReporter.reporting && ErrorReporter.lastReportId != 0) {
                int versionCode = 0;
                // If the package lookup throws, versionCode stays 0 and the number shown is
                // lastReportId alone.
                try {
                    versionCode =
                            getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionCode;
                } catch (Exception e) {
                }
                // Appends the sum of the two numbers, not the two numbers side by side. For
                // example, lastReportId 1000 and versionCode 42 append " 1042".
                dialog.setMessage(messageFor(ErrorReporter.reportCount) + " " + (ErrorReporter.lastReportId + versionCode));
            } else {
                dialog.setMessage(messageFor(ErrorReporter.reportCount));
            }
        }

        // This final copy lets both anonymous listeners capture the flag.
        final boolean useAltFlow = fullReset;
        dialog.setButton(DialogInterface.BUTTON_POSITIVE,
                fullReset
                        ? AppHelper.getString(StringIds.cx_menu_send, getActivity())
                        : AppHelper.getString(StringIds.cx_cardChange_btnContinue, getActivity()),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int i) {
                        dialog.dismiss();
                        onConfirm(useAltFlow);
                    }
                });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                fullReset
                        ? AppHelper.getString(StringIds.cx_exit_btnExit, getActivity())
                        : AppHelper.getString(StringIds.cx_btnBack, getActivity()),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int i) {
                        dialog.dismiss();
                        // In the fullReset case the negative button only dismisses the dialog and
                        // leaves the activity running.
                        if (!useAltFlow) getActivity().finish();
                    }
                });

        dialog.show();
        return dialog;
    }

}
