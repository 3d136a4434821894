/*
 * Runnable that, once the activity state is ready, delivers every queued result to the listener
 * registered for that result's node. Results whose node has no listener are skipped.
 */
package app.dialog;

import com.drabedex.utils.system.android.fragment.dialog.DialogManagerImpl;

public class PendingResultDispatcher implements Runnable
{

    public final DialogManagerImpl manager;

    public PendingResultDispatcher(DialogManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (this.manager.activityState.isReady()) {
            DialogManagerImpl manager = this.manager;

            try {
                if (!manager.pendingResults.isEmpty()) {
                    for (DialogManagerImpl.PendingResult result : manager.pendingResults.values()) {
                        DialogResultListener listener = manager.listeners.get(result.node);
                        if (listener != null) {
                            listener.onDialogResult(result.node, result.request, result.result);
                        }
                    }
                }
            } catch (Exception e) {
                // An exception from any listener stops delivery of the remaining results for this
                // run.
                e.printStackTrace();
            }

        }
    }
}
