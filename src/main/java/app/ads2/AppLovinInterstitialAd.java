/*
 * AdProvider that loads an AppLovin MAX interstitial. load only starts SDK initialization; the
 * sdkListener callback then creates the MaxInterstitialAd, registers this object as its listener
 * and requests the ad. A load failure, an exception during setup, or an initialization timeout
 * calls fail so AdManager moves to the next provider. A successful load shows a Snackbar notice
 * and marks the session, and the ad stays held until show or destroy.
 */
package app.ads2;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.media.d_2;
import android.view.View;

import app.applovin.init.AppLovinInitializer;
import adinit.R;
import app.device.NetworkType;
import app.reporting.ErrorReporter;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.google.android.material.snackbar.Snackbar;

public class AppLovinInterstitialAd extends AdProvider implements MaxAdListener {
    public String adUnitId;
    public MaxInterstitialAd interstitial;

    public AppLovinInterstitialAd(Activity activity, AdManager manager, String adUnitId) {
        super(activity, manager);
        this.adUnitId = adUnitId;
    }

    @Override
    public boolean isEligible(AdManager.Session session) {
        // Eligibility depends only on the network type as judged by d_2.isConnected. The session argument is
        // not read.
        if (!d_2.isConnected(NetworkType.getNetworkType(activity))) return false;
        return true;
    }

    @Override
    public void load() {
        // The ad object is created only in sdkListener.onInitialized, so nothing is loaded until
        // the SDK reports it is ready or timed out.
        AppLovinInitializer.initialize(activity, sdkListener);
    }

    @Override
    public void destroy() {
        // Removing the listener keeps a later initialization callback from creating and loading a
        // new interstitial after this provider was destroyed by advance or disable.
        AppLovinInitializer.removeListener(sdkListener);
        try {
            if (interstitial != null) {
                interstitial.destroy();
                interstitial = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public boolean show() {
        // Returns false while the ad is still loading or never loaded, so AdManager keeps this
        // provider as current and leaves the stored show time unchanged.
        if (interstitial != null && interstitial.isReady()) {
            interstitial.showAd();
            return true;
        }
        return false;
    }

    @Override
    public void onAdLoadFailed(String s, MaxError maxError) {
        // Hands control back through AdProvider.fail, which advances to the next eligible
        // provider.
        fail();
    }

    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
    }

    @Override
    public void onAdDisplayed(MaxAd maxAd) {
    }

    @Override
    public void onAdClicked(MaxAd maxAd) {
    }

    @Override
    public void onAdHidden(MaxAd maxAd) {
    }

    @Override
    public void onAdLoaded(MaxAd maxAd) {
        if (activity != null) {
            String msg = activity.getString(R.string.cxAds_fullscreenAdInfo);
            View parent = activity.findViewById(R.id.cxMainCoordinatorLayout);
            if (parent != null) {
                Snackbar.make(parent, msg, Snackbar.LENGTH_LONG).show();
            }
        }

        // advance reset retryCount to 0 before load, so on this load it becomes 1 and secondTry is
        // false.
        boolean secondTry = ++retryCount > 1;
        long delta = 0;
        if (!secondTry) {
            delta = SystemClock.elapsedRealtime();
        }

        // After disable the session is left untouched.
        if (!manager.disabled) {
            manager.session.state = AdManager.Session.TRY_INTER_LOAD;
            // count records loads within this session, and timestamp is set only on the first,
            // e.g. a second load leaves the first load's time in place.
            if (++manager.session.count == 1) {
                manager.session.timestamp = SystemClock.uptimeMillis();
            }
        }
    }

    @Override
    public String getName() {
        return "AppLovinInterstitial";
    }

    /**
     * Receives the outcome of the SDK initialization started in load.
     */
    public AppLovinInitializer.InitCallback sdkListener = new AppLovinInitializer.InitCallback() {
        @Override
        public void onInitialized(AppLovinSdkConfiguration appLovinSdkConfiguration) {
            getName();
            try {
                // An interstitial left from an earlier initialization is destroyed before it is
                // replaced, so only one instance keeps this object as its listener.
                if (interstitial != null) {
                    try {
                        interstitial.destroy();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                interstitial = new MaxInterstitialAd(adUnitId, activity);
                interstitial.setListener(AppLovinInterstitialAd.this);
                interstitial.loadAd();
            } catch (Exception ex) {
                ex.printStackTrace();
                ErrorReporter.reportThrowable(ex);
                // A setup exception is reported and then treated like a load failure, so the
                // manager still moves on.
                fail();
            }
        }

        @Override
        public void onTimedOut() {
            getName();
            // Initialization did not finish in time, so this provider gives up and the next one is
            // tried.
            fail();
        }
    };
}
