/*
 * Fills prefs from MediaCacheManager.getInstance when prepare runs. The definition goes to the
 * base class unchanged, and nothing else differs from the other calculator.
 */
package duration;

import android.content.Context;

import app.dataloader.MediaCacheManager;
import com.drabedex.hiit.lib.hiit.HiitDefinition;

/**
 * Countdown type 2 (whistle): prompt lengths are those of the measured sound files.
 */
public class DynamicTimeCalculator extends AbstractTimeCalculator {
    public DynamicTimeCalculator(HiitDefinition definition) {
        super(definition);
    }

    @Override
    public void prepare(Context context) {
        prefs = MediaCacheManager.getInstance(context);
    }
}
