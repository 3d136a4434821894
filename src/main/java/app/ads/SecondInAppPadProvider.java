/*
 * Builds an ad manager whose only entry in the inherited providers list is an AppLovin
 * interstitial, with its unit id taken from string resources for the host.
 */
package app.ads;

import androidx.fragment.app.FragmentActivity;

import app.helper.AppHelper;

import app.ads2.AdManager;
import app.ads2.AppLovinInterstitialAd;

import app.res.StringIds;

public class SecondInAppPadProvider extends AdManager {

    public SecondInAppPadProvider(final FragmentActivity activity) {
        super(activity);

        final AppLovinInterstitialAd appLovin = new AppLovinInterstitialAd(host, this, AppHelper.getString(StringIds.AznLlplqIifyrzorzsydAxIg, host));
        providers.add(appLovin);
    }
}
