/*
 * Subclass of TtsLanguageHelper that only passes its SoundRequest to the parent constructor.
 */
package app.tts;

import speech.engine.SoundRequest;

public class TtsEngineAdapter extends TtsLanguageHelper {

    public TtsEngineAdapter(SoundRequest pr) {
        super(pr);
    }
}
