/*
 * Two pairs of opposite events, start/end and active/inactive, each a no-argument notification.
 */
package callbacks;

/**
 * Told by the running workout and by the purchase state: the main activity runs its ads from it.
 */
public interface WorkoutCallbacks {
    void onWorkoutStart();

    void onWorkoutEnd();

    void onPremiumActive();

    void onPremiumInactive();
}
