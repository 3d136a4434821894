/*
 * Escalates through retry strategies each time onInstallResult reports keys the engine failed on,
 * counting calls in attemptCount. Attempts 1 and 2 speak the failed keys again with the default
 * locale and voice. Attempt 3 overwrites the stored text of each failed key that has an alarm
 * sound with that sound, collects those swaps in pendingReport, and speaks in English. Attempt 4
 * speaks in English again. Any later attempt shows a failure dialog and resets the counter.
 * reportPending shows the collected swaps and always resets the counter and flag.
 */
package app.workout.sound;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import app.tts3.VoiceListFactory;

import app.res.StringIds;
import app.tts3.VoiceList;
import app.base.KeyFailureFilter;
import app.helper.AppHelper;
import app.prefs.AlarmSoundPrefs;
import app.speech.SpeechRequestHandler;
import dialogs.DialogFactory;

import java.util.HashMap;
import java.util.Locale;

/**
 * Reacts to keys the TTS engine failed on: retries with the default voice, then in English
 * after replacing the failed texts with sounds, and finally shows an error dialog.
 */
public class TtsSetupController {
    public SpeechRequestHandler callback;
    public FragmentActivity activity;
    /**
     * Counts onInstallResult calls since the last reset; it returns to 0 only in the final branch
     * or in reportPending.
     */
    public int attemptCount;
    /**
     * Lines of the form "text - sound", filled on attempt 3 and shown then cleared by
     * reportPending.
     */
    public String pendingReport;
    /**
     * Set to true only for the English attempts 3 and 4 and to false otherwise.
     */
    public boolean inProgress;

    public TtsSetupController(SpeechRequestHandler callback, FragmentActivity activity) {
        this.callback = callback;
        this.activity = activity;
    }

