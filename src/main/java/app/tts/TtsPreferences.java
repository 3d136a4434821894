/*
 * Base class for reading and writing one set of text-to-speech choices (language, voice and
 * engine), each under a preference key given to the constructor. Getters read the default
 * SharedPreferences. getLanguage writes the device locale on first use, and getLocale builds a
 * Locale from that tag. On API 21 and later, voice names fall back to the engine's current voice.
 */
package app.tts;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.Locale;

import androidx.appcompat.widget.LanguageCodes;
import app.locale.LanguageTag;
import speech.engine.SoundRequest;
import speech.engine.TextToSpeechWrapper;

public abstract class TtsPreferences {
    public final String languageKey;
    public final String voiceKey;

    public TtsPreferences(String languageKey, String voiceKey, String engineKey)
    {
        this.languageKey=languageKey;
        this.voiceKey=voiceKey;
        this.engineKey=engineKey;
    }

    /**
     * Returns the stored name if it is non-empty, otherwise the current voice's name from the
     * request cast to TextToSpeechWrapper. Any Throwable from that cast or call yields "", and
     * below API 21 the result is always "".
     */
    public String getVoiceName(SoundRequest pr, Context context) {
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
            String voice = PreferenceManager.getDefaultSharedPreferences(context).getString(voiceKey, "");

            if (TextUtils.isEmpty(voice)) {
                try {
                    if(((TextToSpeechWrapper) pr).getVoice() != null) {
                        voice = ((TextToSpeechWrapper) pr).getVoice().getName();
                    }
                }catch(Throwable exc)
                {
                    return "";
                }
            }
            return voice;
        }
        else
        {
            return "";
        }
    }

    public final String engineKey;

    public String getEngine(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(engineKey, "");

    }

    /**
     * An empty stored value is replaced by the default Locale's tag and committed, so later calls
     * return that same tag even if the device locale changes. A stored value is parsed and
     * re-emitted through LanguageTag.
     */
    public String getLanguage(Context pr) {
        String locale= PreferenceManager.getDefaultSharedPreferences(pr).getString(languageKey, "");
        LanguageTag lt;
        if(TextUtils.isEmpty(locale))
        {
            Locale loc = Locale.getDefault();
            lt = new LanguageTag(loc);
            PreferenceManager.getDefaultSharedPreferences(pr).edit().putString(languageKey, lt.toTag()).commit();
        }
        else
        {
            lt=new LanguageTag(locale);
        }
        return lt.toTag();
    }

    /**
     * Splits the tag at dashes: the first part, lowercased, is the language and the second,
     * uppercased, is the country; anything after a second dash is dropped. For "en-gb" this gives
     * "en" and "GB", and a tag with no dash gets country "USA".
     */
    public Locale getLocale(Context pr) {
        String loc1 = getLanguage(pr);
        String lang;
        String country;

        if(!TextUtils.isEmpty(loc1))
        {
            int dashPos = loc1.indexOf("-");
            if(dashPos>-1)
            {
                lang=loc1.substring(0, dashPos).toLowerCase();
                int secondDash = loc1.indexOf("-", dashPos + 1);
                if(secondDash>-1)
                {
                    country = loc1.substring(dashPos + 1, secondDash).toUpperCase();
                    loc1.substring(secondDash + 1);
                }
                else {
                    country= loc1.substring(dashPos+1).toUpperCase();
                }
            }
            else {
                lang = loc1.toLowerCase();
                country="USA";
            }

        }
        else
        {
            lang="eng";
            country="USA";
        }
        LanguageCodes helper = new LanguageCodes();
        if(lang==null)
        {
            lang="";
        }
        if(country==null)
        {
            country="";
        }
        // Both parts go through the LanguageCodes converters before the Locale is built.
        lang = helper.toTwoLetterLanguage(lang);
        country  =helper.toTwoLetterCountry(country);

        return new Locale(lang, country);
    }



    /**
     * Every setter writes with commit, so the value is stored before the method returns.
     */
    public void setEngine(String engine, Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(engineKey, engine).commit();
    }

    public void setLanguage(String language, Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(languageKey, language).commit();

    }

    @TargetApi(21)
    public void setVoiceName(String voice, Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(voiceKey,voice).commit();

    }
}
