/*
 * Sends one event to Firebase Analytics, with key2 as the action_name parameter, and writes the
 * unchanged key to the Crashlytics log.
 */
package app.analytics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import analytics.crashlytics.Crashlytics;

public class AnalyticsLogger {
    @SuppressLint("MissingPermission")
    public static void logEvent(String key, String key2, Context con) {
        Bundle bundle = new Bundle();
        bundle.putString("action_name", key2);

        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(con);
        // The event name is normalised first; for example "Buy Pro" becomes "buy_pro".
        analytics.a.zzx(key.replace(" ", "_").toLowerCase(), bundle);

        Crashlytics.getInstance().log(key);
    }
}
