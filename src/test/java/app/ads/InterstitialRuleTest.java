package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.preference.PreferenceManager;

import androidx.fragment.app.FragmentActivity;

import app.ads2.AppLovinInterstitialAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * The interstitial rules of the phone's provider: one show in 12 hours (pref "inters_a"), only
 * with the ringer on, and a show only of a loaded ad.
 */
@RunWith(RobolectricTestRunner.class)
public class InterstitialRuleTest {
    static final long HOUR = 60L * 60L * 1000L;
    TimeZone savedZone;
    FragmentActivity activity;
    SharedPreferences prefs;

    @Before
    public void setUp() {
        // a local time zone in which it is now noon, inside the 08:00-21:59 window
        savedZone = TimeZone.getDefault();
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        int offset = 12 - utcHour;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)));
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(savedZone);
    }

    @Test
    public void refusesASecondShowWithinTwelveHours() {
        FirstInAppPadProvider ads = new FirstInAppPadProvider(activity);

        long shownAt = System.currentTimeMillis() - HOUR;
        prefs.edit().putLong("inters_a", shownAt).commit();
        ads.tryLoad();
        assertNull(ads.current);
        assertFalse(ads.tryShow());
        assertEquals(shownAt, prefs.getLong("inters_a", 0));

        // 13 hours later the provider loads again
        prefs.edit().putLong("inters_a", System.currentTimeMillis() - 13 * HOUR).commit();
        ads.tryLoad();
        assertTrue(ads.current instanceof AppLovinInterstitialAd);
        // the ad network answers nothing, so there is nothing to show and no new show time
        assertFalse(ads.tryShow());
        assertTrue(prefs.getLong("inters_a", 0) < System.currentTimeMillis() - 12 * HOUR);
    }

    @Test
    public void refusesWithTheRingerSilencedAndOnceDisabled() {
        FirstInAppPadProvider ads = new FirstInAppPadProvider(activity);
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        ads.tryLoad();
        assertNull(ads.current);

        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        ads.disable();
        ads.tryLoad();
        assertNull(ads.current);
    }
}
