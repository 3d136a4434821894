/*
 * Pauses the given target whenever the call state leaves idle.
 */
package phone;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import timer.Pausable;

/**
 * Call-state listener of the running workout: a ringing or answered call pauses the workout.
 */
public class PhoneStateCallback extends PhoneStateListener {
    public final Pausable target;

    public PhoneStateCallback(Pausable target) {
        this.target = target;
    }

    @Override
    public void onCallStateChanged(int state, String phoneNumber) {
        // Both ringing and off-hook cause a pause, so a ring followed by an answer calls pause
        // twice; going back to idle never resumes.
        if (state != TelephonyManager.CALL_STATE_IDLE) {
            target.pause();
        }
    }
}
