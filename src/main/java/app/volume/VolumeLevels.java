/*
 * Builds a list of VolumeStep entries, each pairing a stream volume with a percent, and tracks a
 * current index into it set from a 0 to 100 percent.
 */
package app.volume;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public class VolumeLevels
{
    public List<VolumeStep> levels;
    public int currentIndex;
    public int maxIndex;

    public VolumeStep getCurrentLevel()
    {
        return levels.get(currentIndex);
    }

    public void setLevelPercent(int percent)
    {
        if (percent > 100)
        {
            currentIndex = levels.size() - 1;
            return;
        }
        if (percent < 0)
        {
            currentIndex = 0;
            return;
        }
        if (percent == 1)
        {
            currentIndex = 1;
            return;
        }
        // Example with 135 steps: 50 percent gives 67, and 100 gives 135, which is clamped to 134.
        int index = levels.size() * percent / 100;
        currentIndex = clampIndex(index);
    }

    public final int clampIndex(int index)
    {
        return index >= levels.size() - 1 ? levels.size() - 1 : index < 0 ? 0 : index;
    }

    public VolumeLevels(int stream, Context context)
    {
        levels = new ArrayList<>();
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int v = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? 2 : 1;
        int max = audioManager.getStreamMaxVolume(stream);
        int percent = 0;
        // Example with max 3 on SDK P or later: percents 1 to 100 at volume 2, then 200 / 3 = 66,
        // so 66 to 100 at volume 3, then stop, giving 135 steps. If max is below the start volume,
        // the list stays empty and maxIndex is -1.
        while (true)
        {
            percent++;
            // Past 100 percent, move to the next stream volume and scale the percent down
            if (v < max && percent > 100)
            {
                int scaled = v * 100;
                v++;
                percent = scaled / v;
            }
            if (v > max || percent > 100)
            {
                maxIndex = levels.size() - 1;
                return;
            }
            levels.add(new VolumeStep(v, percent));
        }
    }
}
