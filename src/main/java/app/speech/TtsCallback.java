package app.speech;

import app.tts.TtsEngineInfo;

/**
 * Listener of TtsSetupHelper: what the engine set-up found.
 */
public interface TtsCallback
{
    /** The engine's languages and voices are known; the helper's voiceData holds them. */
    void onEngineSelected(TtsEngineInfo engine);

    /** The set-up pass is over, whatever its outcome. */
    void onSetupRequested();

    /** A refresh (awaitingResult) read the engine's voices again. */
    void onVoicesReady(TtsEngineInfo engine);

    /** The engine reported no installed language. */
    void onNoVoicesFound();

    /** The engine could not be started. */
    void onTtsUnavailable();
}
