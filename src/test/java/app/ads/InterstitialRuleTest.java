package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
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

import com.drabedex.hiit.free.AdsActivity;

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
 * The interstitial of the running main activity: loaded when a workout starts, shown at its end,
 * at most once in 12 hours (pref "inters_a"), only with the ringer on, never once disabled.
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
    public void workoutStartLoads_butASecondShowWithinTwelveHoursIsRefused() {
        AdsActivity main = Robolectric.buildActivity(AdsActivity.class).setup().get();
        app.ads2.AdManager ads = main.interstitialAds;

        long shownAt = System.currentTimeMillis() - HOUR;
        prefs.edit().putLong("inters_a", shownAt).commit();
        main.onWorkoutStart();
        assertNull(ads.current);
        main.onWorkoutEnd();
        assertEquals(shownAt, prefs.getLong("inters_a", 0));

        // 13 hours after the last show a workout start loads the AppLovin interstitial again
        prefs.edit().putLong("inters_a", System.currentTimeMillis() - 13 * HOUR).commit();
        main.onWorkoutStart();
        assertTrue(ads.current instanceof AppLovinInterstitialAd);
        // a second start before the end keeps the provider that holds or loads the ad
        app.ads2.AdProvider loading = ads.current;
        main.onWorkoutStart();
        assertSame(loading, ads.current);
        // the ad network answers nothing, so the workout's end shows nothing and stamps no show time
        main.onWorkoutEnd();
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
