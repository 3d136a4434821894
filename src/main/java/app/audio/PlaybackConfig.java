/*
 * Holds the playback settings read from an intent Bundle under fixed "INTENT_" keys, with a
 * default for each key that is absent. The constructor also derives an audio usage type from the
 * stream type, and turns off the increasing-volume ramp when it could not rise. clone gives a
 * shallow copy, so a caller can change settings without altering the original.
 */
package app.audio;

import android.os.Build;
import android.os.Bundle;

public class PlaybackConfig implements Cloneable {
    public int audioContentType;
    public boolean increasing;
    public int increasingStartValue;
    public int increasingTime;
    public boolean looping;
    public boolean queue;
    public int repeatCount;
    public int seek;
    public String songPath;
    public String songType;
    public int songResId;
    public int streamType;
    public boolean vibrate;
    public int volume;

    public int audioUsageType;

    public PlaybackConfig(Bundle bundle) {
        this.songType = "CODE_default_alarm";
        this.songPath = bundle.getString("INTENT_SongPath");
        String defaultSongType = bundle.getString("INTENT_DefaultSongType");
        // An absent song type falls back to "CODE_default_alarm", so songType is never null after
        // construction.
        if (defaultSongType == null) {
            defaultSongType = "CODE_default_alarm";
        }
        this.songType = defaultSongType;
        this.songResId = bundle.getInt("INTENT_SongResId");
        // A volume of -1 means none was supplied.
        this.volume = bundle.getInt("INTENT_SongVolume", -1);
        this.seek = bundle.getInt("INTENT_Seek", 0);
        this.looping = bundle.getBoolean("INTENT_Looping", false);
        this.increasing = bundle.getBoolean("INTENT_Increasing", false);
        this.increasingStartValue = bundle.getInt("INTENT_IncreasingStartValue", 0);
        this.increasingTime = bundle.getInt("INTENT_IncreasingTime", 60000);
        this.streamType = bundle.getInt("INTENT_StreamType", 0);
        this.vibrate = bundle.getBoolean("INTENT_Vibrate", false);
        this.repeatCount = bundle.getInt("INTENT_RepeatCount", 1);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Default audio usage derived from the stream type.
            int stream = this.streamType;
            // Stream 0 or 3 gives 4, stream 2 gives 1, stream 1 gives 5 and stream 4 gives 6. Any
            // other stream gives 0. For example, the default stream 0 yields a default usage of 4
            // unless the bundle overrides it.
            int defaultUsageType = (stream == 0 || stream == 3) ? 4 : stream != 2 ? stream == 1 ? 5 : stream == 4 ? 6 : 0 : 1;
            this.audioUsageType = bundle.getInt("INTENT_AudioUsageType", defaultUsageType);
            this.audioContentType = bundle.getInt("INTENT_AudioContentType", 0);
        } else {
            // Below Lollipop, both values are forced to 0 and any bundle values are ignored.
            this.audioUsageType = 0;
            this.audioContentType = 0;
        }
        // The ramp is cleared when the start is not below the target volume. For example, a start
        // of 5 with a volume of 5 disables it. With no volume supplied (-1) and the default start
        // of 0, it is always disabled.
        if (this.increasingStartValue >= this.volume) {
            this.increasing = false;
        }
        this.queue = bundle.getBoolean("INTENT_Queue", false);
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }
}
