package com.drabedex.hiit.control;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.media.g_2;
import android.util.AttributeSet;

import androidx.appcompat.widget.j_2;
import androidx.fragment.app.l_2;

import app.appwall.model.SoundPrefs;
import app.appwall.model.TimedPrefs;

import app.playback.PlaybackService;

import app.prefs.AlarmSoundPrefs;

import res.StringIds;

import app.sound.TtsSoundSelector2;

import app.alarm.Reporter;

import settings.DefinitionSummary;

import strings.AnalyticsLabels;

import theme.PreferenceTheme;

import app.helper.AppHelper;

import app.workout.sound.CountdownSoundManager;
import app.workout.sound.SoundLibrary;
import app.workout.sound.WorkoutSoundPlayer;

import java.util.HashMap;

/**
 * Settings view that adds per-second spoken texts for the "ec" and "eb" keys on top of
 * TtsSoundSelector2. Every other key is handled by the base class unchanged. The view is also its
 * own Reporter.
 */
public class TtsSoundSelector extends TtsSoundSelector2 implements Reporter {
    public TtsSoundSelector(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Plays a preview. For "ec" and "eb" the given path is ignored, and the file for the "_1"
     * variant of the key is played instead, because those keys are kept as a numbered series.
     */
    @Override
    public void log(String path, Context context) {
        String currentKey = this.key;
        // Any other key plays the path it was given. equals is called on the literals, so a null
        // key does not throw here.
        if (!"ec".equals(currentKey) && !"eb".equals(currentKey)) {
            PlaybackService.playSongPathDefaultStream(path, context);
            return;
        }
        PlaybackService.playSongPathDefaultStream(soundFiles.getPath(currentKey + "_1"), context);
    }

    @Override
    public TimedPrefs getCountdownObserverTimesProvider() {
        return CountdownSoundManager.getCountdownSoundManager(getContext());
    }

    @Override
    public SoundPrefs getCountdownSoundProvider() {
        return WorkoutSoundPlayer.getWorkoutSoundPlayer(getContext());
    }

    /**
     * The view itself receives the playback callbacks, so log and logInt below handle them.
     */
    @Override
    public Reporter getMediaPlayerServiceActions() {
        return this;
    }

    @Override
    public PreferenceTheme getPreferenceTheme() {
        return DefinitionSummary.getTheme(getContext());
    }

    /**
     * Returns the text to speak for the current key. For "ec" and "eb" this is the stored text for
     * second 1 ("ec_1" or "eb_1"), saved from the default first if it was never stored. Other keys
     * use the base class.
     */
    @Override
    public String getTtsTextToGenerate() {
        String currentKey = this.key;
        // The "ec" and "eb" branches differ only in the key prefix. A change to one must be made
        // to the other and to the matching branches of onSharedPreferenceChanged.
        if ("ec".equals(currentKey)) {
            Context context = getContext();
            HashMap hashMap = new HashMap<>();
            hashMap.put("h", AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_wvmtuerSquuw, context));
            hashMap.put("i", AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_wvmtuerEkx, context));
            hashMap.put("d", AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_whmvUzSlxlw, context));
            hashMap.put("e", AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_whmvUzEfa, context));
            hashMap.put("f", AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_rlncSdyjq, context));
            hashMap.put("g", AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_rlncExb, context));
            hashMap.put("ec", AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_NbhkkbcvRixqvSfura, context));
            hashMap.put("eb", AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_NbhkkbcvRixqvEzx, context));
            hashMap.put("af", AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_LhncRysfaSwdjo, context));
            hashMap.put("ag", AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_LhncRysfaEqg, context));
            hashMap.put("dc", AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_eezaisqwBlhdc, context));
            hashMap.put("bi", AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_eezaisqwCbdqyz, context));
            hashMap.put("dg", AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_1tdwadc, context));
            hashMap.put("dh", AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_2_4voxslbm, context));
            hashMap.put("di", AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_5tdwadck, context));
            // "dj_1" is built from the "dg" entry, and "dj_2" to "dj_4" from the "dh" entry. Each
            // is passed through the default preferences together with its number.
            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            StringBuilder oneBuilder = android.support.v4.media.e_2.a("1");
            StringBuilder twoBuilder = android.support.v4.media.d_2.h(hashMap, "dj_1",
                    g_2.c(defaultSharedPreferences, "dg", (String) hashMap.get("dg"), oneBuilder), "2");
            StringBuilder threeBuilder = android.support.v4.media.d_2.h(hashMap, "dj_2",
                    g_2.c(defaultSharedPreferences, "dh", (String) hashMap.get("dh"), twoBuilder), "3");
            StringBuilder fourBuilder = android.support.v4.media.d_2.h(hashMap, "dj_3",
                    g_2.c(defaultSharedPreferences, "dh", (String) hashMap.get("dh"), threeBuilder), "4");
            hashMap.put("dj_4", g_2.c(defaultSharedPreferences, "dh", (String) hashMap.get("dh"), fourBuilder));
            // Every value from 5 to 20 takes "di", so 12, 13 and 14 do as well. The last-digit
            // rule only starts at 21.
            for (int i = 5; i <= 20; i++) {
                String mapKey = android.support.v4.media.c_2.b("dj_", i);
                StringBuilder numberBuilder = new StringBuilder();
                hashMap.put(mapKey,
                        g_2.c(defaultSharedPreferences, "di",
                        (String) android.support.v4.media.a_2.g(i, numberBuilder, "", hashMap, "di"), numberBuilder));
            }
            for (int i = 21; i <= 59; i++) {
                int lastDigit = i % 10;
                String wordKey;
                // From 21 to 59 the last digit picks the entry. 22 to 24, 32 to 34, 42 to 44 and
                // 52 to 54 take "dh". All others, including 21, 30 and 31, take "di". These loops
                // build no "dj_60" entry.
                if (lastDigit >= 2 && lastDigit <= 4) {
                    wordKey = "dh";
                } else {
                    wordKey = "di";
                }
                String mapKey = android.support.v4.media.c_2.b("dj_", i);
                StringBuilder numberBuilder = new StringBuilder();
                hashMap.put(mapKey,
                        g_2.c(defaultSharedPreferences, wordKey,
                        (String) android.support.v4.media.a_2.g(i, numberBuilder, "", hashMap, wordKey), numberBuilder));
            }
            // the update expressions of these loops fill the map
            for (int i = 1; i <= 60; i = l_2.i(i, hashMap, android.support.v4.media.c_2.b("df_", i), i, 1)) {}
            // The per-second defaults come from these two resource templates, with "%1" as the
            // placeholder. The loop below passes keys "ec_" + i and "eb_" + i for i from 1 to 60.
            String ecTemplate = AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_NbhkkbcvRixqvSfura, context);
            String ebTemplate = AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_NbhkkbcvRixqvEzx, context);
            for (int i = 1; i <= 60; i = android.support.v4.media.d_2.c(i, ebTemplate, "%1", hashMap,
                    android.support.v4.media.c_2.d(i, ecTemplate, "%1", hashMap, android.support.v4.media.c_2.b("ec_", i), "eb_")
                    .append(i).toString(), i, 1)) {}
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            Context viewContext = getContext();
            // Only a missing value is filled in, so a text already stored under "ec_1" is kept as
            // it is.
            if (!preferences.contains("ec_1")) {
                if (hashMap.containsKey("ec_1")) {
                    // commit() blocks until the write is done, so the read below returns this
                    // default.
                    preferences.edit().putString("ec_1", (String) hashMap.get("ec_1")).commit();
                } else {
                    // Reached only if the loops above left no "ec_1" entry in the map. The method
                    // then throws instead of returning an empty text.
                    throw new IllegalArgumentException(AnalyticsLabels.buildMessage("Missing default tts data for key: ", "ec_1"));
                }
            }
            // Reads the same default preferences as above, since both contexts come from
            // getContext().
            return PreferenceManager.getDefaultSharedPreferences(viewContext).getString("ec_1", "");
        } else if ("eb".equals(currentKey)) {
            Context context = getContext();
            HashMap hashMap = new HashMap<>();
            hashMap.put("h", AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_wvmtuerSquuw, context));
            hashMap.put("i", AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_wvmtuerEkx, context));
            hashMap.put("d", AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_whmvUzSlxlw, context));
            hashMap.put("e", AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_whmvUzEfa, context));
            hashMap.put("f", AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_rlncSdyjq, context));
            hashMap.put("g", AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_rlncExb, context));
            hashMap.put("ec", AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_NbhkkbcvRixqvSfura, context));
            hashMap.put("eb", AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_NbhkkbcvRixqvEzx, context));
            hashMap.put("af", AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_LhncRysfaSwdjo, context));
            hashMap.put("ag", AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_LhncRysfaEqg, context));
            hashMap.put("dc", AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_eezaisqwBlhdc, context));
            hashMap.put("bi", AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_eezaisqwCbdqyz, context));
            hashMap.put("dg", AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_1tdwadc, context));
            hashMap.put("dh", AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_2_4voxslbm, context));
            hashMap.put("di", AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_5tdwadck, context));
            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            StringBuilder oneBuilder = android.support.v4.media.e_2.a("1");
            StringBuilder twoBuilder = android.support.v4.media.d_2.h(hashMap, "dj_1",
                    g_2.c(defaultSharedPreferences, "dg", (String) hashMap.get("dg"), oneBuilder), "2");
            StringBuilder threeBuilder = android.support.v4.media.d_2.h(hashMap, "dj_2",
                    g_2.c(defaultSharedPreferences, "dh", (String) hashMap.get("dh"), twoBuilder), "3");
            StringBuilder fourBuilder = android.support.v4.media.d_2.h(hashMap, "dj_3",
                    g_2.c(defaultSharedPreferences, "dh", (String) hashMap.get("dh"), threeBuilder), "4");
            hashMap.put("dj_4", g_2.c(defaultSharedPreferences, "dh", (String) hashMap.get("dh"), fourBuilder));
            for (int i = 5; i <= 20; i++) {
                String mapKey = android.support.v4.media.c_2.b("dj_", i);
                StringBuilder numberBuilder = new StringBuilder();
                hashMap.put(mapKey,
                        g_2.c(defaultSharedPreferences, "di",
                        (String) android.support.v4.media.a_2.g(i, numberBuilder, "", hashMap, "di"), numberBuilder));
            }
            for (int i = 21; i <= 59; i++) {
                int lastDigit = i % 10;
                String wordKey;
                if (lastDigit >= 2 && lastDigit <= 4) {
                    wordKey = "dh";
                } else {
                    wordKey = "di";
                }
                String mapKey = android.support.v4.media.c_2.b("dj_", i);
                StringBuilder numberBuilder = new StringBuilder();
                hashMap.put(mapKey,
                        g_2.c(defaultSharedPreferences, wordKey,
                        (String) android.support.v4.media.a_2.g(i, numberBuilder, "", hashMap, wordKey), numberBuilder));
            }
            // the update expressions of these loops fill the map
            for (int i = 1; i <= 60; i = l_2.i(i, hashMap, android.support.v4.media.c_2.b("df_", i), i, 1)) {}
            String ecTemplate = AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_NbhkkbcvRixqvSfura, context);
            String ebTemplate = AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_NbhkkbcvRixqvEzx, context);
            for (int i = 1; i <= 60; i = android.support.v4.media.d_2.c(i, ebTemplate, "%1", hashMap,
                    android.support.v4.media.c_2.d(i, ecTemplate, "%1", hashMap, android.support.v4.media.c_2.b("ec_", i), "eb_")
                    .append(i).toString(), i, 1)) {}
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            Context viewContext = getContext();
            // Same steps as the "ec" branch, applied to "eb_1".
            if (!preferences.contains("eb_1")) {
                if (hashMap.containsKey("eb_1")) {
                    preferences.edit().putString("eb_1", (String) hashMap.get("eb_1")).commit();
                } else {
                    throw new IllegalArgumentException(AnalyticsLabels.buildMessage("Missing default tts data for key: ", "eb_1"));
                }
            }
            return PreferenceManager.getDefaultSharedPreferences(viewContext).getString("eb_1", "");
        } else {
            return super.getTtsTextToGenerate();
        }
    }

    @Override
    public void logInt(int value, Context context) {
    }

    /**
     * When the "ec" or "eb" template changes, the matching sound list is rebuilt and all 60
     * per-second texts are rewritten from the template. Any other key goes straight to the base
     * class.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String changedKey) {
        if ("ec".equals(changedKey)) {
            // The sound list is rebuilt from SoundLibrary.roundStartSounds for "ec". The "eb"
            // branch uses roundEndSounds instead. This happens before any text is rewritten.
            AlarmSoundPrefs.rebuildSoundPrefs(j_2.h, SoundLibrary.roundStartSounds, getContext());
            Context context = getContext();
            HashMap hashMap = new HashMap<>();
            hashMap.put("h", AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_wvmtuerSquuw, context));
            hashMap.put("i", AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_wvmtuerEkx, context));
            hashMap.put("d", AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_whmvUzSlxlw, context));
            hashMap.put("e", AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_whmvUzEfa, context));
            hashMap.put("f", AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_rlncSdyjq, context));
            hashMap.put("g", AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_rlncExb, context));
            hashMap.put("ec", AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_NbhkkbcvRixqvSfura, context));
            hashMap.put("eb", AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_NbhkkbcvRixqvEzx, context));
            hashMap.put("af", AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_LhncRysfaSwdjo, context));
            hashMap.put("ag", AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_LhncRysfaEqg, context));
            hashMap.put("dc", AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_eezaisqwBlhdc, context));
            hashMap.put("bi", AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_eezaisqwCbdqyz, context));
            hashMap.put("dg", AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_1tdwadc, context));
            hashMap.put("dh", AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_2_4voxslbm, context));
            hashMap.put("di", AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_5tdwadck, context));
            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            StringBuilder oneBuilder = android.support.v4.media.e_2.a("1");
            StringBuilder twoBuilder = android.support.v4.media.d_2.h(hashMap, "dj_1",
                    g_2.c(defaultSharedPreferences, "dg", (String) hashMap.get("dg"), oneBuilder), "2");
            StringBuilder threeBuilder = android.support.v4.media.d_2.h(hashMap, "dj_2",
                    g_2.c(defaultSharedPreferences, "dh", (String) hashMap.get("dh"), twoBuilder), "3");
            StringBuilder fourBuilder = android.support.v4.media.d_2.h(hashMap, "dj_3",
                    g_2.c(defaultSharedPreferences, "dh", (String) hashMap.get("dh"), threeBuilder), "4");
            hashMap.put("dj_4", g_2.c(defaultSharedPreferences, "dh", (String) hashMap.get("dh"), fourBuilder));
            for (int i = 5; i <= 20; i++) {
                String mapKey = android.support.v4.media.c_2.b("dj_", i);
                StringBuilder numberBuilder = new StringBuilder();
                hashMap.put(mapKey,
                        g_2.c(defaultSharedPreferences, "di",
                        (String) android.support.v4.media.a_2.g(i, numberBuilder, "", hashMap, "di"), numberBuilder));
            }
            for (int i = 21; i <= 59; i++) {
                int lastDigit = i % 10;
                String wordKey;
                if (lastDigit >= 2 && lastDigit <= 4) {
                    wordKey = "dh";
                } else {
                    wordKey = "di";
                }
                String mapKey = android.support.v4.media.c_2.b("dj_", i);
                StringBuilder numberBuilder = new StringBuilder();
                hashMap.put(mapKey,
                        g_2.c(defaultSharedPreferences, wordKey,
                        (String) android.support.v4.media.a_2.g(i, numberBuilder, "", hashMap, wordKey), numberBuilder));
            }
            // the update expressions of these loops fill the map
            for (int i = 1; i <= 60; i = l_2.i(i, hashMap, android.support.v4.media.c_2.b("df_", i), i, 1)) {}
            String ecTemplate = AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_NbhkkbcvRixqvSfura, context);
            String ebTemplate = AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_NbhkkbcvRixqvEzx, context);
            for (int i = 1; i <= 60; i = android.support.v4.media.d_2.c(i, ebTemplate, "%1", hashMap,
                    android.support.v4.media.c_2.d(i, ecTemplate, "%1", hashMap, android.support.v4.media.c_2.b("ec_", i), "eb_")
                    .append(i).toString(), i, 1)) {}
            PreferenceManager.getDefaultSharedPreferences(context);
            Context viewContext = getContext();
            int templateResId = StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_NbhkkbcvRixqvSfura;
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(viewContext);
            // A stored "ec" template is used first. Without one, the resource default is used,
            // which is the same template getTtsTextToGenerate builds its defaults from.
            String template = preferences.getString("ec", AppHelper.getString(templateResId, viewContext));
            SharedPreferences.Editor editor = preferences.edit();
            // Checked once for all 60 entries. String.replace swaps every "%1", so a template "%1
            // of %1" stores "ec_7" as "7 of 7". A template without "%1" gives all 60 keys the same
            // text.
            boolean hasPlaceholder = template.contains("%1");
            // store one text per second, with the number put in for the placeholder
            for (int i = 1; i <= 60; i++) {
                if (hasPlaceholder) {
                    editor.putString("ec_" + i, template.replace("%1", Integer.toString(i)));
                } else {
                    editor.putString("ec_" + i, template);
                }
            }
            // One commit covers all 60 keys. Every written key starts with "ec_", so if these
            // writes reach this listener again they fall to the last branch, not back into this
            // one.
            editor.commit();
            // Called only after the commit, so all 60 texts are already stored when the base class
            // handles "ec_1". The base class gets "ec_1" here, never the template key "ec".
            super.onSharedPreferenceChanged(sharedPreferences, "ec_1");
        } else if ("eb".equals(changedKey)) {
            AlarmSoundPrefs.rebuildSoundPrefs(j_2.i, SoundLibrary.roundEndSounds, getContext());
            Context context = getContext();
            HashMap hashMap = new HashMap<>();
            hashMap.put("h", AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_wvmtuerSquuw, context));
            hashMap.put("i", AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_wvmtuerEkx, context));
            hashMap.put("d", AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_whmvUzSlxlw, context));
            hashMap.put("e", AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_whmvUzEfa, context));
            hashMap.put("f", AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_rlncSdyjq, context));
            hashMap.put("g", AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_rlncExb, context));
            hashMap.put("ec", AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_NbhkkbcvRixqvSfura, context));
            hashMap.put("eb", AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_NbhkkbcvRixqvEzx, context));
            hashMap.put("af", AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_LhncRysfaSwdjo, context));
            hashMap.put("ag", AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_LhncRysfaEqg, context));
            hashMap.put("dc", AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_eezaisqwBlhdc, context));
            hashMap.put("bi", AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_eezaisqwCbdqyz, context));
            hashMap.put("dg", AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_1tdwadc, context));
            hashMap.put("dh", AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_2_4voxslbm, context));
            hashMap.put("di", AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_5tdwadck, context));
            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            StringBuilder oneBuilder = android.support.v4.media.e_2.a("1");
            StringBuilder twoBuilder = android.support.v4.media.d_2.h(hashMap, "dj_1",
                    g_2.c(defaultSharedPreferences, "dg", (String) hashMap.get("dg"), oneBuilder), "2");
            StringBuilder threeBuilder = android.support.v4.media.d_2.h(hashMap, "dj_2",
                    g_2.c(defaultSharedPreferences, "dh", (String) hashMap.get("dh"), twoBuilder), "3");
            StringBuilder fourBuilder = android.support.v4.media.d_2.h(hashMap, "dj_3",
                    g_2.c(defaultSharedPreferences, "dh", (String) hashMap.get("dh"), threeBuilder), "4");
            hashMap.put("dj_4", g_2.c(defaultSharedPreferences, "dh", (String) hashMap.get("dh"), fourBuilder));
            for (int i = 5; i <= 20; i++) {
                String mapKey = android.support.v4.media.c_2.b("dj_", i);
                StringBuilder numberBuilder = new StringBuilder();
                hashMap.put(mapKey,
                        g_2.c(defaultSharedPreferences, "di",
                        (String) android.support.v4.media.a_2.g(i, numberBuilder, "", hashMap, "di"), numberBuilder));
            }
            for (int i = 21; i <= 59; i++) {
                int lastDigit = i % 10;
                String wordKey;
                if (lastDigit >= 2 && lastDigit <= 4) {
                    wordKey = "dh";
                } else {
                    wordKey = "di";
                }
                String mapKey = android.support.v4.media.c_2.b("dj_", i);
                StringBuilder numberBuilder = new StringBuilder();
                hashMap.put(mapKey,
                        g_2.c(defaultSharedPreferences, wordKey,
                        (String) android.support.v4.media.a_2.g(i, numberBuilder, "", hashMap, wordKey), numberBuilder));
            }
            // the update expressions of these loops fill the map
            for (int i = 1; i <= 60; i = l_2.i(i, hashMap, android.support.v4.media.c_2.b("df_", i), i, 1)) {}
            String ecTemplate = AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_NbhkkbcvRixqvSfura, context);
            String ebTemplate = AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_NbhkkbcvRixqvEzx, context);
            for (int i = 1; i <= 60; i = android.support.v4.media.d_2.c(i, ebTemplate, "%1", hashMap,
                    android.support.v4.media.c_2.d(i, ecTemplate, "%1", hashMap, android.support.v4.media.c_2.b("ec_", i), "eb_")
                    .append(i).toString(), i, 1)) {}
            PreferenceManager.getDefaultSharedPreferences(context);
            Context viewContext = getContext();
            // Same steps as the "ec" branch, using the "eb" template and writing "eb_1" to
            // "eb_60".
            int templateResId = StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_NbhkkbcvRixqvEzx;
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(viewContext);
            String template = preferences.getString("eb", AppHelper.getString(templateResId, viewContext));
            SharedPreferences.Editor editor = preferences.edit();
            boolean hasPlaceholder = template.contains("%1");
            // store one text per second, with the number put in for the placeholder
            for (int i = 1; i <= 60; i++) {
                if (hasPlaceholder) {
                    editor.putString("eb_" + i, template.replace("%1", Integer.toString(i)));
                } else {
                    editor.putString("eb_" + i, template);
                }
            }
            editor.commit();
            // As with "ec", this is forwarded only after the commit, and with the numbered key
            // "eb_1".
            super.onSharedPreferenceChanged(sharedPreferences, "eb_1");
        } else {
            super.onSharedPreferenceChanged(sharedPreferences, changedKey);
        }
    }
}
