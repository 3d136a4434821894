package analytics.crashlytics;

import android.os.Bundle;

import events.LogListener;

/**
 * Klasa pośrednia, która przekazuje zdarzenia do słuchacza LogListener z AnalyticsBridge.
 */
public final class ForwardingEventListener implements LogListener {
    public final AnalyticsBridge delegate;

    public ForwardingEventListener(AnalyticsBridge delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onEvent(String name, Bundle parameters) {
        // eventListener is read on every call, so a replacement set on the bridge applies to later
        // events.
        delegate.eventListener.onEvent(name, parameters);
    }
}
