/*
 * Wraps an API 21 Voice and turns its feature strings into flags that LocaleVoices uses to filter
 * and rank voices.
 */
package app.tts;

import android.annotation.TargetApi;
import android.speech.tts.Voice;

@TargetApi(21)
public class VoiceInfo {

    public Voice voice;
    public boolean installed;
    public boolean legacySetLanguage;
    public boolean male;
    public boolean female;


    public VoiceInfo(Voice voice) {
        this.voice = voice;
        // A voice counts as installed unless a "notInstalled" feature appears; matching of all
        // four feature names ignores case.
        installed=true;
        for(String feature: voice.getFeatures())
        {
            if("notInstalled".equalsIgnoreCase(feature))
            {
                installed=false;
            }
            if("legacySetLanguageVoice".equalsIgnoreCase(feature))
            {
                legacySetLanguage=true;
            }
            if("male".equalsIgnoreCase(feature))
            {
                male=true;
            }
            if("female".equalsIgnoreCase(feature))
            {
                female=true;
            }
        }
    }
}
