/*
 * Wraps a Google Mobile Ads AdView as a rotation entry. canShow() accepts it whenever the network
 * type counts as connected, show() builds the view once and attaches it, and load() requests an ad
 * into it. AdMobListener turns the SDK's load results into BaseAd success and failure calls, which
 * either stop the manager's timer or advance to the next ad. show() must run before load(), since
 * load() uses adView; AdManager.showNextAd calls them in that order.
 */
package ads;

import android.app.Activity;
import android.view.ViewGroup;

import app.applovin.init.IdRes;
import app.device.NetworkType;
import app.reporting.ErrorReporter;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class AdMobBannerAd extends BaseAd
{
    public String   adUnitId;
    public AdView   adView;
    public AdSize   adSize;

    public AdMobBannerAd(String adUnitId, AdSize adSize, AdManager manager, Activity activity)
    {
        super(activity, manager);
        this.adSize = adSize;
        this.adUnitId = adUnitId;
    }

    /**
     * The elapsed timer is ignored; only connectivity decides.
     */
    @Override
    public boolean canShow(AdManager.ElapsedTimer timer)
    {
        int networkType = NetworkType.getNetworkType(activity);
        if (!android.support.v4.media.d_2.isConnected(networkType))
        {
            return false;
        }

        return true;
    }

    @Override
    public String getName()
    {
        return "AdMob";
    }

    @Override
    public void load()
    {
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    @Override
    public void show(ViewGroup container)
    {
        // The AdView is built once and reused by later show() calls until destroy() clears it.
        if (adView == null)
        {
            adView = new AdView(activity);
            adView.setAdSize(adSize);
            adView.setAdUnitId(adUnitId);
            adView.setId(IdRes.mopub_id2);
            adView.setAdListener(new AdMobListener());
        }

        // The id check skips removing and re-adding the view when it is already in this container.
        if (container.findViewById(IdRes.mopub_id2) == null)
        {
            container.removeAllViews();
            container.addView(adView);
        }
    }

    @Override
    public void destroy()
    {
        if (adView != null)
        {
            try
            {
                adView.destroy();
            }
            catch (Exception e)
            {
                // Errors from destroying the view are reported rather than thrown, so the field is
                // still cleared below.
                ErrorReporter.reportThrowable(e);
            }
        }
        // Cleared so the next show() builds a fresh AdView.
        adView = null;
    }

    // =============================================================================================
    // CLASS AdMobListener
    // =============================================================================================

    public class AdMobListener extends AdListener
    {
        @Override
        public void onAdOpened()
        {
        }

        @Override
        public void onAdClosed()
        {
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError)
        {
            // The four known codes pass a readable label and any other code uses handleFailure;
            // both count a failure and move the manager to the next ad.
            switch (loadAdError.getCode())
            {
                case AdRequest.ERROR_CODE_NETWORK_ERROR:
                    handleFailureReason("ERROR_CODE_NETWORK_ERROR");
                    break;
                case AdRequest.ERROR_CODE_NO_FILL:
                    handleFailureReason("ERROR_CODE_NO_FILL");
                    break;

                case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                    handleFailureReason("ERROR_CODE_INTERNAL_ERROR");
                    break;

                case AdRequest.ERROR_CODE_INVALID_REQUEST:
                    handleFailureReason("ERROR_CODE_INVALID_REQUEST");
                    break;

                default:
                    handleFailure();
                    break;
            }
        }

        @Override
        public void onAdLoaded()
        {
            // Success is followed by onLoadCompleted, which stops the manager's timer.
            onLoadSucceeded(null);
            onLoadCompleted();
        }
    }
}
