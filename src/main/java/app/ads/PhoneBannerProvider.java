/*
 * Sets up a phone banner ad manager. Three banner providers go into the inherited ads list in a
 * fixed order. The overrides supply the label and container view ids, an ad unit id from
 * resources, and fixed medium and source tags.
 */
package app.ads;

import androidx.fragment.app.FragmentActivity;

import app.helper.AppHelper;

import ads.AdManager;
import ads.AdaptiveBannerAd;
import ads.AppLovinBanner;
import ads.AppLovinBannerAd;

import app.res.StringIds;
import app.res.ViewIds;

public class PhoneBannerProvider extends AdManager {

    public PhoneBannerProvider(final FragmentActivity activity) {
        super(activity);

        final AppLovinBanner max_banner = new AppLovinBanner(activity, this, AppHelper.getString(StringIds.CkwfxrSpsmfAdzLrtu, activity));
        ads.add(max_banner);

        final AppLovinBannerAd appLovin = new AppLovinBannerAd(activity, this);
        ads.add(appLovin);

        // The adaptive banner reads its own unit id resource, which is separate from the one
        // getAdUnitId returns.
        final AdaptiveBannerAd banner = new AdaptiveBannerAd(AppHelper.getString(StringIds.gnMgyIg, activity), this, activity);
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
        return "phonebanner";
    }

    @Override
    public String getSource() {
        return "hiitinappad";
    }
}
