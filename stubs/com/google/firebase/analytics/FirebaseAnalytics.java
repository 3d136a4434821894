// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics, class
// com.google.firebase.analytics.FirebaseAnalytics), which is not served. Written from the app's
// calls: getInstance, logEvent, setCurrentScreen and the event recorder reached as field `a`
// (`a.zzx(name, params)`). Events are kept in this process only; nothing is sent anywhere.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    /** The recorder every event goes through; the app also calls it directly. */
    public final EventRecorder a;

    private FirebaseAnalytics(Context context) {
        // The context goes unused here, whereas Firebase Analytics ties its instance to the app's
        // context.
        this.a = new EventRecorder();
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        a.zzx(name, params);
    }

    /** Records a "screen_view" event with the screen name and the activity's class. */
    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        Bundle params = new Bundle();
        params.putString("screen_name", screenName);
        params.putString("screen_class", screenClassOverride != null ? screenClassOverride
                : (activity != null ? activity.getClass().getSimpleName() : null));
        a.zzx("screen_view", params);
    }
}
