// Stand-in for the event recorder inside Firebase Analytics (the object the app reaches as
// FirebaseAnalytics.a and calls zzx(name, params) on). Keeps the events of this process in memory
// (the newest 500) and writes each to the log; there is no upload.
package com.google.firebase.analytics;

import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class EventRecorder {
    private static final int MAX_EVENTS = 500;

    /** Logged events, oldest first, each a copy: the name under "name", the params under "params". */
    public final List<Bundle> events = new ArrayList<>();

    EventRecorder() {
    }

    /** Logs one event. Firebase event names are 1-40 characters; a longer or empty one is dropped. */
    public void zzx(String name, Bundle params) {
        if (name == null || name.isEmpty() || name.length() > 40) {
            Log.w("FA", "Invalid event name, dropped: " + name);
            return;
        }
        Bundle event = new Bundle();
        event.putString("name", name);
        event.putBundle("params", params != null ? new Bundle(params) : new Bundle());
        synchronized (events) {
            if (events.size() >= MAX_EVENTS) {
                events.remove(0);
            }
            events.add(event);
        }
        Log.d("FA", "Logging event: " + name + ", " + params);
    }
}
