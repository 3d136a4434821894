/*
 * Passes the callback and host activity to TtsSetupHelper, and changes only one thing: the
 * helper's progress is hidden when setup ends.
 */
package app.voice;

import androidx.fragment.app.FragmentActivity;

import app.speech.TtsCallback;
import app.tts3.TtsSetupHelper;

/**
 * The TTS connection of the voice workout screen (screen 4).
 */
public class BillingController extends TtsSetupHelper
{
    public BillingController(TtsCallback listener, FragmentActivity host)
    {
        super(listener, host);
    }

    /**
     * There is no engine to speak with: the progress shown for it goes away.
     */
    @Override
    public void onSetupFinished()
    {
        hideProgress();
    }
}
