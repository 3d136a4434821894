/*
 * Receives analytics connector messages, logs each one when verbose logging is enabled for the
 * FirebaseCrashlytics tag, and forwards named events to one of two receivers chosen by an origin
 * parameter.
 */
package analytics.crashlytics;

import android.os.Bundle;
import android.util.Log;

import java.util.Locale;

import connector.AnalyticsConnector;
import events.EventReceiver;

public class AnalyticsEventListener implements AnalyticsConnector.Listener {
    public EventReceiver defaultListener;
    public EventReceiver crashlyticsListener;

    @Override
    public void onMessage(int topic, Bundle message) {
        String text = String.format(Locale.US,
                "Analytics listener received message. ID: %d, Extras: %s", topic, message);
        if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
            Log.v("FirebaseCrashlytics", text, null);
        }

        // A message without a name string is only logged.
        String name = message.getString("name");

        if (name != null) {
            Bundle parameters = message.getBundle("params");
            // A named event with no params is still forwarded, with an empty Bundle.
            if (parameters == null) {
                parameters = new Bundle();
            }

            EventReceiver listener;
            // An _o value of clx routes to crashlyticsListener; any other value, or none, to
            // defaultListener, and an unset receiver drops the event.
            if ("clx".equals(parameters.getString("_o"))) {
                listener = crashlyticsListener;
            } else {
                listener = defaultListener;
            }

            if (listener != null) {
                listener.onEvent(name, parameters);
            }
        }
    }
}
