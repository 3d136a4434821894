/*
 * Manages the alarm sound titles and sound files kept in the default shared preferences.
 * saveSoundPrefs writes the titles from buildSoundMap. It then passes the keys in
 * AppSupport.minuteKeys and 59 countminute file names to rebuildSoundPrefs, which removes those
 * keys and deletes those files from the sound directory. resetSoundPrefs instead empties both
 * sound directories through a SoundLibrary and resets the countdown sound manager and the static
 * player fields. Preference edits here are written synchronously with commit(), so each one is
 * finished before the file work that follows it.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.appcompat.widget.AppSupport;

import app.helper.AppHelper;
import app.sound2.SoundFileCleaner;
import app.workout.sound.CountdownSoundManager;
import app.workout.sound.SoundLibrary;
import app.workout.sound.WorkoutSoundPlayer;
import res.StringIds;

import java.util.HashMap;

public class AlarmSoundPrefs {

	/**
	 * Deletes the stored sound files in the fallback directory and in the main sound directory,
	 * then resets the countdown sound manager.
	 */
	public static void resetSoundPrefs(Context context) {
		
		SoundFileCleaner audioSet = new SoundLibrary(SoundLibrary.allSounds);
		
		audioSet.clearFiles(audioSet.getFallbackDir(context), context);
		audioSet.clearFiles(audioSet.getSoundDir(context), context);
		
		// The manager is fetched and reset before its static field is set to null, so the reset
		// acts on the current instance. Afterwards neither static field holds the old manager or
		// player.
		CountdownSoundManager.getCountdownSoundManager(context).resetAll();
		CountdownSoundManager.countdownInstance = null;
		WorkoutSoundPlayer.workoutInstance = null;
	}
	
	/**
	 * Builds titles for the minute counts, then removes each key in keys from preferences and
	 * deletes the named files from the sound directory. A null keys array throws at keys.length
	 * before any file is touched. Duplicate keys do no harm, because removing an absent key
	 * changes nothing.
	 */
	public static void rebuildSoundPrefs(String[] keys, String[] files, Context context) {
		
		SoundFileCleaner audioSet = new SoundLibrary(SoundLibrary.allSounds);

		// Sound titles by preference key
		HashMap<String,String> tempEntries = new HashMap<String, String>();
		// Each base title is the localized string for its key. The dj_ entries below copy the dg,
		// dh or di title, and prefer a value already stored in preferences under that key.
		tempEntries.put("h",AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_wvmtuerSquuw, context));
		tempEntries.put("i",AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_wvmtuerEkx, context));
		tempEntries.put("d",AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_whmvUzSlxlw, context));
		tempEntries.put("e",AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_whmvUzEfa, context));
		tempEntries.put("f",AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_rlncSdyjq, context));
		tempEntries.put("g",AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_rlncExb, context));
		tempEntries.put("ec",AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_NbhkkbcvRixqvSfura, context));
		tempEntries.put("eb",AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_NbhkkbcvRixqvEzx, context));
		tempEntries.put("af",AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_LhncRysfaSwdjo, context));
		tempEntries.put("ag",AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_LhncRysfaEqg, context));
		tempEntries.put("dc",AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_eezaisqwBlhdc, context));
		tempEntries.put("bi",AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_eezaisqwCbdqyz, context));
		tempEntries.put("dg",AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_1tdwadc, context));
		tempEntries.put("dh",AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_2_4voxslbm, context));
		tempEntries.put("di",AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_5tdwadck, context));
		
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		
		// dj_1 takes the dg title and dj_2 to dj_4 take the dh title. Each read falls back to the
		// localized string when the preference is absent.
		String repString = tempEntries.get("dg");
		repString = preferences.getString("dg", repString);
		tempEntries.put("dj_1", repString);
		repString = tempEntries.get("dh");
		repString = preferences.getString("dh", repString);
		tempEntries.put("dj_2", repString);
		repString = tempEntries.get("dh");
		repString = preferences.getString("dh", repString);
		tempEntries.put("dj_3", repString);
		repString = tempEntries.get("dh");
		repString = preferences.getString("dh", repString);
		tempEntries.put("dj_4", repString);
		
		// Counts 5 to 20 all take the di title, including 12 to 14.
		for (int i = 5; i <= 20; ++i) {
				repString = tempEntries.get("di");
				repString = preferences.getString("di", repString);
				tempEntries.put("dj_" + i, repString);
			}
			
			for (int i = 21; i <= 59; ++i) {
				
				// From 21 on the last digit decides. 22, 33 and 44 end in 2, 3 or 4 and take dh,
				// while 21, 25 and 30 take di. dj_60 is never filled.
				if (i%10 == 2 || i%10 == 3 || i%10 == 4) {
					repString = tempEntries.get("dh");
					repString = preferences.getString("dh", repString);
				} else {
					repString = tempEntries.get("di");
					repString = preferences.getString("di", repString);
				}
				tempEntries.put("dj_" + i, repString);
			}
			
		// df_1 to df_60 map each count to its own number as text, so df_7 holds "7".
		for (int i = 1; i <= 60; ++i) {
			tempEntries.put("df_" + i, i + "");
		}
		
		String ecFormat = AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_NbhkkbcvRixqvSfura, context);
		String ebFormat = AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgf_NbhkkbcvRixqvEzx, context);
		
		// String.replace swaps every "%1" in the format for the count, so with i = 12 each "%1"
		// becomes "12".
		for (int i = 1; i <= 60; ++i) {
			tempEntries.put("ec_" + i, ecFormat.replace("%1", i + ""));
			tempEntries.put("eb_" + i, ebFormat.replace("%1", i + ""));
		}
		
		SharedPreferences.Editor editor = PreferenceManager
				.getDefaultSharedPreferences(context).edit();
		// Only removals are queued here. commit() writes them synchronously before the sound files
		// are deleted below.
		for (int i = 0; i < keys.length; ++i) {
			editor.remove(keys[i]);
		}
		editor.commit();
		
		// Deletion covers only the sound directory; the fallback directory is left as it is.
		audioSet.deleteFilesIn(audioSet.getSoundDir(context), files, context);
	}
	
	/**
	 * Returns a new map of 135 titles. It holds the 15 base keys plus ec_1 to ec_60 and eb_1 to
	 * eb_60, drawn from a different set of string resources than rebuildSoundPrefs uses, and it
	 * has no dj_ or df_ entries.
	 */
	public static HashMap<String,String> buildSoundMap(Context context){
		HashMap<String,String> tempEntries = new HashMap<String, String>();
		tempEntries.put("h",AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgfEnngryr_ollnrmoSnayo, context));
		tempEntries.put("i",AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgfEnngryr_ollnrmoEhd, context));
		tempEntries.put("d",AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgfEnngryr_oxlpUhSfura, context));
		tempEntries.put("e",AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgfEnngryr_oxlpUhEzx, context));
		tempEntries.put("f",AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgfEnngryr_jbmwSlvdn, context));
		tempEntries.put("g",AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgfEnngryr_jbmwEfy, context));
		tempEntries.put("dc",AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgfEnngryr_wuyufanqBrlvt, context));
		tempEntries.put("bi",AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgfEnngryr_wuyufanqChhipk, context));
		tempEntries.put("ec",AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgfEnngryr_NrgehjzpRobimSdyjq, context));
		tempEntries.put("eb",AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgfEnngryr_NrgehjzpRobimExb, context));
		tempEntries.put("af",AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgfEnngryr_LxmwRgpzxSavaz, context));
		tempEntries.put("ag",AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgfEnngryr_LxmwRgpzxEuy, context));
		tempEntries.put("dg",AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgfEnngryr_1jcqxlz, context));
		tempEntries.put("dh",AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgfEnngryr_2_4plfpfys, context));
		tempEntries.put("di",AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgfEnngryr_5jcqxlze, context));
		
		String ecFormat = AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgfEnngryr_NrgehjzpRobimSdyjq, context);
		String ebFormat = AppHelper.getString(StringIds.yorlfhjvCvfygvmh_TrkDyidmgfEnngryr_NrgehjzpRobimExb, context);
		
		for (int i = 1; i <= 60; ++i) {
			tempEntries.put("ec_" + i, ecFormat.replace("%1", i + ""));
			tempEntries.put("eb_" + i, ebFormat.replace("%1", i + ""));
		}
		
		return tempEntries;
	}

	/**
	 * Stores every title from buildSoundMap under its key, then hands the minute keys and the
	 * countminute file names to rebuildSoundPrefs.
	 */
	public static void saveSoundPrefs(Context c) {
		
		SharedPreferences.Editor editor = PreferenceManager
				.getDefaultSharedPreferences(c).edit();
		
		HashMap<String,String> tempEntries = buildSoundMap(c);
		
		// Store these in sharedpreferences
		for(String key : tempEntries.keySet()){
			// Existing values under the same keys are overwritten; nothing is removed at this
			// step.
			editor.putString(key, tempEntries.get(key));
		}
		editor.commit();
		
		// Builds 59 names, countminute1.wav to countminute59.wav. The last name has no trailing
		// separator, so the split below yields exactly 59 elements.
		StringBuilder sb = new StringBuilder();
		sb.append("countminute1.wav;");
		sb.append("countminute2.wav;");
		sb.append("countminute3.wav;");
		sb.append("countminute4.wav;");
		sb.append("countminute5.wav;");
		sb.append("countminute6.wav;");
		sb.append("countminute7.wav;");
		sb.append("countminute8.wav;");
		sb.append("countminute9.wav;");
		sb.append("countminute10.wav;");
		sb.append("countminute11.wav;");
		sb.append("countminute12.wav;");
		sb.append("countminute13.wav;");
		sb.append("countminute14.wav;");
		sb.append("countminute15.wav;");
		sb.append("countminute16.wav;");
		sb.append("countminute17.wav;");
		sb.append("countminute18.wav;");
		sb.append("countminute19.wav;");
		sb.append("countminute20.wav;");
		sb.append("countminute21.wav;");
		sb.append("countminute22.wav;");
		sb.append("countminute23.wav;");
		sb.append("countminute24.wav;");
		sb.append("countminute25.wav;");
		sb.append("countminute26.wav;");
		sb.append("countminute27.wav;");
		sb.append("countminute28.wav;");
		sb.append("countminute29.wav;");
		sb.append("countminute30.wav;");
		sb.append("countminute31.wav;");
		sb.append("countminute32.wav;");
		sb.append("countminute33.wav;");
		sb.append("countminute34.wav;");
		sb.append("countminute35.wav;");
		sb.append("countminute36.wav;");
		sb.append("countminute37.wav;");
		sb.append("countminute38.wav;");
		sb.append("countminute39.wav;");
		sb.append("countminute40.wav;");
		sb.append("countminute41.wav;");
		sb.append("countminute42.wav;");
		sb.append("countminute43.wav;");
		sb.append("countminute44.wav;");
		sb.append("countminute45.wav;");
		sb.append("countminute46.wav;");
		sb.append("countminute47.wav;");
		sb.append("countminute48.wav;");
		sb.append("countminute49.wav;");
		sb.append("countminute50.wav;");
		sb.append("countminute51.wav;");
		sb.append("countminute52.wav;");
		sb.append("countminute53.wav;");
		sb.append("countminute54.wav;");
		sb.append("countminute55.wav;");
		sb.append("countminute56.wav;");
		sb.append("countminute57.wav;");
		sb.append("countminute58.wav;");
		sb.append("countminute59.wav");
		
		// files holds preference keys, not file names, and is passed as the keys argument.
		String files[] = AppSupport.minuteKeys; 
		String filenames[] = sb.toString().split(";");
		// Removal comes after the save above, so a key present both in AppSupport.minuteKeys and in the sound map
		// ends up removed. The countminute names are the files that get deleted.
		rebuildSoundPrefs(files, filenames, c);
	}
}
