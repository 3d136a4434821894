/*
 * Builds the widget's circular-reveal cache when an animation starts and destroys it when the
 * animation ends. The cache therefore exists only while the animator this listener is attached to
 * runs.
 */
package app.reveal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.circularreveal.CircularRevealWidget;

public final class RevealListener extends AnimatorListenerAdapter {

    public final CircularRevealWidget listener;

    public RevealListener(CircularRevealWidget listener) {
        this.listener = listener;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        this.listener.buildCircularRevealCache();
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.listener.destroyCircularRevealCache();
    }

}
