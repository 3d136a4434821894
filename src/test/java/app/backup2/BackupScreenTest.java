/*
 * Drives the backup screen of the running main activity. It opens the screen through the drawer
 * and a preference in the menu fragment, then exports workouts to a content address that the
 * resolver shadow maps to a temp file. It then deletes a saved workout and imports the file back
 * through the picker result. The second test imports plain text and checks that the result dialog
 * reports failure and the workout table keeps its row count. Dialogs are found by fragment tag:
 * "b" then "d" for export, and "ax", "c" and "e" for import. Each step idles the main looper
 * before the next lookup.
 */
package app.backup2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.database.HiitDatabaseHelper;
import app.hiit.screens.MainScreen;
import app.hiit.screens.VoiceSettingsFragment;
import app.schedule.ScheduleTableTest;

import com.drabedex.hiit.R;
import com.drabedex.preference.Preference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/** Screen 21 (backup), reached from the drawer through screen 17, in the running main activity. */
@RunWith(RobolectricTestRunner.class)
public class BackupScreenTest
{
    /** Shared storage: what the app writes to or reads from a content address lands in a file here. */
    static File dir;

    /**
     * Registers an output and an input supplier for the same address, so what the app writes there
     * can be read back on import. It uses main, so openBackup must run first.
     */
    static Uri storeAt(String uri, File file)
    {
        Uri address = Uri.parse(uri);
        shadowOf(main.getContentResolver()).registerOutputStreamSupplier(address, () -> {
            // The supplier cannot throw the checked FileNotFoundException, so it is rethrown
            // unchecked.
            try { return new FileOutputStream(file); } catch (FileNotFoundException e) { throw new IllegalStateException(e); }
        });
        shadowOf(main.getContentResolver()).registerInputStreamSupplier(address, () -> {
            try { return new FileInputStream(file); } catch (FileNotFoundException e) { throw new IllegalStateException(e); }
        });
        return address;
    }

    static FragmentActivity main;

    static BackupFragment openBackup() throws Exception
    {
        // Each test gets a fresh temp directory, so files from one test never reach the other even
        // though dir is static.
        dir = Files.createTempDirectory("media").toFile();
        main = MainScreen.start();
        MainScreen.drawer(main, R.id.solm_mhwldzas);
        VoiceSettingsFragment menu = (VoiceSettingsFragment) MainScreen.shown(main);
        // The cast on the next line fails if the tap did not leave a BackupFragment shown.
        tap(menu.getView().findViewById(R.id.nsgl_mhwldzas_wjiushAhgRwnfirl));
        return (BackupFragment) MainScreen.shown(main);
    }

    static void tap(android.view.View preference)
    {
        ((Preference) preference).outerContainer.performClick();
        // Idling here lets the fragment change or dialog from the click finish before the caller
        // looks it up.
        MainScreen.idle();
    }

    /** Answers the dialog shown under the tag with its positive button. */
    static void confirm(String tag)
    {
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull("dialog " + tag, dialog);
        // The button is looked up inside the dialog's own view tree, not the activity's.
        dialog.getDialog().findViewById(R.id.drabedexDialog_btnPositive).performClick();
        MainScreen.idle();
    }

    static String message(String tag)
    {
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag);
        // Every text under the dialog's decor view goes on its own line, so a contains check can
        // match text in the title or the body.
        return String.join("\n", MainScreen.texts(dialog.getDialog().getWindow().getDecorView()));
    }

    /** Import through the file picker: the picked file comes back as the picker's result. */
    static void importFile(BackupFragment backup, Uri file) throws Exception
    {
        tap(backup.importPreference);
        confirm("ax");
        // Confirming "ax" must have started the picker for a result. Its intent is fetched so the
        // result can be sent back to that same request.
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        // The result carries the address as its data, the same form a real picker returns.
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(file));
        MainScreen.idle();
        confirm("c");
        // The import finishes only when result dialog "e" is shown; waitFor polls for it.
        MainScreen.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("e") != null);
    }

    static int count(Context context, String name)
    {
        HiitDatabaseHelper helper = new HiitDatabaseHelper(context);
        // The name is bound as a query parameter, so quotes in it need no escaping.
        Cursor c = helper.getReadableDatabase().query("hiit", null, "name = ?", new String[] {name}, null, null, null);
        int n = c.getCount();
        c.close();
        helper.close();
        return n;
    }

    @Test
    public void export_thenImport_bringsBackADeletedWorkout() throws Exception
    {
        BackupFragment backup = openBackup();
        // The workout is saved before export so that the file holds something to bring back.
        ScheduleTableTest.saveWorkout(main, "Backup sample", 0, 7, 30);

        // MediaStore (Android 10 and up) gives the first new entry this address
        File written = new File(dir, "export.json");
        Uri exported = storeAt("content://" + MediaStore.AUTHORITY + "/external/file/1", written);
        tap(backup.exportPreference);
        confirm("b");
        // Export is complete only once dialog "d" appears; reading the file earlier could see it
        // partly written.
        MainScreen.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("d") != null);
        // says where: Documents/Examplesoft/HIIT/hiit_-_workouts_(version)_....json
        assertTrue(backup.exportPreference.getSummary(), backup.exportPreference.getSummary().contains("Documents/Examplesoft/HIIT/hiit_-_workouts_(1_0)_"));
        String json = new String(Files.readAllBytes(written.toPath()), StandardCharsets.UTF_8);
        assertTrue(json.contains("\"workoutslist\"") && json.contains("Backup sample") && json.contains("\"tts\"") && json.contains("\"whistle\""));

        HiitDatabaseHelper helper = new HiitDatabaseHelper(main);
        // Deletes through a separate helper on the same database, so the import has a missing
        // workout to restore.
        helper.getWritableDatabase().delete("hiit", "name = ?", new String[] {"Backup sample"});
        helper.close();
        assertEquals(0, count(main, "Backup sample"));

        importFile(backup, exported);
        // Exactly 1 shows the import added the row once and did not duplicate it.
        assertEquals(1, count(main, "Backup sample"));
        assertTrue(message("e").contains("Backup sample - OK"));
    }

    @Test
    public void aFileThatIsNotABackup_isRefused() throws Exception
    {
        BackupFragment backup = openBackup();
        File broken = new File(dir, "notes.txt");
        try (FileOutputStream out = new FileOutputStream(broken))
        {
            // This is plain text, not JSON, so the import cannot parse it.
            out.write("shopping list: eggs, milk".getBytes(StandardCharsets.UTF_8));
        }
        HiitDatabaseHelper helper = new HiitDatabaseHelper(main);
        // The row count taken before import must equal the count after, so nothing was added or
        // removed.
        long before = android.database.DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), "hiit");
        helper.close();

        // A downloads address rather than a MediaStore one, served from the same temp directory.
        importFile(backup, storeAt("content://downloads/notes.txt", broken));

        // the code's message for a file it cannot read as JSON
        assertTrue(message("e"), message("e").contains("oxdgUhdedzTiCyzjzoHafnDhxdzctpjwJcmfElurj"));
        helper = new HiitDatabaseHelper(main);
        assertEquals(before, android.database.DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), "hiit"));
        helper.close();
        // No line of the result reports a workout imported OK.
        assertFalse(message("e").contains(" - OK"));
    }
}
