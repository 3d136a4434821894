/*
 * While the manager's lifecycle is resumed, redelivers each queued pending result and drops those
 * that some listener accepted, so unaccepted results stay queued for a later resume.
 */
package com.drabedex.android.app.intent;

import java.util.ArrayList;

public class PendingResultDelivery implements Runnable {
    public final IntentManager manager;

    public PendingResultDelivery(IntentManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager.lifecycle.isResumed()) {
            // Locking the manager orders this pass with dispatch and state changes, which
            // synchronize on the same object.
            synchronized (manager) {
                // Results that a listener handled are removed from the queue
                for (IntentManager.PendingResult pr : new ArrayList<IntentManager.PendingResult>(manager.pendingResults)) {
                    if (manager.dispatchActivityResult(pr.requestCode, pr.resultCode, pr.data)) {
                        manager.pendingResults.remove(pr);
                    }
                }
            }
        }
    }
}
