/*
 * Drives the settings screens through the main activity as a user would: open() reaches an entry
 * from the drawer, and tap() and pick() press preferences and list rows. Each test changes a
 * value, reopens the screen, and checks both the widget and the stored value that other code
 * reads. The activity is started on the first open() of a test and kept in main. Later open()
 * calls therefore reuse it and see what the earlier steps stored.
 */
package app.backup2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.dataloader.MediaCacheManager;
import app.hiit.screens.MainScreen;
import app.progress.ProgressTask;
import app.tts.TtsDefaults;

import com.drabedex.hiit.R;
import com.drabedex.preference.DialogPreference;
import com.drabedex.preference.EditTextPreference;
import com.drabedex.preference.ListPreference;
import com.drabedex.preference.Preference;
import com.drabedex.preference.SwitchPreference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Screens 20, 12 and 11, each opened from screen 17 of the drawer: a setting changed there holds
 * after leaving and coming back, under the key the workout reads, and the pro gate.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest
{
    /**
     * Null until the first open() of a test; JUnit makes a new instance for each test, so every
     * test starts its own activity.
     */
    FragmentActivity main;

    /** Drawer, screen 17, then its entry. */
    Fragment open(int entryId)
    {
        // Only the first call starts the activity; later calls must reuse it, so that a reopened
        // screen reads what the earlier visit stored.
        if (main == null)
            main = MainScreen.start();
        // Each call goes through the drawer again rather than pressing Back, so the tests leave a
        // screen and return to it the same way every time.
        MainScreen.drawer(main, R.id.solm_mhwldzas);
        // The entry is looked up in the view of the screen the drawer just showed, so entryId must
        // belong to that screen's layout, or the cast in tap() fails.
        tap(MainScreen.shown(main).getView().findViewById(entryId));
        // Asked for again after the tap because the entry opens another screen; callers cast the
        // result to the screen class they expect.
        return MainScreen.shown(main);
    }

    /**
     * Clicks the preference's outerContainer rather than the view itself, then calls
     * MainScreen.idle() so that the checks after a tap come only after that step.
     */
    static void tap(View preference)
    {
        ((Preference) preference).outerContainer.performClick();
        MainScreen.idle();
    }

    /** Picks an entry of a list preference's dialog, as a user taps it. */
    static void pick(ListPreference list, String value)
    {
        // Tapping the list first opens its dialog, which holds the RecyclerView of rows.
        tap(list);
        RecyclerView rows = list.dialogView.dialog.findViewById(R.id.cxPref_lstRecycler);
        // Robolectric does not lay views out by itself, so the rows are measured and placed at 480
        // wide and up to 2000 high; without this, findViewHolderForAdapterPosition finds no holder
        // and the click throws.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 480, 2000);
        // findValueIndex turns the wanted value into its row position, and that row is clicked as
        // a user's tap would be.
        rows.findViewHolderForAdapterPosition(list.findValueIndex(value)).itemView.performClick();
        MainScreen.idle();
    }

    /** The sound checks and generation the screen started stop with the test. */
    @After
    public void stopSoundTasks()
    {
        ProgressTask.stopped = true;
    }

    @Test
    public void toggleScreen_keepScreenOnOff_holds_andIsTheValueTheWorkoutReads()
    {
        // The switch starts checked, so keep-screen-on is on by default.
        ToggleSettingsFragment toggles = (ToggleSettingsFragment) open(R.id.nsgl_mhwldzas_pr);
        SwitchPreference keepOn = toggles.getView().findViewById(R.id.yorlfhjv_pu_tngKkonSzlhhfOz);
        assertTrue(keepOn.checked);
        // One tap turns it off; the value is checked only after reopening, which shows it was
        // stored and not just drawn.
        tap(keepOn);

        toggles = (ToggleSettingsFragment) open(R.id.nsgl_mhwldzas_pr);
        keepOn = toggles.getView().findViewById(R.id.yorlfhjv_pu_tngKkonSzlhhfOz);
        // The switch comes back unchecked; reading "br" with a default of true means the next
        // check passes only if false was really written.
        assertFalse(keepOn.checked);
        // the running workout keeps the screen on unless "br" is false
        assertFalse(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("br", true));
    }

    @Test
    public void soundScreen_soundLength_holds_andIsTheLengthTheWhistlesUse()
    {
        SoundSettingsFragment sounds = (SoundSettingsFragment) open(R.id.yorlfhjv_xaonayxcxBwbjv);
        ListPreference length = sounds.getView().findViewById(R.id.yorlfhjv_rtcsagn_vqlSixqvnDylht);
        // 400 is the starting length; the last entry value is then taken as the new one.
        assertEquals("400", length.getValue());
        String other = length.getEntryValues()[length.getEntryValues().length - 1].toString();
        pick(length, other);

        sounds = (SoundSettingsFragment) open(R.id.yorlfhjv_xaonayxcxBwbjv);
        length = sounds.getView().findViewById(R.id.yorlfhjv_rtcsagn_vqlSixqvnDylht);
        assertEquals(other, length.getValue());
        // The media cache's pendingOffset must equal the picked value as an int, so this list's
        // entry values must be whole-number strings, or parseInt throws.
        assertEquals(Integer.parseInt(other), MediaCacheManager.getInstance(main).pendingOffset);
    }

    @Test
    public void voiceScreen_editedPhrase_holds_isTheTextTheWorkoutSpeaks_andResets()
    {
        TtsSettingsFragment voice = (TtsSettingsFragment) open(R.id.yorlfhjv_xaonayxcxTTS);
        // The first phrase selector edits key "h"; its first text must equal what TtsDefaults
        // gives for that key.
        EditTextPreference phrase = voice.ttsSelectors[0].ttsPreference;
        assertEquals(new TtsDefaults(main).getValue("h", main), phrase.getText());
        // Tapping opens the edit dialog; the text is set straight into its EditText, and the
        // positive button is what stores it.
        tap(phrase);
        phrase.editText.setText("Get ready");
        phrase.dialogBuilder.dialog.findViewById(R.id.drabedexDialog_btnPositive).performClick();
        MainScreen.idle();

        voice = (TtsSettingsFragment) open(R.id.yorlfhjv_xaonayxcxTTS);
        // After reopening, both the selector and TtsDefaults return the new text, so the screen
        // and the spoken text share key "h".
        assertEquals("Get ready", voice.ttsSelectors[0].getText());
        assertEquals("Get ready", new TtsDefaults(main).getValue("h", main));

        // reset to defaults: the phrases go back to the default texts
        tap(voice.downloadPreference);
        // The reset confirmation is a dialog fragment tagged "ag"; its positive button does the
        // reset.
        DialogFragment reset = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("ag");
        reset.getDialog().findViewById(R.id.drabedexDialog_btnPositive).performClick();
        MainScreen.idle();
        // This string resource is the default for "h", as TtsDefaultsTest also checks; the
        // selector already shown returns it without reopening, so the open screen is refreshed by
        // the reset.
        String start = main.getString(R.string.yorlfhjvCvfygvmh_TrkDyidmgf_wvmtuerSquuw);
        assertEquals(start, voice.ttsSelectors[0].getText());
        assertEquals(start, new TtsDefaults(main).getValue("h", main));
    }

    @Test
    public void withoutPro_theReservedVoiceOptionsOpenTheUpsell()
    {
        TtsSettingsFragment voice = (TtsSettingsFragment) open(R.id.yorlfhjv_xaonayxcxTTS);
        // the first two phrases are free; the third is reserved for pro
        tap(voice.ttsSelectors[2].ttsPreference);
        // The upsell is a dialog fragment tagged "aw"; it is dismissed and the looper run, so the
        // later lookup finds a newly shown one and not this one.
        DialogFragment upsell = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("aw");
        assertNotNull(upsell);
        upsell.dismiss();
        MainScreen.idle();

        // a stream change is taken back and the upsell is offered again
        String before = voice.streamPreference.getValue();
        // Takes whichever of the first two entry values differs from the current one, so the pick
        // is a real change; the list needs at least two entries.
        String other = before.equals(voice.streamPreference.getEntryValues()[0].toString())
                ? voice.streamPreference.getEntryValues()[1].toString() : voice.streamPreference.getEntryValues()[0].toString();
        pick(voice.streamPreference, other);
        // The stored "ck" still equals the old value, so the change was undone in storage and not
        // only on screen.
        assertEquals(before, PreferenceManager.getDefaultSharedPreferences(main).getString("ck", null));
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("aw"));
    }
}
