/*
 * When the progress dialog is cancelled, sets the owning task's cancelled flag so its work loop
 * can stop at the next check.
 */
package app.progress;

import android.content.DialogInterface;

public class ProgressCancelListener implements DialogInterface.OnCancelListener {
    public final ProgressTask owner;

    public ProgressCancelListener(ProgressTask progressTask) {
        this.owner = progressTask;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.owner.cancelled = true;
    }
}
