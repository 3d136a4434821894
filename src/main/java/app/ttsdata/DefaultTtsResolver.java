/*
 * Fixes the three preference keys, in the order language, voice and engine, for the TtsPreferences
 * base, so every instance uses the same settings keys.
 */
package app.ttsdata;

import app.tts.TtsPreferences;

/**
 * The app's TTS settings: language under "cx" (the same key the workout screen stores the default
 * voice's locale under), voice name under "dt" (the key the workout screen reads the voice from)
 * and engine package under the key of the engine picker's list ("cx_enginettssettings_engine").
 */
public class DefaultTtsResolver extends TtsPreferences
{
    public DefaultTtsResolver()
    {
        super("cx", "dt", "cx_enginettssettings_engine");
    }
}
