/*
 * Hands the screen's callback and activity to TtsSetupHelper. Its one change is that the helper's
 * progress is hidden once setup finishes.
 */
package app.ttsdata;

import androidx.fragment.app.FragmentActivity;

import app.speech.TtsCallback;
import app.tts3.TtsSetupHelper;

/**
 * The TTS connection of the voice settings screen.
 */
public class TtsDataManager extends TtsSetupHelper
{
    public TtsDataManager(TtsCallback listener, FragmentActivity host)
    {
        super(listener, host);
    }

    /**
     * There is no engine to work with: the progress shown for it goes away.
     */
    @Override
    public void onSetupFinished()
    {
        hideProgress();
    }
}
