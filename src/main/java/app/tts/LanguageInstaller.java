/*
 * Logs the requested language for error reports, then opens the install screen of the engine
 * stored in the app's TTS settings. The language itself is not passed on.
 */
package app.tts;

import android.app.Activity;

import app.reporting.ErrorReporter;
import app.ttsdata.DefaultTtsResolver;

/**
 * Sends the user to install the voice data of a language: the TTS data screen of the engine in
 * use, where the language is picked.
 */
public class LanguageInstaller
{
    public void install(String language, Activity activity)
    {
        ErrorReporter.logMessage("Install TTS language: " + language);
        new TtsDataScreen().open(new DefaultTtsResolver().getEngine(activity), activity);
    }
}
