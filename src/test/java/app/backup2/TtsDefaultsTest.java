/*
 * Checks TtsDefaults, which returns the spoken text for a key. That is a stored text when there is
 * one; otherwise it is a default built from string resources, which the first read also stores. A
 * new TtsDefaults is made after each write, so a read never depends on what an older instance
 * held.
 */
package app.backup2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;

import app.tts.TtsDefaults;

import com.drabedex.hiit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The one source of the spoken texts: what each key says until the user changes it. */
@RunWith(RobolectricTestRunner.class)
public class TtsDefaultsTest
{
    /**
     * Robolectric gives each test a fresh application, so these default preferences start empty.
     */
    final Context context = RuntimeEnvironment.getApplication();
    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

    @Test
    public void minuteCounts_takeTheFormOfTheirLastDigit_andTheUsersForm()
    {
        String one = context.getString(R.string.yorlfhjvCvfygvmh_TrkDyidmgf_1tdwadc);
        String few = context.getString(R.string.yorlfhjvCvfygvmh_TrkDyidmgf_2_4voxslbm);
        String many = context.getString(R.string.yorlfhjvCvfygvmh_TrkDyidmgf_5tdwadck);
        TtsDefaults defaults = new TtsDefaults(context);
        // Keys "dj_N" join a count with a word form chosen by its last digits: 1 takes the one
        // form, 3 and 23 the few form, and 13 and 25 the many form, so the teens follow their own
        // rule.
        assertEquals("1" + one, defaults.getValue("dj_1", context));
        assertEquals("3" + few, defaults.getValue("dj_3", context));
        assertEquals("13" + many, defaults.getValue("dj_13", context));
        assertEquals("23" + few, defaults.getValue("dj_23", context));
        assertEquals("25" + many, defaults.getValue("dj_25", context));
        // Keys "df_N" give the bare number with no word form.
        assertEquals("7", defaults.getValue("df_7", context));

        // a form the user wrote is used for the counts not yet stored
        prefs.edit().putString("di", " min").commit();
        // With "di" stored as " min", a count whose own key is not yet stored uses it, so 41 gives
        // "41" + " min".
        assertEquals("41 min", new TtsDefaults(context).getValue("dj_41", context));
    }

    @Test
    public void firstRead_storesTheDefault_andAStoredTextWins_unknownKeysAreRefused()
    {
        TtsDefaults defaults = new TtsDefaults(context);
        String start = defaults.getValue("h", context);
        // The first read of "h" returns the resource default and also writes it under "h", as the
        // next check shows.
        assertEquals(context.getString(R.string.yorlfhjvCvfygvmh_TrkDyidmgf_wvmtuerSquuw), start);
        assertTrue(prefs.contains("h"));
        prefs.edit().putString("h", "Go").commit();
        assertEquals("Go", new TtsDefaults(context).getValue("h", context));

        // the round phrases come from the template resource, one per round
        assertEquals(context.getString(R.string.yorlfhjvCvfygvmh_TrkDyidmgf_NbhkkbcvRixqvSfura).replace("%1", "12"),
                new TtsDefaults(context).getValue("ec_12", context));
        // A count outside the accepted range, 60 here, must throw IllegalArgumentException; fail()
        // catches a call that returns instead.
        try
        {
            defaults.getValue("dj_60", context);
            fail();
        }
        catch (IllegalArgumentException expected)
        {
        }
    }
}
