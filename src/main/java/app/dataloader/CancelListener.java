/*
 * Stops a MediaLoadTask when its progress dialog is cancelled by clearing the task's running flag,
 * which the load loop checks.
 */
package app.dataloader;

import android.content.DialogInterface;

public class CancelListener implements DialogInterface.OnCancelListener {
    public final MediaLoadTask task;

    public CancelListener(MediaLoadTask task) {
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        task.running = false;
    }
}
