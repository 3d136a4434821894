/*
 * Decides when an interstitial ad may be requested and walks an ordered list of AdProvider objects
 * until one can load it. tryLoad checks the host activity, the ringer mode, the time of day and a
 * stored timestamp of the last shown ad, then opens a Session and calls advance. advance destroys
 * the current provider and loads the next eligible one; providers call back into advance when they
 * fail. tryShow asks the current provider to display its ad and records the time, and disable
 * tears everything down so later calls return early.
 */
package app.ads2;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class AdManager {
    public FragmentActivity host;
    public List<AdProvider> providers = new ArrayList<>();
    public AdProvider current;
    public Session session;
    public ExecutorService executor = Executors.newSingleThreadExecutor();
    public boolean disabled = false;

    public AdManager(FragmentActivity host) {
        new Handler();
        this.host = host;
    }

    /**
     * True only for hours 8 through 21: at 07:59 the hour is 7 and at 22:00 it is 22, so both are
     * rejected, while 08:00 and 21:59 pass.
     */
    public final boolean isDaytime() {
        Calendar ci = Calendar.getInstance();
        return ci.get(Calendar.HOUR_OF_DAY) < 22 && ci.get(Calendar.HOUR_OF_DAY) > 7;
    }

    public void tryLoad() {
        if (disabled) return;
        boolean canLoad = host != null && !host.isFinishing() && !host.isDestroyed();
        if (canLoad) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(host);
            AudioManager am = (AudioManager) host.getSystemService(Context.AUDIO_SERVICE);
            // only when the ringer is fully on
            if (am.getRingerMode() != AudioManager.RINGER_MODE_SILENT
                    && am.getRingerMode() != AudioManager.RINGER_MODE_VIBRATE) {
                // "inters_a" holds the time the last interstitial was shown
                if (preferences.contains("inters_a")) {
                    // The contains check above means the default value passed here is never
                    // returned.
                    long last = preferences.getLong("inters_a", System.currentTimeMillis());
                    // at most one interstitial every 12 hours
                    canLoad = System.currentTimeMillis() > last + 12L * 60L * 60L * 1000L && isDaytime();
                } else {
                    canLoad = isDaytime();
                }
            } else {
                canLoad = false;
            }

            if (canLoad && current == null) {
                // A passing check starts a new Session, unless a current provider still holds or
                // loads its ad for tryShow.
                session = new Session();
                advance();
            }
        }
    }

    /**
     * Both tryLoad and AdProvider.fail call this to move along the provider list; the old provider
     * is destroyed first so it stops loading and its listeners are released before the next one
     * starts.
     */
    public final void advance() {
        if (current != null) {
            current.destroy();
        }
        // With no current provider the index is -1 and the search starts at 0. From [A, B, C] with
        // A current and B not eligible, C is chosen.
        int cur = current != null ? providers.indexOf(current) : -1;

        AdProvider next = null;
        int i = cur + 1;
        while (i < providers.size()) {
            next = providers.get(i);
            if (next.isEligible(session)) {
                break;
            }
            i++;
            next = null;
        }

        // current becomes null when no later provider is eligible, so the chain ends and a later
        // tryLoad can start again from the first provider.
        current = next;
        if (next != null) {
            next.getName();
            next.retryCount = 0;
            // retryCount is reset before load so each provider's failure count starts from zero
            // for this pass.
            next.load();
        }
    }

    /**
     * Sets the flag first so tryLoad, tryShow and AdProvider.fail stop acting, then destroys and
     * drops all providers.
     */
    public void disable() {
        disabled = true;
        for (AdProvider p: providers) {
            p.destroy();
        }
        providers.clear();
        current = null;
    }

    public boolean tryShow() {
        if (disabled) return false;
        if (current != null) {
            boolean shown = current.show();
            if (shown) {
                // The shown ad is used up, so the next tryLoad starts again at the first provider.
                current = null;
                // This timestamp is what tryLoad reads to enforce the 12-hour gap.
                PreferenceManager.getDefaultSharedPreferences(host)
                        .edit()
                        .putLong("inters_a", System.currentTimeMillis())
                        .apply();
            }
            return shown;
        }
        return false;
    }

    /**
     * Created fresh by each tryLoad that starts a load; providers receive it in isEligible and may
     * update state, count and timestamp when an ad loads.
     */
    public static class Session {
        public final static int TRY_INTER_LOAD = 3;
        public final static int TRY_BANNER_LOAD = 2;
        public int state = TRY_BANNER_LOAD;
        public long timestamp;
        public int count = 0;
        public long startTime = SystemClock.uptimeMillis();
    }
}
