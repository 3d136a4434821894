/*
 * Switches the language or voice of a SoundRequest, which must be a TextToSpeechWrapper.
 * applyLanguage finds the engine's current locale from its current voice on API 21+, and otherwise
 * from its default language or the wrapper's language. It sets the requested locale only when that
 * locale differs and the engine reports it available. selectVoice sets the voice with a given name
 * and reports whether the engine accepted it.
 */
package app.tts;

import android.annotation.TargetApi;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;
import android.text.TextUtils;

import java.util.Locale;

import speech.engine.SoundRequest;

import speech.engine.TextToSpeechWrapper;

public class TtsLanguageHelper {
    public SoundRequest engine;

    public TtsLanguageHelper(SoundRequest engine) {
        this.engine = engine;
    }

    public void applyLanguage(Locale locale) {
        if (locale == null) return;

        Locale currentEngineLocale = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                // Any failure while reading the voice falls through to the default-language lookup
                // below.
                currentEngineLocale = ((TextToSpeechWrapper) engine).getVoice() != null
                        ? ((TextToSpeechWrapper) engine).getVoice().getLocale()
                        : null;
            } catch (Throwable e) {
                e.printStackTrace();
                currentEngineLocale = null;
            }
        }
        if (currentEngineLocale == null) {
            try {
                // Uses the default language when there is one. Otherwise, or if reading it throws,
                // it uses the wrapper's language.
                if (((TextToSpeechWrapper) engine).tts.getDefaultLanguage() != null) {
                    currentEngineLocale = ((TextToSpeechWrapper) engine).tts.getDefaultLanguage();
                } else {
                    currentEngineLocale = ((TextToSpeechWrapper) engine).getLanguage();
                }
            } catch (Throwable e) {
                e.printStackTrace();
                currentEngineLocale = ((TextToSpeechWrapper) engine).getLanguage();
            }
        }

        String currentEngineLocaleLang = currentEngineLocale != null
                ? currentEngineLocale.getLanguage() : "";

        String currentEngineLocaleCountry = currentEngineLocale != null
                ? (!TextUtils.isEmpty(currentEngineLocale.getCountry())
                    ? currentEngineLocale.getCountry()
                    : "")
                : "";

        String targetLocaleCountry = !TextUtils.isEmpty(locale.getCountry())
                ? locale.getCountry() : "";

        // Locale equality compares language, country and variant, so a current en_US with a
        // requested en_GB goes on to the availability check.
        if (currentEngineLocale == null || !currentEngineLocale.equals(locale)) {
            // Only LANG_COUNTRY_AVAILABLE or LANG_AVAILABLE leads to setLanguage. Any other result
            // leaves the language unchanged, including variant-level availability or missing data.
            if (((TextToSpeechWrapper) engine).tts.isLanguageAvailable(locale) == TextToSpeech.LANG_COUNTRY_AVAILABLE) {
                ((TextToSpeechWrapper) engine).tts.setLanguage(locale);
            } else if (((TextToSpeechWrapper) engine).tts.isLanguageAvailable(locale) == TextToSpeech.LANG_AVAILABLE) {
                ((TextToSpeechWrapper) engine).tts.setLanguage(locale);
            } else {
                ((TextToSpeechWrapper) engine).tts.isLanguageAvailable(locale);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public boolean selectVoice(String name) {
        // Returns false below API 21, for an empty name, when no voice has that name, when
        // setVoice does not return SUCCESS, or when listing voices throws. Only the first voice
        // with the name is tried.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            boolean success = false;
            if (TextUtils.isEmpty(name)) return false;

            try {
                for (Voice nextVoice : ((TextToSpeechWrapper) engine).getVoices()) {
                    if (nextVoice.getName().equals(name)) {
                        success = ((TextToSpeechWrapper) engine).tts.setVoice(nextVoice) ==
                                        TextToSpeech.SUCCESS;
                        break;
                    }
                }
            } catch (Throwable ex) {
                ex.getMessage();
                success = false;
            }

            return success;
        }
        return false;
    }
}
