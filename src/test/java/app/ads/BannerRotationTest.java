/*
 * Runs the main activity under Robolectric with the needed permissions and a connected Wi-Fi
 * network, starts the banner rotation, then polls the main looper until the ad manager's current
 * ad is its fallback. It then checks that each of the first three ads in the list failed exactly
 * once. It also checks that the slot holds the fallback's image view with its label visible, and
 * that going premium hides the slot. Permissions and network state are set before the activity is
 * built and before handleStart runs.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;


import ads.AdManager;
import ads.AdaptiveBannerAd;
import ads.AppLovinBanner;
import ads.AppLovinBannerAd;
import app.applovin.init.AppLovinInitializer;
import app.applovin.init.IdRes;
import app.res.ViewIds;

import com.drabedex.hiit.free.AdsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The phone banner rotation in the running main activity: the AppLovin MAX banner (whose TelvoZo
 * ad-unit config cannot be fetched), the AppLovin banner and the AdMob banner all fail against the
 * SDK stand-ins, which have no ad network, and the house ad takes the slot.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerRotationTest {

    @Test
    public void failingNetworksFallThroughToTheHouseAd() throws Exception {
        // as in a fresh process: no AppLovin start left waiting by an earlier test in this JVM
        AppLovinInitializer.instance = null;
        Application app = RuntimeEnvironment.getApplication();
        // Granting the permissions on the application shadow makes checks for these two
        // permissions succeed.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Gives ConnectivityManager an active Wi-Fi NetworkInfo that reports both connected and
        // available.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        AdsActivity activity = Robolectric.buildActivity(AdsActivity.class).setup().get();
        AdManager banners = activity.adsController;
        // what the base calls when the workout list shows without pro
        activity.handleStart();

        // Runs up to 500 rounds of idling the main looper and sleeping 10 ms, about five seconds
        // in all. The sleep gives work on other threads time to post back before the next idle.
        for (int i = 0; i < 500 && banners.currentAd != banners.fallbackAd; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // If the loop ran out first, this fails with the non-fallback ad still current rather than
        // hanging.
        assertSame(banners.fallbackAd, banners.currentAd);

        // each network was tried in order and failed once
        assertTrue(banners.ads.get(0) instanceof AppLovinBanner);
        assertTrue(banners.ads.get(1) instanceof AppLovinBannerAd);
        assertTrue(banners.ads.get(2) instanceof AdaptiveBannerAd);
        for (int i = 0; i < 3; i++) {
            // getName is the assertion message, so a failure names the ad whose count was not 1. A
            // count of 2 would mean that ad was tried again before the fallback.
            assertEquals(banners.ads.get(i).getName(), 1, banners.ads.get(i).failCount);
        }

        // the house ad's image fills the slot, under the "advertisement" label
        ViewGroup slot = activity.findViewById(ViewIds.skgf_fdbSguxiubMkxs);
        // Checking non-null first means a missing view fails with a clear message, instead of an
        // instanceof check that is merely false.
        assertNotNull(slot.findViewById(IdRes.mopub_id1));
        assertTrue(slot.findViewById(IdRes.mopub_id1) instanceof ImageView);
        assertEquals(View.VISIBLE, activity.findViewById(ViewIds.skgf_fdbSguxiubSkzyjxnru).getVisibility());

        // a user who buys pro gets the banner taken down
        activity.onPremiumActive();
        // Only the slot's own visibility is checked here, not the label's.
        assertEquals(View.GONE, slot.getVisibility());
    }
}