    public void onInstallResult(KeyFailureFilter manager) {

        attemptCount++;

        // Built before branching, so attempts 1, 2 and 4 speak the keys with their texts as
        // currently stored.
        VoiceList voiceList = new VoiceListFactory(manager.getFailedKeys(), activity).createVoiceList(activity);

        if (attemptCount == 1 || attemptCount == 2) {
            inProgress = false;
            callback.speakDefault(voiceList);
        } else if (attemptCount == 3) {
            FragmentActivity context = activity;

            // Collects the sound substitutions, which are committed together after the loop below.
            SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(context).edit();

            // Built-in text for each known key, used only to store a value for a failed key that
            // has none in preferences.
            HashMap<String, String> defaultTtsData = new HashMap<>();
            defaultTtsData.put("h", AppHelper.getString(StringIds.defaultTtsH, context));
            defaultTtsData.put("i", AppHelper.getString(StringIds.defaultTtsI, context));
            defaultTtsData.put("d", AppHelper.getString(StringIds.defaultTtsD, context));
            defaultTtsData.put("e", AppHelper.getString(StringIds.defaultTtsE, context));
            defaultTtsData.put("f", AppHelper.getString(StringIds.defaultTtsF, context));
            defaultTtsData.put("g", AppHelper.getString(StringIds.defaultTtsG, context));
            defaultTtsData.put("ec", AppHelper.getString(StringIds.defaultTtsEc, context));
            defaultTtsData.put("eb", AppHelper.getString(StringIds.defaultTtsEb, context));
            defaultTtsData.put("af", AppHelper.getString(StringIds.defaultTtsAf, context));
            defaultTtsData.put("ag", AppHelper.getString(StringIds.defaultTtsAg, context));
            defaultTtsData.put("dc", AppHelper.getString(StringIds.defaultTtsDc, context));
            defaultTtsData.put("bi", AppHelper.getString(StringIds.defaultTtsBi, context));
            defaultTtsData.put("dg", AppHelper.getString(StringIds.defaultTtsDg, context));
            defaultTtsData.put("dh", AppHelper.getString(StringIds.defaultTtsDh, context));
            defaultTtsData.put("di", AppHelper.getString(StringIds.defaultTtsDi, context));

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

            // dj_n texts are the number followed by a stored or default word: "dg" for 1, "dh" for
            // 2 to 4, and "di" for 5 to 20. For example, dj_3 is "3" followed by the value of
            // "dh".
            defaultTtsData.put("dj_1", "1" + prefs.getString("dg", defaultTtsData.get("dg")));
            defaultTtsData.put("dj_2", "2" + prefs.getString("dh", defaultTtsData.get("dh")));
            defaultTtsData.put("dj_3", "3" + prefs.getString("dh", defaultTtsData.get("dh")));
            defaultTtsData.put("dj_4", "4" + prefs.getString("dh", defaultTtsData.get("dh")));

            for (int i = 5; i <= 20; i++) {
                String k = "dj_" + i;
                StringBuilder w = new StringBuilder();
                w = w.append(i);
                String def = w.append(prefs.getString("di", defaultTtsData.get("di"))).toString();

                defaultTtsData.put(k, def);

            }

            for (int i = 21; i <= 59; i++) {
                int n = i % 10;
                String key;
                // For 21 to 59, the word depends on the last digit: 34 gives n 4 and uses "dh",
                // while 31 or 25 use "di".
                if (n >= 2 && n <= 4) {
                    key = "dh";
                } else {
                    key = "di";
                }

                String k = "dj_" + i;
                StringBuilder w = new StringBuilder();
                w = w.append(i);
                String def = w.append(prefs.getString(key, defaultTtsData.get(key))).toString();

                defaultTtsData.put(k, def);
            }

            // df_n is the bare number, for example df_12 is "12".
            for (int i = 1; i <= 60; i++) {
                String k = "df_" + i;
                defaultTtsData.put(k, Integer.toString(i));
            }

            String ec = AppHelper.getString(StringIds.defaultTtsEc, activity);

            String eb = AppHelper.getString(StringIds.defaultTtsEb, activity);


            for (int i = 1; i <= 60; i++) {

                String k = "ec_" + i;
                // Each "%1" in the template is replaced by the number, so ec_7 is the ec text with
                // 7 filled in.
                defaultTtsData.put(k, ec.replace("%1", Integer.toString(i)));

                k = "eb_" + i;
                defaultTtsData.put(k, eb.replace("%1", Integer.toString(i)));

            }


            String[] keys = manager.getFailedKeys();

            // Current texts of the failed keys, stored from the defaults where missing
            String[] defaultValues = new String[keys.length];
            for (int i = 0; i < keys.length; i++) {
                String k = keys[i];
                // A failed key with no stored value gets its default written first, so every key
                // yields a stored text. A key with neither a stored value nor a default throws out
                // of onInstallResult, with attemptCount already raised.
                if (!prefs.contains(k)) {
                    if (!defaultTtsData.containsKey(k)) {
                        throw new IllegalArgumentException("Missing default tts data for key: " + k);
                    }
                    prefs.edit().putString(k, defaultTtsData.get(k)).commit();
                }
                // Read back from preferences after any write above, falling back to "" only if the
                // key is still absent.
                defaultValues[i] = PreferenceManager.getDefaultSharedPreferences(activity).getString(k, "");
            }


            // Keys without an entry give null here, and their stored texts are left unchanged
            // below.
            HashMap<String, String> soundMap = AlarmSoundPrefs.buildSoundMap(activity);

            String[] sounds = new String[keys.length];

            for (int i = 0; i < keys.length; i++) {
                String k = keys[i];
                String value = soundMap.get(k);
                sounds[i] = value;
            }

            pendingReport = "";
            for (int i = 0; i < keys.length; i++) {
                // Only keys with a sound are overwritten and reported; for example, a key with
                // text T and sound S adds the line "T - S" followed by a newline.
                if (!TextUtils.isEmpty(sounds[i])) {
                    pendingReport += defaultValues[i] + " - " + sounds[i] + '\n';
                    e.putString(keys[i], sounds[i]);
                }
            }

            e.commit();

            // Created only after the substitutions are committed, from the same failed keys.
            VoiceList tryAgain = new VoiceListFactory(manager.getFailedKeys(), activity).createVoiceList(activity);
            inProgress = true;
            callback.speak(tryAgain, new Locale("en"));

        } else if (attemptCount == 4) {
            inProgress = true;
            // Reuses the list built before branching, in English and without further substitution.
            callback.speak(voiceList, new Locale("en"));
        } else {
            String message;
            String report;

            try {
                message = AppHelper.getString(StringIds.ttsFailureMessage,
                        activity);
                // In the template, {0} becomes the attempt count, which is 5 or more here, and {1}
                // becomes the failed keys' texts, one per line.
                report = message.replace("{0}", Integer.toString(attemptCount));

                FragmentActivity context = activity;

                HashMap<String, String> defaultTtsData = new HashMap<>();
                defaultTtsData.put("h", AppHelper.getString(StringIds.defaultTtsH, context));
                defaultTtsData.put("i", AppHelper.getString(StringIds.defaultTtsI, context));
                defaultTtsData.put("d", AppHelper.getString(StringIds.defaultTtsD, context));
                defaultTtsData.put("e", AppHelper.getString(StringIds.defaultTtsE, context));
                defaultTtsData.put("f", AppHelper.getString(StringIds.defaultTtsF, context));
                defaultTtsData.put("g", AppHelper.getString(StringIds.defaultTtsG, context));
                defaultTtsData.put("ec", AppHelper.getString(StringIds.defaultTtsEc, context));
                defaultTtsData.put("eb", AppHelper.getString(StringIds.defaultTtsEb, context));
                defaultTtsData.put("af", AppHelper.getString(StringIds.defaultTtsAf, context));
                defaultTtsData.put("ag", AppHelper.getString(StringIds.defaultTtsAg, context));
                defaultTtsData.put("dc", AppHelper.getString(StringIds.defaultTtsDc, context));
                defaultTtsData.put("bi", AppHelper.getString(StringIds.defaultTtsBi, context));
                defaultTtsData.put("dg", AppHelper.getString(StringIds.defaultTtsDg, context));
                defaultTtsData.put("dh", AppHelper.getString(StringIds.defaultTtsDh, context));
                defaultTtsData.put("di", AppHelper.getString(StringIds.defaultTtsDi, context));

                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

                defaultTtsData.put("dj_1", "1" + prefs.getString("dg", defaultTtsData.get("dg")));
                defaultTtsData.put("dj_2", "2" + prefs.getString("dh", defaultTtsData.get("dh")));
                defaultTtsData.put("dj_3", "3" + prefs.getString("dh", defaultTtsData.get("dh")));
                defaultTtsData.put("dj_4", "4" + prefs.getString("dh", defaultTtsData.get("dh")));

                for (int i = 5; i <= 20; i++) {
                    String k = "dj_" + i;
                    defaultTtsData.put(k, Integer.toString(i) + prefs.getString("di", defaultTtsData.get("di")));
                }

                for (int i = 21; i <= 59; i++) {
                    int n = i % 10;
                    String key;
                    if (n >= 2 && n <= 4) {
                        key = "dh";
                    } else {
                        key = "di";
                    }

                    String k = "dj_" + i;
                    defaultTtsData.put(k, Integer.toString(i) + prefs.getString(key, defaultTtsData.get(key)));
                }

                for (int i = 1; i <= 60; i++) {
                    String k = "df_" + i;
                    defaultTtsData.put(k, Integer.toString(i));
                }

                String ec = AppHelper.getString(StringIds.defaultTtsEc, activity);

                String eb = AppHelper.getString(StringIds.defaultTtsEb, activity);


                for (int i = 1; i <= 60; i++) {

                    String k = "ec_" + i;
                    defaultTtsData.put(k, ec.replace("%1", Integer.toString(i)));

                    k = "eb_" + i;
                    defaultTtsData.put(k, eb.replace("%1", Integer.toString(i)));

                }


                String[] keys = manager.getFailedKeys();

                // Current texts of the failed keys, stored from the defaults where missing
                String[] defaultValues = new String[keys.length];
                for (int i = 0; i < keys.length; i++) {
                    String k = keys[i];
                    if (!prefs.contains(k)) {
                        if (!defaultTtsData.containsKey(k)) {
                            throw new IllegalArgumentException("Missing default tts data for key: " + k);
                        }
                        prefs.edit().putString(k, defaultTtsData.get(k)).commit();
                    }
                    // The text shown for each key is its stored value after any default has been
                    // written above.
                    defaultValues[i] = PreferenceManager.getDefaultSharedPreferences(activity).getString(k, "");
                }

                StringBuilder strBuilder= new StringBuilder();

                for (int i = 0; i < defaultValues.length; i++) {
                    strBuilder.append(defaultValues[i]);

                    strBuilder.append("\n");
                }

                report = report.replace("{1}",strBuilder.toString());

                message = AppHelper.getString(StringIds.ttsFailureTitle,
                        activity);

                // If showing the dialog throws IllegalStateException, it is swallowed and the
                // reset below still runs.
                DialogFactory.newInstance(message, report).show(activity.getSupportFragmentManager(), "ad");
            } catch (IllegalStateException ignored) {
                // the dialog could not be shown
            }
            inProgress = false;
            // Resetting to 0 makes the next failure start over with the default-voice retries.
            attemptCount = 0;
        }
    }

    /**
     * When swaps were recorded, shows them with {0} as the attempt count and {1} as the report,
     * then clears them. The counter and flag are reset whether or not anything was shown.
     */
    public void reportPending() {
        if (!TextUtils.isEmpty(pendingReport)) {
            try {
                String message = AppHelper.getString(StringIds.ttsSoundSubstitutionMessage,
                        activity);

                message = message.replace("{0}", Integer.toString(attemptCount));
                message = message.replace("{1}", pendingReport);

                DialogFactory.newInstance(message).show(activity.getSupportFragmentManager(), "af");
            } catch (IllegalStateException ignored) {
                // the dialog could not be shown
            }
            pendingReport = "";
        }
        attemptCount = 0;
        inProgress = false;
    }
}
