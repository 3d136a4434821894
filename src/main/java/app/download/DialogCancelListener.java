/*
 * Clears a DownloadTask's running flag when its progress dialog is cancelled, so the read loop
 * stops after the current chunk and the result goes to the failure branch.
 */
package app.download;

import android.content.DialogInterface;

public class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final DownloadTask controller;

    public DialogCancelListener(DownloadTask controller) {
        this.controller = controller;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        controller.running = false;
    }
}
