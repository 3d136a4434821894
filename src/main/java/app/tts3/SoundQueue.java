/*
 * Holds the keys array and the two preference stores passed in together, keeping them in public
 * fields typed Object, so readers must cast them back.
 */
package app.tts3;

import app.appwall.model.SoundPrefs;
import app.appwall.model.TimedPrefs;

/**
 * The sound files to check: their keys, where their paths are stored and where their lengths go.
 */
public class SoundQueue
{
    public Object paths;
    public Object soundPrefs;
    public Object timedPrefs;

    public SoundQueue(String[] paths, SoundPrefs soundPrefs, TimedPrefs timedPrefs)
    {
        this.paths = paths;
        this.soundPrefs = soundPrefs;
        this.timedPrefs = timedPrefs;
    }
}
