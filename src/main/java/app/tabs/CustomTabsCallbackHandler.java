/*
 * A binder callback for a Custom Tabs service: extending ICustomTabsCallback.Stub lets the service
 * call these methods across processes. Every override has an empty body, so navigation events,
 * extra callbacks, message-channel events and relationship results are received and dropped.
 */
package app.tabs;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.support.customtabs.CustomTabsClient;
import android.support.customtabs.ICustomTabsCallback;

public class CustomTabsCallbackHandler extends ICustomTabsCallback.Stub {

    public CustomTabsCallbackHandler(final CustomTabsClient customTabsClient) {
        new Handler(Looper.getMainLooper());
    }

    @Override
    public void onNavigationEvent(final int navigationEvent, final Bundle extras) {

    }

    @Override
    public void extraCallback(final String callbackName, final Bundle args)
            throws RemoteException {

    }

    @Override
    public void onMessageChannelReady(final Bundle extras) throws RemoteException {

    }

    @Override
    public void onPostMessage(final String message, final Bundle extras) throws RemoteException {

    }

    @Override
    public void onRelationshipValidationResult(final int relation, final Uri requestedOrigin,
                                               final boolean result, final Bundle extras) throws RemoteException {

    }
}
