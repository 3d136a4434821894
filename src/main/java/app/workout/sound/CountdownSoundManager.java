package app.workout.sound;

import android.content.Context;
import android.preference.PreferenceManager;

import androidx.appcompat.widget.j_2;
import androidx.lifecycle.c0_2;

import java.util.Arrays;

import app.state.ItemListBase;

public class CountdownSoundManager extends ItemListBase {
    public static CountdownSoundManager countdownInstance;

    public CountdownSoundManager(Context context) {
        super(c0_2.allSoundKeys(), context);
    }

    // Creates the shared instance on first use, then refreshes its offset from the preferences and adds the keys
    public static CountdownSoundManager getCountdownSoundManager(Context context) {
        if (countdownInstance == null) {
            countdownInstance = new CountdownSoundManager(context);
        }
        // Preference "cg" defaults to "400". Non-numeric text throws NumberFormatException, and
        // the int cast keeps only the low 32 bits.
        countdownInstance.pendingOffset = (int) Long.parseLong(PreferenceManager.getDefaultSharedPreferences(context)
                .getString("cg", "400"));
        // Runs on every call, so each call adds j_2.secondKeys again.
        countdownInstance.unsyncedKeys.addAll(Arrays.asList(j_2.secondKeys));
        return countdownInstance;
    }

    @Override
    public String getPrefsName() {
        return "ax";
    }
}
