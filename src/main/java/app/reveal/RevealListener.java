package app.reveal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Passes animator start and end on to the RevealView. End also fires after a cancel.
 */
public final class RevealListener extends AnimatorListenerAdapter {

    public final RevealView listener;

    public RevealListener(RevealView listener) {
        this.listener = listener;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        this.listener.onRevealStart();
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.listener.onRevealEnd();
    }

}
