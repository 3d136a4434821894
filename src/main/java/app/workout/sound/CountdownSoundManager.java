package app.workout.sound;

import android.content.Context;
import android.preference.PreferenceManager;

import androidx.appcompat.widget.AppSupport;
import androidx.lifecycle.AppState;

import java.util.Arrays;

import app.state.ItemListBase;

public class CountdownSoundManager extends ItemListBase {
    public static CountdownSoundManager countdownInstance;

    public CountdownSoundManager(Context context) {
        super(AppState.allSoundKeys(), context);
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
        // Runs on every call, so each call adds AppSupport.secondKeys again.
        countdownInstance.unsyncedKeys.addAll(Arrays.asList(AppSupport.secondKeys));
        return countdownInstance;
    }

    @Override
    public String getPrefsName() {
        return "ax";
    }
}
