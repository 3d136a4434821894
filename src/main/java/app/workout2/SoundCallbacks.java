/*
 * One no-argument callback, fired once loading has completed.
 */
package app.workout2;

/**
 * Told by MediaLoadTask when every whistle sound was read (a failure shows the "u" dialog
 * instead).
 */
public interface SoundCallbacks
{
    void onSoundsLoaded();
}
