/*
 * Forwards text-to-speech utterance callbacks to its sound handler: completion with the error flag
 * false, errors with it true; starts are ignored.
 */
package app.progress;

import android.speech.tts.UtteranceProgressListener;

public class TtsProgressListener extends UtteranceProgressListener {
    public final BaseSoundHandler owner;

    public TtsProgressListener(BaseSoundHandler baseSoundHandler) {
        this.owner = baseSoundHandler;
    }

    @Override public void onDone(String s) {
        owner.onUtteranceDone(s, false);
    }

    @Override public void onError(String s) {
        owner.onUtteranceDone(s, true);
    }

    @Override public void onStart(String s) {
    }
}
