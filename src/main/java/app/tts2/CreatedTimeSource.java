/*
 * A spoken item whose delay is CountdownSoundManager's rounded time for its key, passed through
 * roundToQuarterSecond, with priority 12.
 */
package app.tts2;

import android.content.Context;

import app.workout.sound.CountdownSoundManager;

public class CreatedTimeSource extends TtsVoiceText
{

    public CreatedTimeSource(String key)
    {
        super(key);
    }

    @Override
    public long getDelay(Context context)
    {
        return roundToQuarterSecond(CountdownSoundManager.getCountdownSoundManager(context).getRoundedTime(key));
    }

    @Override
    public int getPriority()
    {
        return 12;
    }
}
