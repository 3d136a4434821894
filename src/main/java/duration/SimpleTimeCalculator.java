/*
 * Fills prefs from CountdownSoundManager.getCountdownSoundManager when prepare runs. The
 * definition goes to the base class unchanged, and nothing else differs from the other calculator.
 */
package duration;

import android.content.Context;

import app.workout.sound.CountdownSoundManager;
import com.drabedex.hiit.lib.hiit.HiitDefinition;

/**
 * Countdown type 1 (voice): prompt lengths are those of the generated voice files.
 */
public class SimpleTimeCalculator extends AbstractTimeCalculator {
    public SimpleTimeCalculator(HiitDefinition definition) {
        super(definition);
    }

    @Override
    public void prepare(Context context) {
        prefs = CountdownSoundManager.getCountdownSoundManager(context);
    }
}
