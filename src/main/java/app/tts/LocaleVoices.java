/*
 * Groups the text-to-speech voices of one locale for an engine, and answers which voice to use and
 * whether the locale is usable. On API 21 and later, answers come from the VoiceInfo list. Below
 * that, voice lookups return null and installation falls back to the installed flag given at
 * construction. When the list is empty, isInstalled can also ask the engine itself through a
 * SoundRequest.
 */
package app.tts;

import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.locale.LanguageTag;
import speech.engine.SoundRequest;
import speech.engine.TextToSpeechWrapper;

public class LocaleVoices {


    public String name;
    public String locale;
    /**
     * Starts empty and callers fill it; hasVoices treats both null and empty as having no voices.
     */
    public List<VoiceInfo> voices=new ArrayList<VoiceInfo>();
    public boolean installed;
    public TtsEngineInfo engine;

    public LocaleVoices(String name, String locale, TtsEngineInfo engine) {
        this.name = name;
        this.engine = engine;
        this.locale=locale;
    }

    public LocaleVoices(String name, String locale, TtsEngineInfo engine, boolean installed) {
        this.name = name;
        this.engine = engine;
        this.locale=locale;
        this.installed=installed;
    }


    /**
     * Considers only voices marked installed, and returns null when none qualifies.
     */
    public VoiceInfo getBestVoice()
    {
        return findBestVoice(true);


    }

    /**
     * Keeps the voice with the highest getQuality value; on a tie, a voice flagged
     * legacySetLanguage replaces the current pick, so with qualities 300, 400 and 400-legacy the
     * third wins. Returns null below API 21, when there are no voices, or when every voice is
     * filtered out.
     */
    public final VoiceInfo findBestVoice(boolean onlyInstalled) {
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {

            if(!hasVoices())
            {
                return null;
            }
            VoiceInfo currentBest = null;
            for (int i = 0; i < voices.size(); i++) {
                if(onlyInstalled && !voices.get(i).installed )
                {
                    continue;
                }
                if(currentBest==null)
                {
                    currentBest = voices.get(i);
                }
                else
                {
                    if((voices.get(i).voice.getQuality()>currentBest.voice.getQuality())) {
                        currentBest = voices.get(i);
                    }
                    else
                    {
                        if(voices.get(i).voice.getQuality()>=currentBest.voice.getQuality() && voices.get(i).legacySetLanguage)
                        {
                            currentBest = voices.get(i);

                        }
                    }
                }
            }
            return currentBest;
        }
        else {
            return null;
        }
    }

    /**
     * Exact, case-sensitive match on the Voice name; a null or empty name returns null.
     */
    public VoiceInfo findVoice(String name)
    {
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.LOLLIPOP)
        {
            return null;
        }
        if(hasVoices() && !TextUtils.isEmpty(name))
        {
            for (int i = 0; i < voices.size(); i++) {
                if(name.equals(voices.get(i).voice.getName()))
                {
                    return voices.get(i);
                }
            }
        }
        return  null;
    }

    public boolean hasVoices() {
        if(voices!=null && voices.size()>0)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * With a non-empty voice list, returns true if any voice is installed. With no voices, the
     * request is cast to TextToSpeechWrapper and the engine's language availability for this
     * locale decides; a null request gives false.
     */
    public boolean isInstalled(SoundRequest soundRequest) {
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.LOLLIPOP)
        {
            return installed;
        }
        else {
            if(hasVoices()) {
                for (int i = 0; i < voices.size(); i++) {
                    if (voices.get(i).installed) {
                        return true;
                    }
                }
                return false;
            }
            else
            {
                if(soundRequest!=null)
                {
                    Locale localeObject=new LanguageTag(locale).toLocale();
                    int available = ((TextToSpeechWrapper)soundRequest).isLanguageAvailable(localeObject);
                    if(TextToSpeech.LANG_AVAILABLE== available || TextToSpeech.LANG_COUNTRY_AVAILABLE==available
                    || TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE== available)
                    {
                        return true;
                    }
                    else {
                        return false;
                    }
                }
            }
            return false;
        }
    }

    @Override
    public String toString()
    {
        // Passes null, so on API 21 and later a locale without voices prints Installed: false
        // whatever the installed field holds.
        return "Name: "+name+", Locale: "+locale+", Installed: "+isInstalled(null);
    }


}
