package app.speech;

import androidx.appcompat.app.t_2;

/**
 * Listener of the sound generation (BaseSoundHandler, TtsPlayer).
 */
public interface HandlerCallback
{
    /** The files were written; files.a holds the String[] of their keys, to be checked next. */
    void onTracksRequested(t_2 files);

    /** There is no engine to speak with. */
    void onUnavailable();

    /** The generation was cancelled. */
    void onTtsInstallCancelled();
}
