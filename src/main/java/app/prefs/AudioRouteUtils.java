/*
 * Picks the audio stream key used for playback and stores countdown timer state in the default
 * shared preferences. Both key methods return the music stream's stored form when a wired headset
 * or A2DP output is active, or when the boolean switch read from preferences is off. They read a
 * chosen key only when the switch is on and no such output is active.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.preference.PreferenceManager;

import androidx.fragment.app.StreamTypes;

import app.helper.AppHelper;
import res.StringIds;

public class AudioRouteUtils {

	public static String getSoundKey(Context c){
		 String key = "";
		 SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(c);
			
			AudioManager am= (AudioManager)c.getSystemService(Context.AUDIO_SERVICE);
			
				// With a wired headset or A2DP output the default is always used
				if(am.isWiredHeadsetOn() || am.isBluetoothA2dpOn()){
					key = StreamTypes.storedOfAudioStream(AudioManager.STREAM_MUSIC);	
				} else {
					if(preferences.getBoolean(AppHelper.getString(StringIds.nsgl_phukdahCvhygbgklh_Olcql_Spyvypl, c), false)){
						// With the switch on, the "ck" choice is used, falling back to the music
						// stream when nothing was stored.
						key = preferences.getString("ck", StreamTypes.storedOfAudioStream(AudioManager.STREAM_MUSIC));
					} else {
						key = StreamTypes.storedOfAudioStream(AudioManager.STREAM_MUSIC);
					}
					
				} 
			
			return key;
	}
	public static String getSecondarySoundKey(Context c){
		 String key = "";
		 SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(c);
			
			AudioManager am= (AudioManager)c.getSystemService(Context.AUDIO_SERVICE);
			
				// With a wired headset or A2DP output the default is always used
				if(am.isWiredHeadsetOn() || am.isBluetoothA2dpOn()){
					key = StreamTypes.storedOfAudioStream(AudioManager.STREAM_MUSIC);	
				} else {
					if(preferences.getBoolean(AppHelper.getString(StringIds.nsgl_phukdahCvhygbgklh_Olcql_Spyvypl, c), false)){
						// Unlike getSoundKey, a missing "cl" value falls back to the literal "2"
						// rather than to the music stream.
						key = preferences.getString("cl", "2");
					} else {
						key = StreamTypes.storedOfAudioStream(AudioManager.STREAM_MUSIC);
					}
					
				} 
			
			return key;
	}

	/**
	 * Called with tick2Wav = 3, "ab" holds 2, while "aa" keeps timeToCountdown unchanged.
	 */
	public static void saveTimerState(long timeToCountdown, int tick2Wav,
			Context c) {
		// tick2Wav is stored zero-based
		PreferenceManager
				.getDefaultSharedPreferences(c).edit()
				.putLong("aa", timeToCountdown).putInt("ab", tick2Wav - 1).commit();
	
	}
}
