/*
 * Runs a rotating banner-ad slot for one activity, driven by that activity's lifecycle events.
 * Resume and pause events are passed on to every banner in the list, destroy tears everything
 * down, and a resume more than 15 minutes after the last one restarts the rotation. showRunnable
 * builds the container views and calls restartLoading, which creates a fresh RefreshState and lets
 * showNextBanner pick the first banner whose canShow accepts it, ending at fallbackBanner.
 * NetworkCheckHandler polls connectivity and calls reloadBanners when the network returns. Work
 * passed to runWhenResumed waits in pendingRunnables until the next resume.
 */
package com.drabedex.ads.banner;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.e0_2;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class BannerAdsHandler implements LifecycleEventObserver
{
    /**
     * Ordered rotation of BannerAd objects. Its order sets which banner showNextBanner tries
     * first, and the fallback banner is kept outside it.
     */
    public final ArrayList     banners  = new ArrayList();
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public FallbackBanner fallbackBanner;
    public LinearLayout  bannerLayout;
    /**
     * Shared rotation state, passed to each banner's canShow. restartLoading replaces it, and a
     * stale 15-minute resume clears it.
     */
    public RefreshState  state;
    public BannerAd      currentBanner;
    public final NetworkCheckHandler networkHandler;
    public TextView      advertisementLabel;
    public ViewGroup     adContainer;
    public Activity      activity;
    public Lifecycle     lifecycle;
    public boolean       destroyed       = false;
    /**
     * Set on each resume and pause and on every restart, so the 15-minute check measures time
     * since the last of these.
     */
    public long          lastResumeTime  = SystemClock.uptimeMillis();
    /**
     * A LinkedHashSet, so queued work runs in insertion order and an equal runnable is held only
     * once.
     */
    public LinkedHashSet<Runnable> pendingRunnables = new LinkedHashSet<>();

    public BannerAdsHandler(Activity activity, LifecycleRegistry lifecycle)
    {
        new Handler();
        this.activity = activity;
        this.lifecycle = lifecycle;
        // Registering here means the handler starts receiving lifecycle events as soon as it is
        // constructed.
        lifecycle.addObserver(this);
        fallbackBanner = new FallbackBanner(activity, this);
        networkHandler = new NetworkCheckHandler(activity);
    }

    public final void runWhenResumed(Runnable runnable)
    {
        if (lifecycle.getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            runnable.run();
        } else {
            // Removing before adding moves an already queued runnable to the end, so it runs after
            // work queued more recently.
            pendingRunnables.remove(runnable);
            pendingRunnables.add(runnable);
        }
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event)
    {
        switch (event)
        {
            case ON_RESUME:
                // A failing banner is handed to e0_2.f, and the later resume steps still run.
                try {
                    for (BannerAd banner : (ArrayList<BannerAd>) banners) {
                        banner.onResume();
                    }
                } catch (Exception e) {
                    e0_2.f(e);
                }

                // 15 * 60 * 1000 = 900000 ms. For example, resuming 20 minutes after the last
                // pause hides a visible banner and restarts the rotation from the first banner
                // with a new RefreshState.
                if ((SystemClock.uptimeMillis() - lastResumeTime) > 15 * 60 * 1000) {
                    if ((adContainer != null) && (adContainer.getVisibility() == View.VISIBLE)) {
                        if (currentBanner != null) {
                            currentBanner.hide();
                            currentBanner = null;
                            state = null;
                            restartLoading();
                        }
                    }
                }
                lastResumeTime = SystemClock.uptimeMillis();

                if (!pendingRunnables.isEmpty() && activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    // Iterating over a copy lets each runnable be removed from the set during the
                    // loop without invalidating the iterator.
                    ArrayList<Runnable> list = new ArrayList<>(pendingRunnables);
                    for (Runnable runnable : list) {
                        runnable.run();
                        pendingRunnables.remove(runnable);
                    }
                }
                return;

            case ON_PAUSE:
                try {
                    for (BannerAd banner : (ArrayList<BannerAd>) banners) {
                        banner.onPause();
                    }
                } catch (Exception e) {
                    e0_2.f(e);
                }
                lastResumeTime = SystemClock.uptimeMillis();

                return;

            case ON_DESTROY:
                // The observer is removed first, so no further events reach this handler during or
                // after teardown.
                lifecycle.removeObserver(this);
                destroyed = true;
                if (bannerLayout != null) {
                    bannerLayout.removeAllViews();
                }
                if (networkHandler != null) {
                    // Cancels the pending connectivity poll so that it cannot call reloadBanners
                    // after destroy.
                    networkHandler.removeMessages(0);
                }
                for (BannerAd banner : (ArrayList<BannerAd>) banners) {
                    banner.destroy();
                }
                banners.clear();
                pendingRunnables.clear();
                currentBanner = null;
                fallbackBanner = null;
        }
    }

    /**
     * Chooses and starts the next banner after the current one. For example, with three banners
     * and the current one at index 1, index 2 is tried first. If canShow rejects it, the index
     * reaches 3, which equals the size, and fallbackBanner is used. A current banner not found in
     * the list gives indexOf -1, so the scan starts again at index 0.
     */
    public final void showNextBanner()
    {
        int i = 0;
        if (currentBanner != null) {
            i = banners.indexOf(currentBanner);
            currentBanner.hide();
        } else {
            i = -1;
        }
        // The fallback banner is used without asking it, once all other banners were tried
        BannerAd banner;
        do {
            i++;
            if (i >= banners.size()) {
                banner = fallbackBanner;
                break;
            }
            banner = (BannerAd) banners.get(i);
        } while (!banner.canShow(state));

        this.currentBanner = banner;
        // fallbackBanner is null after destroy, so the chosen banner can be null here.
        if (currentBanner != null) {
            currentBanner.prepare();
            // Only one banner view stays in the layout: the old one is cleared before the new
            // banner attaches and loads.
            bannerLayout.removeAllViews();
            currentBanner.attach(bannerLayout);
            currentBanner.load();
        }
    }

    /**
     * Collapses the slot, releases the current banner and stops connectivity polling. A later
     * showRunnable rebuilds the slot only because the container is no longer visible.
     */
    public final void hideBanner()
    {
        if (destroyed) {
            return;
        }
        if (adContainer != null) {
            adContainer.setVisibility(View.GONE);
        }
        if (advertisementLabel != null) {
            advertisementLabel.setVisibility(View.GONE);
        }
        if (bannerLayout != null) {
            bannerLayout.removeAllViews();
        }
        if (currentBanner != null) {
            currentBanner.hide();
            currentBanner = null;
        }
        if (networkHandler != null) {
            networkHandler.removeMessages(0);
        }
    }

    /**
     * Called when the network comes back. A current non-fallback banner is prepared and kept. A
     * current fallback banner is dropped so that the rotation starts again from the first real
     * banner.
     */
    public final void reloadBanners()
    {
        if (destroyed) {
            return;
        }
        if (currentBanner != null) {
            currentBanner.prepare();
            if (!(currentBanner instanceof FallbackBanner)) {
                return;
            }
            currentBanner.hide();
            currentBanner = null;
        }
        // Cancels any queued poll before restarting, so at most one delayed check stays queued.
        networkHandler.removeMessages(0);
        restartLoading();
    }

    public final void restartLoading()
    {
        lastResumeTime = SystemClock.uptimeMillis();
        state = new RefreshState();
        showNextBanner();
    }

    public abstract int getTextViewId();
    public abstract int getContainerId();
    public abstract String getAdUnitId();
    public abstract void loadBanner();

    /**
     * Sets up the views only while the container is not visible. This stops a second run from
     * rebuilding the layout and restarting a rotation that is already showing.
     */
    public Runnable showRunnable = new Runnable() {
        @Override
        public final void run() {
            if (BannerAdsHandler.this.destroyed) {
                return;
            }
            if (BannerAdsHandler.this.activity == null
                    || BannerAdsHandler.this.activity.isFinishing()
                    || BannerAdsHandler.this.activity.isDestroyed()) {
                return;
            }
            ViewGroup viewGroup = (ViewGroup) BannerAdsHandler.this.activity.findViewById(getContainerId());
            if (viewGroup.getVisibility() != View.VISIBLE) {
                viewGroup.setVisibility(View.VISIBLE);
                viewGroup.removeAllViews();
                BannerAdsHandler.this.advertisementLabel = (TextView) BannerAdsHandler.this.activity.findViewById(getTextViewId());
                BannerAdsHandler.this.advertisementLabel.setText(BannerAdsHandler.this.activity.getString(adresources.Strings.Mopub_Advertisement));
                BannerAdsHandler.this.advertisementLabel.setVisibility(View.VISIBLE);
                if (BannerAdsHandler.this.bannerLayout != null) {
                    BannerAdsHandler.this.bannerLayout.removeAllViews();
                }
                BannerAdsHandler.this.adContainer = (ViewGroup) BannerAdsHandler.this.activity.findViewById(getContainerId());
                BannerAdsHandler.this.adContainer.setVisibility(View.VISIBLE);
                BannerAdsHandler.this.adContainer.removeAllViews();
                // A new LinearLayout is created each time, and the banners attach to it through
                // showNextBanner.
                BannerAdsHandler.this.bannerLayout = new LinearLayout(BannerAdsHandler.this.activity);
                BannerAdsHandler.this.bannerLayout.setGravity(Gravity.CENTER);
                BannerAdsHandler.this.bannerLayout.setVisibility(View.VISIBLE);
                BannerAdsHandler.this.adContainer.addView(BannerAdsHandler.this.bannerLayout);
                restartLoading();
            }
            if (advertisementLabel != null) {
                advertisementLabel.setVisibility(View.VISIBLE);
            }
        }
    };

    public final class NetworkCheckHandler extends Handler {
        public final Context context;
        public Boolean lastConnected;
        public ConnectivityManager connectivityManager;

        public NetworkCheckHandler(Activity activity) {
            super();
            context = activity;
        }

        @SuppressLint("MissingPermission")
        public final boolean isConnected() {
            try {
                if (connectivityManager == null) {
                    connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                }
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                return networkInfo != null && networkInfo.isConnectedOrConnecting();
            } catch (Exception unused) {
                return true;
            }
        }

        @Override
        public final void handleMessage(Message message) {
            boolean isConnected = isConnected();
            // Only a change in connectivity triggers a reload. The first check always counts as a
            // change, because lastConnected starts as null.
            if (lastConnected == null || lastConnected != isConnected) {
                lastConnected = isConnected;
                if (isConnected) {
                    reloadBanners();
                }
            }
            // While offline, the check repeats every 10000 ms (10 seconds) until a connection is
            // seen.
            if (!lastConnected) {
                sendEmptyMessageDelayed(0, 10000);
            }
        }
    }

    /**
     * Per-rotation bookkeeping created by restartLoading. The fields are read by each banner's
     * canShow. It starts with zero failures, a creation time, and a maxFailures value of 2.
     */
    public static final class RefreshState {
        public final long createdAt;
        public int failures;
        public long shownAt;
        public int maxFailures;

        public RefreshState() {
            failures = 0;
            createdAt = SystemClock.uptimeMillis();
            maxFailures = 2;
        }
    }
}
