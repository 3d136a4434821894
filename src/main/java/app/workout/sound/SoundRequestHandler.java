package app.workout.sound;

import androidx.fragment.app.o_2;

import app.listener.HandlerCallback;
import app.progress.BaseSoundHandler;
import speech.engine.SoundRequest;

/**
 * Adds no behaviour; everything comes from BaseSoundHandler.
 */
public class SoundRequestHandler extends BaseSoundHandler {

    public SoundRequestHandler(SoundRequest request, HandlerCallback handler, o_2 activity) {
        super(request, handler, activity);
    }

}
