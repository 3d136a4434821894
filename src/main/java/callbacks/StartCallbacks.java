/*
 * Two no-argument notifications for an implementer to receive; neither returns a result.
 */
package callbacks;

/**
 * Told, without pro, when the workout list resumes (handleStart) and when a workout screen opens
 * (onStartRequested).
 */
public interface StartCallbacks {
    void handleStart();

    void onStartRequested();
}
