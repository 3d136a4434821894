/*
 * Sets up the tablet version of the banner ad manager. It adds the same two AppLovin banners and
 * has the same overrides, but its third provider is a fixed-size AdMob banner instead of an
 * adaptive one, and its medium tag differs.
 */
package app.ads;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.AdSize;

import app.helper.AppHelper;

import ads.AdMobBannerAd;
import ads.AdManager;
import ads.AppLovinBanner;
import ads.AppLovinBannerAd;

import app.res.StringIds;
import app.res.ViewIds;

public class TabletBannerProvider extends AdManager {

    public TabletBannerProvider(final FragmentActivity activity) {
        super(activity);

        final AppLovinBanner max_banner = new AppLovinBanner(activity, this, AppHelper.getString(StringIds.CkwfxrSpsmfAdzLrtu, activity));
        ads.add(max_banner);

        final AppLovinBannerAd appLovin = new AppLovinBannerAd(activity, this);
        ads.add(appLovin);

        // full width, 90dp high
        final AdMobBannerAd banner = new AdMobBannerAd(AppHelper.getString(StringIds.gnMgyIg, activity), new AdSize(-1, 90), this, activity);
        ads.add(banner);
    }

    @Override
    public int getLabelId() {
        return ViewIds.skgf_fdbSguxiubSkzyjxnru;
    }

    @Override
    public String getAdUnitId() {
        return AppHelper.getString(StringIds.AznLlplqBvzheyAmIn, activity);
    }

    @Override
    public int getContainerId() {
        return ViewIds.skgf_fdbSguxiubMkxs;
    }

    @Override
    public String getMedium() {
        // This tag and the type of the third provider are the only differences from the phone
        // setup; the label, container, unit id and source values are the same.
        return "tabletbanner";
    }

    @Override
    public String getSource() {
        return "hiitinappad";
    }
}
