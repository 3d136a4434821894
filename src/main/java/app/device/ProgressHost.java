/*
 * Two calls through which a host creates on demand, and hands out, one shared ProgressState.
 */
package app.device;

/**
 * Implemented by the main activity: holds the sound-loading state of the running workout screens.
 * prepare() is called each time a workout plan is built from the stored sound durations.
 */
public interface ProgressHost {
    void prepare();

    ProgressState getProgressState();
}
