/*
 * Rotates banner ads in one activity slot. show() builds a centered LinearLayout inside the view
 * named by getContainerId(), starts a fresh ElapsedTimer and calls showNextAd(). showNextAd()
 * walks the ordered ads list and falls back to a HomeAd when no entry qualifies. Ads report load
 * results through BaseAd, whose failure paths call showNextAd() again to move down the list. When
 * the fallback ad first completes a load, ConnectivityHandler polls every 10 seconds and calls
 * reloadAds() once the device is connected, which restarts from the head of the list. destroyAds()
 * sets destroyed, which makes show(), hide() and reloadAds() return early and stops BaseAd
 * callbacks from advancing.
 */
package ads;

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

import app.applovin.init.StringRes;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class AdManager
{
    public              Activity            activity;
    public              LinearLayout        adContainer;
    public              ViewGroup           adHolder;
    public              TextView            adLabel;
    public              HomeAd              fallbackAd;

    /**
     * Ads in the order showNextAd tries them; the fallback ad is held separately in fallbackAd.
     */
    public final        List<BaseAd>        ads = new ArrayList<>();
    public              BaseAd              currentAd;
    public              boolean             destroyed;
    /**
     * Replaced on each show() and reloadAds(); ads read it in canShow, and BaseAd.onLoadCompleted
     * stops it.
     */
    public              ElapsedTimer        timer;
    public final        ExecutorService     executor = Executors.newSingleThreadExecutor();
    public final        AdManager.ConnectivityHandler handler;

    public abstract int getContainerId();
    public abstract int getLabelId();
    public abstract String getAdUnitId();
    public abstract String getSource();
    public abstract String getMedium();

    public AdManager(Activity activity) {
        new Handler();
        this.destroyed = false;

        SystemClock.uptimeMillis();
        this.activity = activity;
        this.fallbackAd = new HomeAd(this.activity, this);
        // ConnectivityHandler uses the no-argument Handler constructor, so it binds to the Looper
        // of the constructing thread, and AdManager must be built on a thread that has one.
        this.handler = new AdManager.ConnectivityHandler(this.activity);
    }

    /**
     * Selects the next eligible ad after the current one, swaps its view into adContainer and
     * starts its load; adContainer must already exist, so show() has to run first.
     */
    public final void showNextAd()
    {
        int index;
        if (this.currentAd == null) {
            // -1 makes the first pass check index 0.
            index = -1;
        } else {
            // When the current ad is the fallback, or is otherwise absent from the list, indexOf
            // gives -1 and the search restarts at the head. Example: with ads [A, B] and A
            // current, A is destroyed and B is tried; if B.canShow is false, the fallback is
            // chosen.
            index = this.ads.indexOf(this.currentAd);
            this.currentAd.destroy();
        }

        while (true) {
            ++index;
            if (index < this.ads.size()) {
                BaseAd ad = this.ads.get(index);
                if (ad.canShow(this.timer)) {
                    this.currentAd = ad;
                    break;
                }
            } else {
                // The fallback's canShow is not consulted; it is taken whenever the list is
                // exhausted.
                this.currentAd = this.fallbackAd;
                break;
            }
        }

        // After destroyAds fallbackAd is null, so reaching the end of the list leaves currentAd
        // null and this block is skipped.
        if (this.currentAd != null) {
            this.currentAd.getName();
            this.adContainer.removeAllViews();
            this.currentAd.show(this.adContainer);
            this.currentAd.getName();
            // Resetting these gives each selected ad a fresh count, so BaseAd.hasFailedTooOften
            // starts again from zero.
            this.currentAd.failCount = 0;
            this.currentAd.loadStartTime = SystemClock.elapsedRealtime();
            this.currentAd.lastFailureTime = 0L;
            this.currentAd.load();
        }

    }

    /**
     * Hides the slot without setting destroyed, so a later show() finds the container not VISIBLE
     * and rebuilds it.
     */
    public void hide()
    {
        if (this.destroyed) {
            return;
        }

        if (this.adHolder != null) {
            this.adHolder.setVisibility(View.GONE);
        }

        if (this.adLabel != null) {
            this.adLabel.setVisibility(View.GONE);
        }

        if (this.adContainer != null) {
            this.adContainer.removeAllViews();
        }

        if (this.currentAd != null) {
            this.currentAd.destroy();
            this.currentAd = null;
        }

        if (this.handler != null) {
            // Cancels pending connectivity polls, which would otherwise call reloadAds and put an
            // ad back into the hidden slot.
            this.handler.removeMessages(0);
        }

    }

    public void destroyAds()
    {
        this.destroyed = true;
        if (this.adContainer != null)
        {
            this.adContainer.removeAllViews();
        }

        if (this.handler != null)
        {
            this.handler.removeMessages(0);
        }

        Iterator<BaseAd> iterator = this.ads.iterator();

        while (iterator.hasNext())
        {
            BaseAd ad = iterator.next();
            // release() defaults to destroy(), so each ad in the list frees its view; the fallback
            // is only dropped, not destroyed.
            ad.release();
        }

        this.ads.clear();
        this.currentAd = null;
        this.fallbackAd = null;
    }

    /**
     * Restarts the rotation from the head of the list only when nothing is showing or the fallback
     * is showing; a network ad on screen is left in place.
     */
    public void reloadAds()
    {
        if (!this.destroyed)
        {
            if (this.currentAd != null)
            {
                this.currentAd.getName();
                if (!(this.currentAd instanceof HomeAd))
                {
                    return;
                }

                this.currentAd.destroy();
                this.currentAd = null;
            }

            this.handler.removeMessages(0);
            SystemClock.uptimeMillis();
            // A new timer restarts the 30-second window that AppLovinBannerAd.canShow checks.
            this.timer = new ElapsedTimer();
            this.showNextAd();
        }
    }

    /**
     * Builds the slot only when the container is not yet VISIBLE, so repeated calls while it is
     * shown just make the label visible again.
     */
    public void show()
    {
        if (!this.destroyed)
        {
            boolean activityAlive = this.activity != null && !this.activity.isFinishing() && !this.activity.isDestroyed();
            if (activityAlive)
            {
                ViewGroup container = (ViewGroup) this.activity.findViewById(this.getContainerId());
                int visibility = container.getVisibility();
                if (visibility != View.VISIBLE)
                {
                    container.setVisibility(View.VISIBLE);
                    container.removeAllViews();
                    this.adLabel = (TextView) this.activity.findViewById(this.getLabelId());

                    this.adLabel.setText(this.activity.getString(StringRes.Mopub_Advertisement));

                    this.adLabel.setVisibility(View.VISIBLE);

                    if (this.adContainer != null)
                    {
                        this.adContainer.removeAllViews();
                    }

                    // adHolder is the same view as the container looked up above, so hide() making
                    // it GONE lets the next show() pass the visibility check.
                    this.adHolder = (ViewGroup) activity.findViewById(this.getContainerId());
                    this.adHolder.setVisibility(View.VISIBLE);
                    this.adHolder.removeAllViews();
                    this.adContainer = new LinearLayout(this.activity);
                    this.adContainer.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                    this.adContainer.setVisibility(View.VISIBLE);
                    this.adHolder.addView(this.adContainer);
                    SystemClock.uptimeMillis();
                    this.timer = new ElapsedTimer();
                    this.showNextAd();
                }

                if (this.adLabel != null)
                {
                    this.adLabel.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Polls connectivity while the fallback ad is displayed; BaseAd.onLoadCompleted seeds
     * lastConnected and posts the first message.
     */
    public class ConnectivityHandler extends Handler
    {
        /**
         * null means no reading yet, which handleMessage treats as a change.
         */
        public Boolean             lastConnected;
        public ConnectivityManager connectivityManager;
        public final Context       context;

        public ConnectivityHandler(Context context)
        {
            this.context = context;
        }

        @SuppressLint({"MissingPermission"})
        public boolean hasConnection()
        {
            boolean result;
            try
            {
                // The ConnectivityManager is fetched once and cached for later polls.
                if (this.connectivityManager == null)
                {
                    this.connectivityManager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
                }

                NetworkInfo activeNetworkInfo = this.connectivityManager.getActiveNetworkInfo();
                result = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
            }
            catch (Exception e)
            {
                // Any failure while querying counts as connected, so ads are still attempted.
                result = true;
            }

            return result;
        }

        @Override
        public void handleMessage(Message msg)
        {
            boolean connected = hasConnection();
            // Example: seeded false while offline, the 10-second poll still reads false and posts
            // again; at the poll where the device is online the value changes to true and
            // reloadAds runs.
            if (this.lastConnected == null || this.lastConnected != connected)
            {
                this.lastConnected = connected;
                if (this.lastConnected) {
                    AdManager.this.reloadAds();
                }
            }

            // Polling continues only while disconnected; once a poll reads connected, no further
            // message is posted.
            if (!this.lastConnected) {
                this.sendEmptyMessageDelayed(0, 10000L);
            }

        }
    }

    /**
     * Measures time since creation, frozen once BaseAd.onLoadCompleted sets STATE_STOPPED and
     * records stateStartTime on the first completed load.
     */
    public static class ElapsedTimer {
        static final int STATE_STOPPED = 3;
        public final long createdAt;
        public long stateStartTime;
        public int state=2;
        public int count=0;

        public ElapsedTimer() {
            createdAt = SystemClock.uptimeMillis();
        }

        public long getElapsed() {
            // Example: createdAt 1000 and stopped at 4000 gives 3000 from then on; before
            // stopping, the result keeps growing with uptime.
            return (state == STATE_STOPPED ? stateStartTime : SystemClock.uptimeMillis()) - createdAt;
        }
    }
}
