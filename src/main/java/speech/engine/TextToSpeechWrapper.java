/*
 * Thin wrapper that exposes a TextToSpeech instance's engines, languages and voices by delegating
 * each call directly. It answers SoundRequest's language check the same way.
 */
package speech.engine;

import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class TextToSpeechWrapper implements SoundRequest
{
    public TextToSpeech tts;

    public TextToSpeechWrapper(TextToSpeech textToSpeech) {
        tts = textToSpeech;
    }

    public List<TextToSpeech.EngineInfo> getEngines() {
        return tts.getEngines();
    }

    public ArrayList<String> getLanguageNames() {
        Set<Locale> locales = tts.getAvailableLanguages();
        ArrayList<String> languageNames = new ArrayList<>(locales.size());
        // Each locale becomes its three-letter ISO 639-2 language code, so locales that differ
        // only by country give duplicate entries.
        for (Locale locale: locales) {languageNames.add(locale.getISO3Language());}
        return languageNames;
    }

    public Locale getLanguage() {
        return tts.getLanguage();
    }

    public Voice getVoice() {
        return tts.getVoice();
    }

    public Set<Voice> getVoices() {
        return tts.getVoices();
    }

    @Override
    public int isLanguageAvailable(Locale loc) {
        return tts.isLanguageAvailable(loc);
    }
}
