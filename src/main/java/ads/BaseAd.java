/*
 * Holds the state that every rotation entry shares, plus the callbacks subclasses call after a
 * load attempt. Subclasses supply canShow, getName, load and show. handleFailure and
 * handleFailureReason count a failure and ask the manager for the next ad. onLoadCompleted stops
 * the manager's timer and, for the fallback ad, starts connectivity polling. AdManager.showNextAd
 * resets failCount and lastFailureTime each time it selects the ad.
 */
package ads;

import android.app.Activity;
import android.os.SystemClock;
import android.view.ViewGroup;

import java.util.Objects;

public abstract class BaseAd
{
    public Activity    activity;
    public AdManager   manager;
    public long        lastFailureTime;
    public long        loadStartTime;
    public int         failCount = 0;

    public BaseAd(Activity activity, AdManager manager)
    {
        this.activity = activity;
        this.manager = manager;
    }

    /**
     * True from the second counted attempt: failCount 1 gives false and 2 gives true.
     */
    public boolean hasFailedTooOften()
    {
        return failCount > 1;
    }

    public abstract boolean canShow(AdManager.ElapsedTimer elapsedTimer);
    public abstract String getName();
    public abstract void load();
    public abstract void show(ViewGroup container);
    public void destroy() {}

    public void onLoadSucceeded(String adId) {
        AdManager adManager = this.manager;
        getName();
        Objects.requireNonNull(adManager);
    }

    public void handleFailure()
    {
        // lastFailureTime is refreshed only while under the limit, so after the second failure it
        // keeps the time of the first.
        failCount++;

        if (hasFailedTooOften())
        {
            getName();
        }
        else
        {
            lastFailureTime = SystemClock.elapsedRealtime();
            getName();
        }

        // Skipped after destroyAds so that a late callback does not select another ad.
        if (!(manager.destroyed))
        {
            manager.showNextAd();
        }
    }

    public void handleFailureReason(String reason)
    {
        failCount++;

        if (hasFailedTooOften())
        {
            getName();
        }
        else
        {
            lastFailureTime = SystemClock.elapsedRealtime();
            getName();
        }
        if (!(manager.destroyed))
        {
            manager.showNextAd();
        }
    }

    public void onLoadCompleted()
    {
        // Shares failCount with the failure paths, so each completed load also counts toward
        // hasFailedTooOften.
        failCount++;

        if (hasFailedTooOften())
        {
            getName();
        }
        else
        {
            lastFailureTime = SystemClock.elapsedRealtime();
            getName();
        }

        if (!(manager.destroyed))
        {
            AdManager.ElapsedTimer timer = manager.timer;
            // Stopping freezes getElapsed; only the first completion per timer sets the stop time,
            // because count equals 1 only then.
            timer.state = AdManager.ElapsedTimer.STATE_STOPPED;
            timer.count++;
            long realtime = SystemClock.uptimeMillis();
            if (timer.count == 1)
            {
                timer.stateStartTime = realtime;
            }

            timer = manager.timer;
            boolean loadedBefore = timer.count > 1;

            // Connectivity polling starts only on the first completion with the current timer, and
            // only when this ad is the manager's fallback.
            if (!loadedBefore)
            {
                timer.getElapsed();
                if (this == manager.fallbackAd)
                {
                    // Start watching connectivity while the fallback ad is shown
                    AdManager.ConnectivityHandler handler = manager.handler;
                    handler.lastConnected = handler.hasConnection();
                    handler.removeMessages(0);
                    handler.sendEmptyMessageDelayed(0, 10000L);
                }
            }
        }
    }

    public void release()
    {
        destroy();
    }
}
