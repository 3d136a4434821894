/*
 * Abstract layout that holds the state shared by sound selectors: the play button, the preference
 * key, and the reporter and timed preferences supplied by subclass factory methods.
 */
package app.sound;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import app.alarm.Reporter;
import app.appwall.model.TimedPrefs;

import theme.PreferenceTheme;

public abstract class SoundSelectorBase extends LinearLayout
{
    public View playButton;
    public String key;
    /**
     * These initializers run right after the LinearLayout constructor and before any subclass
     * field is set, so the factory methods cannot rely on subclass fields.
     */
    public Reporter mediaActions = getMediaPlayerServiceActions();
    public TimedPrefs countdownTimes = getCountdownObserverTimesProvider();

    public SoundSelectorBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract PreferenceTheme getPreferenceTheme();

    public abstract Reporter getMediaPlayerServiceActions();

    public abstract TimedPrefs getCountdownObserverTimesProvider();

    public String getKey() { return key; }

    public void setKey(String key) { this.key = key; }
}
