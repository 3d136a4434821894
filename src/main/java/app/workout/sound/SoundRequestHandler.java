/*
 * Passes a sound request, its callback and the activity straight to BaseSoundHandler, adding no
 * behavior of its own.
 */
package app.workout.sound;

import androidx.fragment.app.FragmentActivity;

import app.speech.HandlerCallback;
import app.progress.BaseSoundHandler;
import speech.engine.SoundRequest;

public class SoundRequestHandler extends BaseSoundHandler {

    public SoundRequestHandler(SoundRequest request, HandlerCallback handler, FragmentActivity activity) {
        super(request, handler, activity);
    }

}
