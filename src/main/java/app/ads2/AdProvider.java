/*
 * Base class for one ad source that AdManager tries in list order. Subclasses answer isEligible,
 * load asynchronously, and either report failure through fail, which hands control back to
 * AdManager.advance, or keep a loaded ad for show.
 */
package app.ads2;

import android.app.Activity;
import android.os.SystemClock;

public abstract class AdProvider {
    public Activity activity;
    public AdManager manager;
    public int retryCount = 0;

    public AdProvider(Activity activity, AdManager manager) {
        this.activity = activity;
        this.manager = manager;
    }

    /**
     * The first failure after advance has reset retryCount makes it 1, so secondTry is false;
     * later calls without a reset make it true.
     */
    public void fail() {
        boolean secondTry = ++retryCount > 1;
        long delta = 0;
        if (!secondTry) {
            delta = SystemClock.elapsedRealtime();
        }

        if (!secondTry) {
            getName();
        } else {
            getName();
        }

        // move on to the next eligible provider
        if (!manager.disabled) {
            // advance destroys this provider and loads the next eligible one, or leaves the
            // manager without a current provider if none remains.
            manager.advance();
        }
    }

    public abstract boolean isEligible(AdManager.Session session);
    public abstract String getName();
    public abstract void load();
    public void destroy() {}
    public abstract boolean show();
}
