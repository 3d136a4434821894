/*
 * Checks HiitDefinition on its own, with the application context. The checks cover getDuration's
 * sum of stages, rounds, sets and measured prompts. They also cover the JSON and Parcel round
 * trips compared field by field through assertSame, and the static parsers that turn "#:#"-joined
 * text into seven-entry weekday arrays.
 */
package com.drabedex.hiit.lib.hiit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.os.Parcel;

import org.robolectric.RuntimeEnvironment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.workout.sound.CountdownSoundManager;
import model.HiitException;

/** The workout model's rules: total time, JSON and Parcel round trips, the weekday arrays. */
@RunWith(RobolectricTestRunner.class)
public class HiitDefinitionTest {
    /**
     * getDuration, toJson, the JSON constructor and CountdownSoundManager all take this context.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void durationCountsStagesRoundsSetsAndPrompts() {
        HiitDefinition hiit = new HiitDefinition("x");
        // warm-up 10 + cool-down 10 + 8 rounds of (work 20 + rest 10 + break 0)
        assertEquals(260_000L, hiit.getDuration(context));

        // 20 s of warm-up and cool-down counted once, plus 3 x 8 x (20 + 10 + 5) = 840 s, plus 2 x
        // 60 s rests, gives 980 000 ms.
        hiit.timings.breakTime = 5;
        hiit.repeatWorkout = 3;
        hiit.repeatRestSeconds = 60;
        // 20 + 3 sets x 8 x 35 s, plus 2 rests between sets
        assertEquals(20_000L + 3 * 8 * 35_000L + 2 * 60_000L, hiit.getDuration(context));

        // a measured voice prompt (start "h", 1100 ms) counts with the 400 ms offset, rounded up to 250 ms
        CountdownSoundManager.getCountdownSoundManager(context).setTime("h", 1100);
        long withPrompt = new HiitDefinition("x").getDuration(context);
        assertEquals(260_000L + 1_500L, withPrompt);
        // the start prompt is left out when its flag is off
        HiitDefinition silent = new HiitDefinition("x");
        silent.countdownFlags.setFlag(false, 1);
        assertEquals(260_000L, silent.getDuration(context));
        // Resets the measured time to 0, so that the 1100 ms does not carry into other duration
        // checks.
        CountdownSoundManager.getCountdownSoundManager(context).setTime("h", 0);
    }

    @Test
    public void jsonAndParcelRoundTripsKeepEveryField() throws Exception {
        HiitDefinition hiit = new HiitDefinition("Legs");
        hiit.rowId = 7;
        hiit.rounds = 5;
        hiit.countdown = 2;
        // Bits 0, 4 and 6 are set, so a lost or shifted bit shows in the compare.
        hiit.daysOfWeek = 0b1010001;
        hiit.weekHours[3] = 6;
        hiit.weekMinutes[3] = 45;
        hiit.weekDescriptions[2] = "gym";
        hiit.timings.stressTime = 40;
        hiit.repeatWorkout = 2;
        hiit.countLastNSeconds = 3;

        JSONObject json = new JSONObject(hiit.toJson(context).toString());
        assertEquals(1, json.getInt("countdown"));
        // Seven entries joined by "#:#": every unset hour is written as 18, and index 3 as 6.
        assertEquals("18#:#18#:#18#:#6#:#18#:#18#:#18", json.getString("weekhours"));
        // Empty descriptions are written as a single space, so the text keeps all seven entries.
        assertEquals(" #:# #:#gym#:# #:# #:# #:# ", json.getString("weekdescription"));
        HiitDefinition fromJson = new HiitDefinition(json, context);
        // The JSON copy is expected to come back with rowId 0; only the Parcel copy keeps 7.
        assertSame(hiit, fromJson, false);

        Parcel parcel = Parcel.obtain();
        hiit.writeToParcel(parcel, 0);
        // The read has to start where the write began.
        parcel.setDataPosition(0);
        HiitDefinition fromParcel = HiitDefinition.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertSame(hiit, fromParcel, true);

        // a missing required key is refused, naming the key
        json.remove("rounds");
        try {
            new HiitDefinition(json, context);
            fail();
        } catch (HiitException e) {
            assertTrue(e.getMessage().endsWith("rounds"));
        }
    }

    @Test
    public void weekArraysFallBackPerEntryOrAsAWhole() {
        String[] defaults = {"18", "18", "18", "18", "18", "18", "18"};
        // out of range or unparsable entries take the default, the rest stay
        assertArrayEquals(new int[] {18, 7, 18, 23, 0, 18, 18},
                HiitDefinition.parseWeekValues("25#:#7#:#x#:#23#:#0#:#-1#:#18", 18, 0, 23, "", defaults));
        // a wrong count of entries takes the fallback array, an empty text the default text
        assertArrayEquals(new int[] {18, 18, 18, 18, 18, 18, 18},
                HiitDefinition.parseWeekValues("1#:#2", 18, 0, 23, "", defaults));
        // An empty text is replaced by the fifth argument, which then parses to seven 5s.
        assertArrayEquals(new int[] {5, 5, 5, 5, 5, 5, 5},
                HiitDefinition.parseWeekValues("", 18, 0, 23, "5#:#5#:#5#:#5#:#5#:#5#:#5", defaults));
        // descriptions: placeholders come back empty, a wrong count gives seven empty ones
        assertArrayEquals(new String[] {"a", "", "", "", "", "", "g"},
                HiitDefinition.splitDescriptions("a#:# #:# #:# #:# #:# #:#g", ""));
        assertArrayEquals(new String[] {"", "", "", "", "", "", ""},
                HiitDefinition.splitDescriptions("a#:#b", ""));
        HiitDefinition hiit = new HiitDefinition("x");
        // A 3-entry array returns the given fallback text.
        assertEquals("fallback", hiit.joinWeekValues(new int[3], 7, "fallback"));
    }

    /**
     * Compares the fields the round trips must keep; rowId is expected to be 0 unless withRowId is
     * set.
     */
    private static void assertSame(HiitDefinition expected, HiitDefinition actual, boolean withRowId) {
        assertEquals(expected.name, actual.name);
        assertEquals(withRowId ? expected.rowId : 0, actual.rowId);
        assertEquals(expected.rounds, actual.rounds);
        assertEquals(expected.countdown, actual.countdown);
        assertEquals(expected.daysOfWeek, actual.daysOfWeek);
        assertArrayEquals(expected.weekHours, actual.weekHours);
        assertArrayEquals(expected.weekMinutes, actual.weekMinutes);
        assertArrayEquals(expected.weekDescriptions, actual.weekDescriptions);
        assertEquals(expected.timings.stressTime, actual.timings.stressTime);
        assertEquals(expected.timings.warmup, actual.timings.warmup);
        assertEquals(expected.repeatWorkout, actual.repeatWorkout);
        assertEquals(expected.countLastNSeconds, actual.countLastNSeconds);
        assertEquals(expected.flags.flags, actual.flags.flags);
        assertEquals(expected.countdownFlags.flags, actual.countdownFlags.flags);
    }
}
