/*
 * Shared base of the countdown-type calculators. The subclasses differ only in which prompt store
 * prepare assigns to prefs.
 */
package duration;

import android.content.Context;

import app.appwall.model.TimedPrefs;
import com.drabedex.hiit.lib.hiit.HiitDefinition;

/**
 * Holds the definition being timed and the store of prompt lengths read while timing it.
 * prepare must run before prefs is read.
 */
public abstract class AbstractTimeCalculator implements TimeCalculator {
    public HiitDefinition definition;
    public TimedPrefs prefs;

    /**
     * prefs stays null here until prepare runs.
     */
    public AbstractTimeCalculator(HiitDefinition definition) {
        this.definition = definition;
    }

    /** Sets prefs to the store that holds this countdown type's prompt lengths. */
    public abstract void prepare(Context context);
}
