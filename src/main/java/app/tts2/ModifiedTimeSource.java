/*
 * A spoken item whose delay is MediaCacheManager's rounded time for its key, passed through
 * roundToQuarterSecond, with priority 13.
 */
package app.tts2;

import android.content.Context;

import app.dataloader.MediaCacheManager;

public class ModifiedTimeSource extends TtsVoiceText
{

    public ModifiedTimeSource(String key)
    {
        super(key);
    }

    @Override
    public long getDelay(Context context)
    {
        return roundToQuarterSecond(MediaCacheManager.getInstance(context).getRoundedTime(key));
    }

    @Override
    public int getPriority()
    {
        return 13;
    }
}
