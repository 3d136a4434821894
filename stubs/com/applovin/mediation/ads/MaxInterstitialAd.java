// Stand-in for AppLovin MAX (com.applovin.mediation.ads.MaxInterstitialAd), which is not served.
// A full-screen ad for one ad unit. This stand-in has no ad network, so a load ends in "no fill"
// (or "no network" when offline), told on the main thread, and the ad never becomes ready.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.applovin.impl.mediation.MaxErrorImpl;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

public class MaxInterstitialAd {
    private final String adUnitId;
    private final Activity activity;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private MaxAdListener listener;
    private boolean ready;
    private boolean destroyed;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
        this.activity = activity;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (destroyed) {
            return;
        }
        ready = false;
        final MaxError error;
        if (TextUtils.isEmpty(adUnitId)) {
            error = new MaxErrorImpl(MaxErrorImpl.INVALID_AD_UNIT_ID, "Invalid ad unit id");
        } else if (!MaxAdView.isOnline(activity)) {
            error = new MaxErrorImpl(MaxErrorImpl.NO_NETWORK, "No network");
        } else {
            error = new MaxErrorImpl(MaxErrorImpl.NO_FILL, "No fill");
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onAdLoadFailed(adUnitId, error);
                }
            }
        });
    }

    public boolean isReady() {
        return ready && !destroyed;
    }

    public void showAd() {
        if (!isReady()) {
            Log.w("AppLovinSdk", "Attempting to show ad before it is ready");
        }
    }

    public void destroy() {
        destroyed = true;
        ready = false;
        listener = null;
        mainHandler.removeCallbacksAndMessages(null);
    }
}
