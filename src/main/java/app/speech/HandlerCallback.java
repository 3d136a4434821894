package app.speech;

import androidx.appcompat.app.ValueHolder;

/**
 * Listener of the sound generation (BaseSoundHandler, TtsPlayer).
 */
public interface HandlerCallback
{
    /** The files were written; files.value holds the String[] of their keys, to be checked next. */
    void onTracksRequested(ValueHolder files);

    /** There is no engine to speak with. */
    void onUnavailable();

    /** The generation was cancelled. */
    void onTtsInstallCancelled();
}
