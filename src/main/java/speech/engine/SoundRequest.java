package speech.engine;

import java.util.Locale;

/**
 * A speech engine that can say whether it speaks a locale. TextToSpeechWrapper is the one in use;
 * callers reach the engine itself through its tts field.
 */
public interface SoundRequest
{
    /**
     * Returns one of the TextToSpeech.LANG_* codes.
     */
    int isLanguageAvailable(Locale locale);
}
