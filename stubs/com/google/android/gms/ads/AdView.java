// Stand-in for Google Mobile Ads (com.google.android.gms.ads.AdView), which is not served. A
// banner view that checks a load request as the SDK does (size and ad unit set, a network up)
// and then asks the ad network. This stand-in has no ad network to ask, so a valid request ends
// in "no fill". Answers come on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;
    private boolean destroyed;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        if (this.adSize != null) {
            throw new IllegalStateException("The ad size can only be set once on AdView.");
        }
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        if (this.adUnitId != null) {
            throw new IllegalStateException("The ad unit ID can only be set once on AdView.");
        }
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        final LoadAdError error;
        if (adSize == null || TextUtils.isEmpty(adUnitId) || request == null) {
            error = new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST,
                    "The ad size and ad unit ID must be set before loadAd is called.");
        } else if (!isOnline()) {
            error = new LoadAdError(AdRequest.ERROR_CODE_NETWORK_ERROR, "Network error.");
        } else {
            error = new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No ad config.");
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && adListener != null) {
                    adListener.onAdFailedToLoad(error);
                }
            }
        });
    }

    private boolean isOnline() {
        try {
            ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
            return info != null && info.isConnected();
        } catch (SecurityException e) {
            return false;
        }
    }

    public void destroy() {
        destroyed = true;
        adListener = null;
        mainHandler.removeCallbacksAndMessages(null);
        removeAllViews();
    }
}
