/*
 * Shows an AppLovin MAX banner as a rotation entry. load() goes through AppLovinInitializer, whose
 * callback either loads the MaxAdView once the SDK is ready or reports a failure on timeout. The
 * MaxAdViewAdListener methods then turn load results into BaseAd success and failure calls. show()
 * creates and attaches the view using the manager's ad unit id. destroy() detaches the init
 * callback and the listener so late results do not reach a discarded view.
 */
package ads;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.applovin.init.AppLovinInitializer;
import app.applovin.init.BoolRes;
import app.applovin.init.DimenRes;
import app.applovin.init.IdRes;
import app.device.NetworkType;
import app.reporting.ErrorReporter;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkUtils;

public class AppLovinBannerAd extends BaseAd implements MaxAdViewAdListener
{

    public MaxAdView adView;
    public AppLovinSdk sdk;
    public ViewGroup   container;
    /**
     * Kept in a field so destroy() can pass the same instance to removeListener.
     */
    public AppLovinInitializer.InitCallback initListener = new AppLovinInitializer.InitCallback()
    {
        @Override
        public void onTimedOut()
        {
            getName();
            handleFailure();
        }

        @Override
        public void onInitialized(AppLovinSdkConfiguration config)
        {
            getName();
            try
            {
                adView.loadAd();
            }
            catch (Exception e)
            {
                e.printStackTrace();
                ErrorReporter.reportThrowable(e);
                // A throwing loadAd is treated like a failed load, so the manager moves on instead
                // of waiting.
                handleFailure();
            }
        }
    };

    public AppLovinBannerAd(Activity activity, AdManager manager)
    {
        super(activity, manager);
    }

    /**
     * Rejects the banner when not connected, when the network type is 2, or once more than 30000
     * ms have passed on the manager's timer since show() or reloadAds(). Example: an elapsed 31000
     * makes showNextAd skip to the next ad.
     */
    @Override
    public boolean canShow(AdManager.ElapsedTimer timer)
    {
        int networkType = NetworkType.getNetworkType(activity);
        if (!android.support.v4.media.d_2.isConnected(networkType))
        {
            getName();
            return false;
        }
        if (networkType == 2)
        {
            getName();
            return false;
        }
        if (timer.getElapsed() > 30000)
        {
            getName();
            return false;
        }

        return true;
    }

    @Override
    public String getName()
    {
        return "AppLovin";
    }

    @Override
    public void load()
    {
        AppLovinInitializer.initialize(activity, initListener);
    }

    @Override
    public void show(ViewGroup container)
    {
        // Only the first show() creates the view; the container is remembered so createAdView can
        // attach it.
        if (adView == null)
        {
            this.container = container;
            createAdView(manager.getAdUnitId());
        }
    }

    @Override
    public void destroy()
    {
        // Unregistering first keeps a pending initialization result from loading or failing this
        // ad after it is gone.
        AppLovinInitializer.removeListener(initListener);
        if (adView != null)
        {
            adView.setListener(null);
            adView.destroy();
        }
        adView = null;
        // Both are cleared so the next show() creates a new view and looks up the SDK instance
        // again.
        sdk = null;
    }

    public void createAdView(String adUnitId)
    {
        // An existing view is destroyed before it is replaced.
        if (adView != null)
        {
            adView.destroy();
        }

        if (sdk == null)
        {
            sdk = AppLovinSdk.getInstance(activity);
        }

        adView = new MaxAdView(adUnitId, sdk, activity);

        boolean isTablet = activity.getResources().getBoolean(BoolRes.cx_isTablet);
        // Tablets use a fixed height from resources; phones use the SDK's adaptive banner height.
        if (isTablet)
        {
            int w = activity.getResources().getDimensionPixelSize(DimenRes.cx_tabletBannerHeight);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, w);
            adView.setLayoutParams(layoutParams);
        }
        else
        {
            int h = MaxAdFormat.BANNER.getAdaptiveSize(activity).getHeight();
            // The adaptive height is in dp and is converted for layout; for example, 50 dp at
            // density 2 becomes 100 px.
            h = AppLovinSdkUtils.dpToPx(activity, h);
            getName();
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h);
            adView.setLayoutParams(layoutParams);
            adView.setExtraParameter("adaptive_banner", "true");
        }

        adView.setId(IdRes.mopub_id4);
        adView.setListener(this);

        // Without a remembered container the view is built but not attached.
        if (container != null)
        {
            container.removeAllViews();
            container.addView(adView);
        }
    }

    // MAX Ad Listener
    @Override
    public void onAdLoaded(final MaxAd maxAd)
    {
        onLoadSucceeded(null);
        onLoadCompleted();
    }


    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error)
    {
        if (error != null)
        {
            // A null error falls back to handleFailure; either way the failure is counted and the
            // manager advances.
            handleFailureReason(error.getMessage());
        }
        else
        {
            handleFailure();
        }
    }

    /**
     * Interaction and display events need no action; only load results drive the rotation.
     */
    @Override
    public void onAdClicked(final MaxAd maxAd)
    {
    }

    @Override
    public void onAdExpanded(final MaxAd maxAd)
    {
    }

    @Override
    public void onAdCollapsed(final MaxAd maxAd)
    {
    }

    @Override
    public void onAdDisplayed(final MaxAd maxAd)
    {
    }

    @Override
    public void onAdHidden(final MaxAd maxAd)
    {
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error)
    {

    }
}
