package billing.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Tracks, per product in the default shared preferences, the highest reference price seen and a
 * seven-day window that opens when the current price falls below it.
 */
public class TrialTracker {
    /**
     * 604,800,000 ms, which still fits in int arithmetic before it is widened to long.
     */
    private static final long TRIAL_DURATION = 1000 * 60 * 60 * 24 * 7; // 7 days
    public SharedPreferences prefs;
    public Product product;

    public TrialTracker(Product product, Context context) {
        this.product = product;
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);

        // Only the first price seen for a product is stored here; later constructions never
        // overwrite it.
        if (!prefs.contains(priceKey())) {
            // If we haven't seen this price before, treat this price as the best so far.
            prefs.edit()
                    .putLong(priceKey(), product.priceAmount)
                    .putString(labelKey(), product.priceLabel)
                    .apply();
        }
    }

    public boolean isTrialActive() {
        long bestSeenPrice = prefs.getLong(priceKey(), product.priceAmount);

        // A price equal to or above the stored one never starts or continues a window.
        if (product.priceAmount < bestSeenPrice) {
            // Check the trial start time
            if (!prefs.contains(trialStartKey())) {
                // This is the first time we've seen the price drop, begin the trial
                prefs.edit().putLong(trialStartKey(), System.currentTimeMillis()).apply();
                return true;
            }

            long trialStart = prefs.getLong(trialStartKey(), System.currentTimeMillis());
            // Once the window elapses, the lower price becomes the new reference, so the same drop
            // cannot open another window.
            if (System.currentTimeMillis() < trialStart + TRIAL_DURATION) {
                // We're still in the trial window
                return true;
            } else {
                // The trial has expired, remove the tracking at this price level
                // and save the current price as the best seen price.
                prefs.edit()
                        .remove(trialStartKey())
                        .putLong(priceKey(), product.priceAmount)
                        .putString(labelKey(), product.priceLabel)
                        .apply();

                return false;
            }
        }

        return false;
    }

    public String getSavingsLabel() {
        double now = product.priceAmount;
        double old = prefs.getLong(priceKey(), product.priceAmount);

        // With micros, now 4,990,000 against 9,990,000 gives 49.95, truncated to 49, so the label
        // reads "-51%".
        double percent = (now / old) * 100;
        int discount = 100 - (int)percent;

        return "-" + discount + "%";
    }

    /**
     * All three keys share the product id, so each product keeps its own entries.
     */
    public final String priceKey() { return product.productId + "_c"; }
    public final String labelKey() { return product.productId + "_d"; }
    public final String trialStartKey() { return product.productId + "_a"; }
}
