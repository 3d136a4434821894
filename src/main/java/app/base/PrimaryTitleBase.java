/*
 * Maps workout, premium and screen events onto the ad hooks the subclass implements. A workout
 * start loads an interstitial and a workout end shows it if one is ready. Premium changes and
 * screen changes raise or lower the banner through pauseAds and resumeAds, so their meaning must
 * be read from the comments on them.
 */
package app.base;

import app.device.RootChecker;
import callbacks.StartCallbacks;
import callbacks.WorkoutCallbacks;
import res.LayoutIds;

/**
 * Main activity with the drawer and the ads: the subclass owns the banner and interstitial
 * objects and runs them through these hooks. The running workout, the workout list and the
 * purchase state call them through WorkoutCallbacks and StartCallbacks.
 */
public abstract class PrimaryTitleBase extends DrawerActivity implements WorkoutCallbacks, StartCallbacks {

    public abstract RootChecker getAdConfig();

    /** Shows the interstitial if one is loaded; true when shown. */
    public abstract boolean isInterstitialLoaded();

    /** Brings the banner up (the subclasses' names are the other way round). */
    public abstract void pauseAds();

    /** Takes the banner down. */
    public abstract void resumeAds();

    public abstract void loadInterstitial();

    @Override
    public int getContentLayoutId() {
        // Every main activity built on this base uses the same content layout.
        return LayoutIds.nsgl_fdxfxtyr;
    }

    @Override
    public void onWorkoutStart() {
        loadInterstitial();
    }

    @Override
    public void onWorkoutEnd() {
        // The returned flag is ignored: whether or not an interstitial was shown, nothing else
        // follows.
        isInterstitialLoaded();
    }

    @Override
    public void onPremiumActive() {
        resumeAds();
    }

    @Override
    public void onPremiumInactive() {
        pauseAds();
    }

    /** The workout list resumed without pro. */
    @Override
    public void handleStart() {
        pauseAds();
    }

    /** A workout screen opened without pro. */
    @Override
    public void onStartRequested() {
        resumeAds();
    }
}
