/*
 * Builds an animator for a circular reveal on a Material CircularRevealWidget. Below API 21 it
 * returns only the property animator that moves the widget's RevealInfo to the target. From API 21
 * that animator is played together with the platform circular-reveal animator, which starts at the
 * radius of the widget's current RevealInfo, so that RevealInfo must be set first.
 */
package app.reveal;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;

import com.google.android.material.circularreveal.CircularRevealWidget;

public final class RevealAnimators {

    public static Animator createRevealAnimator(CircularRevealWidget view, float x, float y, float radius) {
        ObjectAnimator revealAnimator = ObjectAnimator.ofObject(view,
                CircularRevealWidget.CircularRevealProperty.CIRCULAR_REVEAL, CircularRevealWidget.CircularRevealEvaluator.CIRCULAR_REVEAL,
                new CircularRevealWidget.RevealInfo[]{new CircularRevealWidget.RevealInfo(x, y, radius)});
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return revealAnimator;
        }
        CircularRevealWidget.RevealInfo revealInfo = view.getRevealInfo();
        if (revealInfo == null) {
            throw new IllegalStateException("Caller must set a non-null RevealInfo before calling this.");
        }
        // The center is truncated to whole pixels, so x = 10.7 becomes 10.
        Animator revealNativeAnimator = ViewAnimationUtils.createCircularReveal((View) view, (int) x, (int) y, revealInfo.radius, radius);
        AnimatorSet animateSet = new AnimatorSet();
        animateSet.playTogether(revealAnimator, revealNativeAnimator);
        return animateSet;
    }

}
