/*
 * Same AdMob banner, but sized as an anchored adaptive banner that matches the screen width in dp.
 */
package ads;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;

import com.google.android.gms.ads.AdSize;

public class AdaptiveBannerAd extends AdMobBannerAd
{
    public AdaptiveBannerAd(String adUnitId, AdManager manager, Activity activity)
    {
        super(adUnitId, AdSize.SMART_BANNER, manager, activity);

        // Determine the screen width (less decorations) to use for the ad width.
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to dp with truncation: 1080 px at density 2.625 gives 411.
        int adWidth = (int) (widthPixels / density);

        // Replaces the SMART_BANNER size passed to super before show() builds the view.
        adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }
}
