/*
 * Runnable that shows the dialog a DialogManagerImpl has queued, but only once the activity state
 * reports ready; otherwise it does nothing and the queued dialog stays for a later run. It creates
 * the fragment by reflection from the queued class, gives it the queued arguments, shows it under
 * the queued node and then clears the queue slot.
 */
package app.dialog;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.drabedex.utils.system.android.fragment.dialog.DialogManagerImpl;

public class PendingDialogShower implements Runnable
{

    public final DialogManagerImpl manager;

    public PendingDialogShower(DialogManagerImpl manager)
    {
        this.manager = manager;
    }

    @Override
    public void run()
    {
        if (this.manager.activityState.isReady())
        {
            DialogManagerImpl manager = this.manager;

            try {
                DialogManagerImpl.PendingDialog pendingDialog = manager.pendingDialog;
                if (pendingDialog != null) {
                    DialogFragment dialogFragment;

                    try {
                        // If instantiation fails, the error is printed and the pending entry is
                        // kept rather than cleared.
                        dialogFragment = pendingDialog.dialogClass.newInstance();
                    } catch (Exception e) {
                        e.printStackTrace();
                        dialogFragment = null;
                    }

                    if (dialogFragment != null) {
                        Bundle arguments = manager.pendingDialog.arguments;
                        if (arguments != null) {
                            dialogFragment.setArguments(arguments);
                        }

                        manager.showDialog(manager.pendingDialog.node, dialogFragment);
                        manager.pendingDialog = null;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
