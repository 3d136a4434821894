package app.ttsdata;

import app.tts.TtsPreferences;

/**
 * The app's TTS settings: language under "cx" (the same key the workout screen stores the default
 * voice's locale under), voice name under "dt" (the key the workout screen reads the voice from)
 * and engine package under "cy" (the key the TTS-data install is started with).
 */
public class DefaultTtsResolver extends TtsPreferences
{
    public DefaultTtsResolver()
    {
        super("cx", "dt", "cy");
    }
}
