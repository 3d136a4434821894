/*
 * Abstract billing connection bound to an activity, with disconnect/reconnect hooks and a liveness
 * check.
 */
package app.billing.ui;

import androidx.fragment.app.FragmentActivity;

public abstract class BillingSession {
    public FragmentActivity activity;

    public boolean isAlive() {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public abstract void disconnect();
    public abstract void reconnect();

}
