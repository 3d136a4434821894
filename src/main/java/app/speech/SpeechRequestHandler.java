package app.speech;

import java.util.Locale;

import app.tts3.VoiceList;

/**
 * Turns texts into sound files with the engine.
 */
public interface SpeechRequestHandler
{
    /** Speaks with the stored language and voice. */
    void speakDefault(VoiceList list);

    /** Speaks in the given language with the engine's voice for it. */
    void speak(VoiceList list, Locale locale);
}
