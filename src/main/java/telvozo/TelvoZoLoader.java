/*
 * Coordinates the config and the user stats for ad loading, relaying work between a background
 * executor and the thread that constructed the loader. StatsLoadTask calls loadConfig, restores
 * the stats and posts message 0; unless paused, that message passes config and stats to the
 * listener's startLoading. recordResult appends each ad result to the stats and schedules message
 * 1, which submits a StatsSaveTask. The Handler is created in the constructor, so that thread must
 * have a Looper, and both messages are handled on it.
 */
package telvozo;

import ads.AppLovinBanner;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import androidx.lifecycle.AppState;

import app.json.cache.ResourceLoader;
import app.reporting.ErrorReporter;

import java.io.File;
import java.util.concurrent.ExecutorService;

public class TelvoZoLoader {
    public final File cacheDir;
    public final String cacheName;
    public TelvoZoConfig config;
    public final String configKey;
    public final String configUrl;
    /**
     * Limits loadConfig to a single eviction-and-retry when the loaded config is invalid.
     */
    public int configRetries = 0;
    public Context context;
    public ExecutorService executor;
    public Handler handler;
    /**
     * When true, message 0 does not start loading; saving is not affected.
     */
    public boolean paused = false;
    public Handler.Callback messageCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                // The listener is cast to a concrete class here, so any other Callback
                // implementation throws at this point, and the exception is only reported.
                if (msg.what == 0 && !TelvoZoLoader.this.paused) {
                    ((AppLovinBanner) TelvoZoLoader.this.listener).startLoading(TelvoZoLoader.this.config, TelvoZoLoader.this.userStats);
                }
                if (msg.what == 1) {
                    TelvoZoUserStats stats = TelvoZoLoader.this.userStats;
                    StatsSaveTask task = new StatsSaveTask(TelvoZoLoader.this, stats);
                    // When the executor is shut down the save is dropped, and the latest results
                    // stay only in memory.
                    if (!TelvoZoLoader.this.executor.isShutdown()) {
                        TelvoZoLoader.this.executor.execute(task);
                    }
                }
                // Returning true marks the message as handled, including after an exception, which
                // is reported instead of rethrown.
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                ErrorReporter.reportThrowable(e);
                return true;
            }
        }
    };
    public TelvoZoLoader.Callback listener;
    public TelvoZoUserStats userStats;

    public interface Callback {
    }

    public TelvoZoLoader(Context context, TelvoZoLoader.Callback callback, String configUrl, String configKey, String cacheName, ExecutorService executorService) {
        this.context = context;
        this.listener = callback;
        this.cacheDir = context.getCacheDir();
        this.configUrl = configUrl;
        this.configKey = configKey;
        this.cacheName = cacheName;
        this.executor = executorService;
        this.handler = new Handler(this.messageCallback);
    }

    /**
     * userStats must already be set by StatsLoadTask, because it serves as the lock. The ad unit
     * must carry its network back-reference, which Network2 sets.
     */
    public void recordResult(AdUnit adUnit, boolean success) {
        synchronized (this.userStats) {
            this.userStats.getOrCreateNetwork(adUnit.getNetwork().getName()).recordAttempt(adUnit, success);
            // Debounce saving: persist stats 10 seconds after the last result
            this.handler.removeMessages(1);
            this.handler.sendEmptyMessageDelayed(1, 10000);
        }
    }

    /**
     * Accepts a config only if it has an ADMOB network with at least one ad unit and a DEFAULT
     * country entry, which AdUnitIterator's ADMOB lookup falls back to. Each failed check logs its
     * reason together with the device country.
     */
    public final boolean isConfigValid(TelvoZoConfig telvoZoConfig) {
        try {
            if (telvoZoConfig == null) {
                ErrorReporter.logMessage("serverCpmConfig is null | country = " + AppState.countryCode(this.context));
                return false;
            }
            Network2 network = telvoZoConfig.getNetwork(Network2.ADMOB);
            if (network == null) {
                ErrorReporter.logMessage("serverCpmConfig has no admob | country = " + AppState.countryCode(this.context));
                return false;
            } else if (network.getAdUnits() == null || network.getAdUnits().isEmpty()) {
                ErrorReporter.logMessage("serverCpmConfig has no ad units | country = " + AppState.countryCode(this.context));
                return false;
            } else if (network.getDefaultCountry() != null) {
                return true;
            } else {
                ErrorReporter.logMessage("serverCpmConfig has no default cpm | country = " + AppState.countryCode(this.context));
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public final void loadConfig() {
        try {
            System.currentTimeMillis();
            ResourceLoader resourceLoader = new ResourceLoader(this.context, ResourceLoader.Source.HTTP, ResourceLoader.Source.ASSETS);
            resourceLoader.baseUrl = this.configUrl;
            resourceLoader.timeoutMillis = 3000;
            resourceLoader.setCacheEnabled(true);
            resourceLoader.binary = true;
            resourceLoader.useHash = true;
            resourceLoader.maxAge = 21600000;
            this.config = resourceLoader.load(TelvoZoConfig.class, this.configKey);
            if (this.config != null) {
                System.currentTimeMillis();
            } else {
                ErrorReporter.reportThrowable(new RuntimeException("TelvoZo config load failed"));
            }
            // One retry with the cached copy evicted when the config is incomplete
            if (this.configRetries == 0 && !isConfigValid(this.config)) {
                this.configRetries++;
                resourceLoader.evict(this.configKey);
                ErrorReporter.reportThrowable(new RuntimeException("Incorrect server config"));
                // The recursive call sees configRetries == 1, so it loads once more and stops.
                // Whatever that second load returns is kept in config, even if it is still
                // invalid.
                loadConfig();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.reportThrowable(new RuntimeException("Exception in load TelvoZo config", e));
        }
    }
}
