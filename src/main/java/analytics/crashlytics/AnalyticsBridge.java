/*
 * Sets up the state that links a deferred analytics connector to crash logging: a disabled native
 * bridge, an empty pending-listener list and a CrashlyticsLogger as fallback event listener. The
 * constructor then passes itself to a BridgeCallback that the provider runs once the connector is
 * available.
 */
package analytics.crashlytics;

import java.util.ArrayList;
import java.util.List;

import app.tabs.CrashlyticsLogger;
import bridge.BridgeListener;
import bridge.DisabledNativeBridge;
import bridge.NativeBridge;
import callbacks.BridgeCallback;
import components.OptionalProvider;
import connector.AnalyticsConnector;
import deferred.Deferred;
import events.LogListener;

public class AnalyticsBridge {
    public final Deferred<AnalyticsConnector> analyticsProvider;
    public volatile NativeBridge nativeBridge;
    public final List<BridgeListener> pendingListeners;
    /**
     * Volatile and read on every event by ForwardingEventListener, so assigning a new listener
     * redirects later events.
     */
    public volatile LogListener eventListener;

    public AnalyticsBridge(Deferred<AnalyticsConnector> provider) {
        DisabledNativeBridge nativeBridge = new DisabledNativeBridge();
        LogListener fallbackEventListener = new CrashlyticsLogger();
        this.analyticsProvider = provider;
        this.nativeBridge = nativeBridge;
        this.pendingListeners = new ArrayList<>();
        this.eventListener = fallbackEventListener;

        ((OptionalProvider) provider).whenAvailable(new BridgeCallback(this));
    }
}
