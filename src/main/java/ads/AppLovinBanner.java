/*
 * Shows a banner by trying ad units one after another from an AdUnitIterator until one loads.
 * load() waits for the AppLovin SDK to initialize. The init callback then either starts from the
 * loader's cached config and user stats, or runs a StatsLoadTask on the manager's executor to
 * fetch them. startLoading builds the iterator, and loadNextAd creates and loads a view for each
 * unit. The load callbacks record first outcomes with the loader, then finish, move on or fail.
 * The LoadCounter totals are shared by every unit and reset on each init.
 */
package ads;

import android.app.Activity;
import android.os.Handler;
import android.os.SystemClock;

import androidx.lifecycle.AppState;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdkConfiguration;

import app.applovin.init.AppLovinInitializer;
import app.reporting.ErrorReporter;
import telvozo.AdUnit;
import telvozo.AdUnitIterator;
import telvozo.TelvoZoConfig;
import telvozo.TelvoZoLoader;
import telvozo.TelvoZoUserStats;
import telvozo.StatsLoadTask;

/**
 * Banner that tries ad units one at a time from an AdUnitIterator and moves on to the next unit
 * when a load fails. Config and user stats arrive through TelvoZoLoader.Callback.
 */
public class AppLovinBanner extends AppLovinBannerAd implements TelvoZoLoader.Callback {

    /**
     * Counts successful loads since the last SDK init. Units whose isFacebook() is true go to
     * bidLoads and all others to standardLoads, so the counts are per kind of unit, not per unit;
     * totalLoads is also zeroed whenever a new unit starts loading.
     */
    public static class LoadCounter {
        public int standardLoads = 0;
        public int bidLoads = 0;
        public int totalLoads = 0;

        public int getCountFor(AdUnit unit) {
            return unit.isFacebook() ? bidLoads : standardLoads;
        }
    }

    public TelvoZoLoader loader;
    public AdUnitIterator adIterator;
    public AdUnit currentAd;
    public AdUnit lastShownAd;

    public Handler handler = new Handler();
    public LoadCounter counter = new LoadCounter();

    @Override
    public String getName() {
        return "TelvoZoAppLovinBanner";
    }

    public AppLovinBanner(Activity activity, AdManager manager, String key) {
        super(activity, manager);
        loader = new TelvoZoLoader(activity.getApplicationContext(), this,
                key,
                "TelvoZoBanner", "TelvoZoBannerUserStats",
                manager.executor);
    }

    /**
     * load() registers this callback with AppLovinInitializer and destroy() removes it; onTimedOut
     * ends the banner through handleFailure without trying any unit.
     */
    public AppLovinInitializer.InitCallback listener = new AppLovinInitializer.InitCallback() {
        @Override
        public void onInitialized(AppLovinSdkConfiguration configuration) {
            getName();
            if (loader != null) {
                // Zeroing the counters means the first load of each kind after every init is
                // reported to the loader again.
                counter.standardLoads = counter.bidLoads = counter.totalLoads = 0;
                // Reuse the cached config and stats, otherwise fetch them in the background.
                TelvoZoUserStats userStats = loader.userStats;
                if (userStats != null && loader.config != null) {
                    ((AppLovinBanner) loader.listener).startLoading(loader.config, userStats);
                } else {
                    StatsLoadTask task = new StatsLoadTask(loader);
                    // When the shared executor has been shut down, the task is dropped and no
                    // failure is reported.
                    if (!loader.executor.isShutdown()) {
                        loader.executor.execute(task);
                    }
                }
            }
        }

        @Override
        public void onTimedOut() {
            getName();
            handleFailure();
        }
    };

    @Override
    public void load() {
        AppLovinInitializer.initialize(activity, listener);
    }

    @Override
    public void release() {
        destroy();
        try {
            // After the view is destroyed, pending handler work is dropped and the loader is cut
            // off: it is paused, its messages with what 0 are cleared, its listener is nulled, and
            // so is this reference. The init callback checks loader for null, so a later init does
            // nothing.
            handler.removeCallbacksAndMessages(null);
            if (loader != null) {
                loader.paused = true;
                loader.handler.removeMessages(0);
                loader.listener = null;
                loader = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void destroy() {
        AppLovinInitializer.removeListener(listener);
        super.destroy();
    }

    /**
     * Returns true only when a load was started. The index is advanced before it is read, so each
     * call takes the unit after currentIndex. It returns false when adView is null or the iterator
     * is exhausted. On an exception it reports the error, calls handleFailure and also returns
     * false.
     */
    public final boolean loadNextAd() {
        if (adView != null && adIterator.hasNext()) {
            try {
                currentAd = adIterator.adUnits.get(++adIterator.currentIndex);
                counter.totalLoads = 0;
                createAdView(currentAd.getId());
                adView.loadAd();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                ErrorReporter.reportThrowable(e);
                handleFailure();
            }
        }
        return false;
    }

    /**
     * If either argument is null the banner ends at once. Otherwise a fresh iterator, built from
     * the config, the stats and the device country code, replaces any earlier one and the first
     * unit is loaded.
     */
    public void startLoading(TelvoZoConfig config, TelvoZoUserStats statisticsProvider) {
        try {
            if (config == null || statisticsProvider == null) {
                handleFailure();
            } else {
                adIterator = new AdUnitIterator(activity, config, statisticsProvider, AppState.countryCode(activity));
                if (!loadNextAd()) {
                    handleFailure();
                }
            }
        } catch (Exception e) {
            ErrorReporter.reportThrowable(e);
            handleFailure();
        }
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError maxError) {
        // A failure is recorded against the unit only if no load of that unit's kind has succeeded
        // yet.
        if (counter.getCountFor(currentAd) == 0) {
            loader.recordResult(currentAd, false);
        }

        long timeout;
        if (counter.getCountFor(currentAd) == 0) {
            // Compares lastFailureTime, or the current elapsed time when it is 0, with
            // loadStartTime. For example, a start at 10,000 ms and a time of 45,000 ms give 35,000
            // > 30,000, so the banner gives up instead of trying the next unit.
            timeout = lastFailureTime != 0 ? lastFailureTime : SystemClock.elapsedRealtime();
            if (timeout - loadStartTime > 30_000) {
                handleFailure();
                return;
            }
        }

        // Otherwise the next unit is tried; when none is left the banner fails.
        if (!loadNextAd()) {
            handleFailure();
        }
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        // currentAd becomes lastShownAd. A success is recorded only when the matching counter has
        // just reached 1, so the first standard load is recorded and a second one (count 2) is
        // not.
        if (currentAd.isFacebook()) {
            counter.bidLoads++;
        } else {
            counter.standardLoads++;
        }
        counter.totalLoads++;
        lastShownAd = currentAd;

        if (counter.getCountFor(lastShownAd) == 1) {
            loader.recordResult(lastShownAd, true);
        }

        if (currentAd != null) {
            onLoadSucceeded(currentAd.toString());
        }

        onLoadCompleted();
    }
}
