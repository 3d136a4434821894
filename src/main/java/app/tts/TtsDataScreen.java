/*
 * Builds an install-data intent, optionally pinned to one engine package, and starts it from the
 * given activity, swallowing any failure.
 */
package app.tts;

import android.app.Activity;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;

/**
 * Opens the TTS engine's own screen for installing language data. An empty engine name lets the
 * system choose the engine; a device without such a screen gets nothing.
 */
public class TtsDataScreen
{
    public void open(String engine, Activity activity)
    {
        Intent intent = new Intent(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
        // Setting the package lets only that engine's screen answer the intent; without it the
        // system picks among the installed engines.
        if (!TextUtils.isEmpty(engine))
            intent.setPackage(engine);
        // setFlags replaces all flags, so the new-task flag is the only one set.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try
        {
            activity.startActivity(intent);
        }
        catch (Exception e)
        {
            // A device with no matching activity throws ActivityNotFoundException here. It is only
            // printed, so the caller sees nothing happen.
            e.printStackTrace();
        }
    }
}
